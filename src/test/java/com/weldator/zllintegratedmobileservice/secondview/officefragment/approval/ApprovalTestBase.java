package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.ApprovalListInfoAdapter;
import com.weldator.zllintegratedmobileservice.model.BeanApprovalResultInfo;
import com.weldator.zllintegratedmobileservice.model.BeanBusinessSettingModle;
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
        MainActivity main = loginToMain(user, "abc12345");
        tap(main, R.id.tab_office);
        GridView grid = main.findViewById(R.id.grid_office);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((BeanBusinessSettingModle) grid.getItemAtPosition(i)).getItemName().equals("审批")) {
                tapItem(grid, i);
            }
        }
        ApprovalSecondMainActivity inbox = next();
        settle();
        return inbox;
    }

    static PFRecyclerView list(ApprovalSecondMainActivity inbox, boolean handled) {
        for (Fragment f : inbox.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(handled ? "ApprovalListFragment" : "ApprovalUnFinishListFragment")) {
                return f.getView().findViewById(R.id.recycleview);
            }
        }
        throw new AssertionError("no list");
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
        assertTrue(((TextView) row.findViewById(R.id.approval_title)).getText().toString().equals(title));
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
        AdapterView<?> list = a.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the dialog on top, once it says something. */
    static String dialogMessage() {
        waitFor("a message dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.message) != null && latestDialog().findViewById(R.id.dialog_ok) != null);
        return ((TextView) latestDialog().findViewById(R.id.message)).getText().toString();
    }

    static void tapDialogOk() {
        Dialog d = latestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
