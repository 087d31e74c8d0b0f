package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalListInfoAdapter;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.fragment.ApprovalListFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.fragment.ApprovalUnFinishListFragment;
import com.weldator.zllintegratedmobileservice.widget.recyclerview.PFRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.ApprovalApi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way to the approvals: log in, the office tab, its 审批 tile; and taps on the inbox's rows and the detail lists. */
abstract class ApprovalTestBase extends AppTestBase {

    ApprovalApi api() {
        return server.module(ApprovalApi.class);
    }

    /** Logs in as the user (with the common opinions the start-up would cache), opens the office tab and taps 审批. */
    ApprovalSecondMainActivity openInbox(String user) {
        return openOfficeTile(user, "审批");
    }

    static PFRecyclerView list(ApprovalSecondMainActivity inbox, boolean handled) {
        return fragment(inbox.getSupportFragmentManager(), handled ? ApprovalListFragment.class : ApprovalUnFinishListFragment.class)
                .getView().findViewById(R.id.recycleview);
    }

    /** The titles of a tab's rows, top down. */
    static List<String> titles(ApprovalSecondMainActivity inbox, boolean handled) {
        List<String> titles = new ArrayList<>();
        for (BeanApprovalResultInfo r : ((ApprovalListInfoAdapter) list(inbox, handled).getAdapter()).getItems()) {
            titles.add(r.getTitle());
        }
        return titles;
    }

    /** Taps the tab, then the row with the title: the screen it opens. */
    <T extends Activity> T openRow(ApprovalSecondMainActivity inbox, boolean handled, String title) {
        tap(inbox, handled ? R.id.relative_is_read : R.id.relative_not_read);
        PFRecyclerView rv = list(inbox, handled);
        int pos = titles(inbox, handled).indexOf(title);
        assertTrue(title + " not in " + titles(inbox, handled), pos >= 0);
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.getLayoutManager().findViewByPosition(pos);
        assertTrue(text(row, R.id.approval_title).equals(title));
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        T screen = next();
        settle();
        return screen;
    }

    static void tapItem(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the list's rows show in the view with the id. */
    static List<String> shown(Activity a, int listId, int textId) {
        return column(a.findViewById(listId), textId);
    }

    /** The message of the dialog on top, once it says something. */
    static String dialogMessage() {
        waitFor("a message dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.message) != null && latestDialog().findViewById(R.id.dialog_ok) != null);
        return text(latestDialog(), R.id.message);
    }

    static void tapDialogOk() {
        Dialog d = latestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
