package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanJiGouUserInfo;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.emailfragment.EmailCompleteFragment;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.emailfragment.EmailUnFinishCompleteFragment;
import com.weldator.zllintegratedmobileservice.widget.threeexpand.Node;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the mail screens the way a user does and reads and touches their lists. */
public abstract class EmailTestBase extends AppTestBase {

    /** Logs in, opens the office tab and taps its 邮件 tile: the inbox, loaded. */
    protected EmailMainSecondActivity openInbox(String user) {
        return openOfficeTile(user, "邮件");
    }

    /** The list of the inbox tab (0 unread, 1 read). */
    protected static RecyclerView tab(EmailMainSecondActivity inbox, int index) {
        return fragment(inbox.getSupportFragmentManager(), index == 0 ? EmailCompleteFragment.class : EmailUnFinishCompleteFragment.class)
                .getView().findViewById(R.id.recycleview);
    }

    /** The titles shown in a mail list, top to bottom. */
    protected static List<String> titles(RecyclerView list) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            out.add(row == null ? "?" : ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** A finger tap (or a long press) on a row of the list. */
    protected static void touchRow(RecyclerView list, int position, boolean longPress) {
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** The people picker: the department in the tree, then the person, then 添加; back in the mail on resume. */
    protected void pickRecipient(EmailEditAddActivity compose, String dept, String person) {
        tap(compose, R.id.image_add_shoujianren);
        Activity tree = next();
        clickRow(tree.findViewById(R.id.listView), dept);
        Activity people = next();
        clickRow(people.findViewById(R.id.pserson_list), person);
        tap(people, R.id.tianjia_bt);
        backTo(compose);
    }

    /** Taps the row whose item reads as the text. */
    protected static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String shown = item instanceof File ? ((File) item).getName()
                    : item instanceof Node ? ((Node) item).getName() : ((BeanJiGouUserInfo) item).getPeopleName();
            if (text.equals(shown)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    protected static File storageFile(String path, byte[] bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Hands the result a finished screen set to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
