/*
 * Exercises the app's push handling under Robolectric by sending the push service's broadcasts
 * directly, then reading either the local notifications posted or the next activity started.
 * tasksTopped sets the running-task list that the app consults when a notification is tapped. That
 * list makes the app appear in front, behind another app, or not running. push broadcasts an
 * intent, drains the main looper so the receiver runs, and returns the next started activity, or
 * null when none started. tap wraps push for a notification-opened event carrying a JSON extra,
 * and opens checks which screen that intent names.
 */
package com.weldator.zllintegratedmobileservice.mainscreen;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.LoginActivity;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanCalendarInfo;
import com.weldator.zllintegratedmobileservice.model.BeanEmailItemResultInfo;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.activitys.HotlineCaseInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model.HotlineCaseResult;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.AddCalendarInfoActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.announcement.AnnouncementShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalFundsShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalNoticeShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.approval.ApprovalSealShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailInfoShowActivity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JPush stand-in delivers nothing: these tests send the broadcasts the push service would send. */
public class PushTapTest extends AppTestBase {

    /**
     * Serves two purposes: it is the category every pushed intent carries, and it is the package
     * tasksTopped uses to mark the app's own task.
     */
    private static final String PKG = "com.weldator.zllintegratedmobileservice";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Which tasks are running, most recent first, by the package of their top screen. */
    private static void tasksTopped(String... packages) {
        // The order of the arguments becomes the order of the list, and the first entry acts as
        // the foreground task. For example, tasksTopped("com.android.launcher", PKG) puts the app
        // behind the launcher, and tasksTopped("com.android.launcher") alone means the app is not
        // running.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (String p : packages) {
            ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
            // Only the top activity's package is meaningful here; the class name is just the
            // package plus ".Top".
            t.topActivity = new ComponentName(p, p + ".Top");
            tasks.add(t);
        }
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(tasks);
    }

    private static Intent push(String action, String... extras) {
        // The action is prefixed with the push namespace, so "NOTIFICATION_OPENED" becomes
        // "cn.jpush.android.intent.NOTIFICATION_OPENED".
        Intent i = new Intent("cn.jpush.android.intent." + action).addCategory(PKG);
        // The extras are read as key/value pairs and must come in an even number. ("TITLE", "a",
        // "MESSAGE", "b") yields the extras "cn.jpush.android.TITLE"="a" and
        // "cn.jpush.android.MESSAGE"="b".
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra("cn.jpush.android." + extras[k], extras[k + 1]);
        }
        app().sendBroadcast(i);
        // Idling the main looper makes the receiver, and anything it posts, run before the started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes one intent off the shadow's queue, so each call sees only
        // the activities started since the previous one.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Intent tap(String extra) {
        return push("NOTIFICATION_OPENED", "EXTRA", extra);
    }

    private static void opens(Intent started, Class<?> screen) {
        // Only the component's class name is compared; callers check extras and flags themselves.
        // A null intent fails with an exception instead of an assertion message.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aReceivedMessageShowsALocalNotificationAndTapsWithoutALogInGoToTheForm() throws InterruptedException {
        // The two messages have different titles, so they must become two separate local
        // notifications.
        push("MESSAGE_RECEIVED", "TITLE", "新邮件", "MESSAGE", "李娜给您发来邮件：周例会安排");
        Thread.sleep(5); // the app numbers its notifications by the wall clock's millisecond
        push("MESSAGE_RECEIVED", "TITLE", "待审批", "MESSAGE", "您有一条经费审批待处理");
        List<Notification> shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        // Keying the map by title makes the comparison independent of the order in which the
        // notification manager returns them.
        java.util.Map<String, String> texts = new java.util.HashMap<>();
        for (Notification n : shown) {
            texts.put(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(java.util.Map.of("新邮件", "李娜给您发来邮件：周例会安排", "待审批", "您有一条经费审批待处理"), texts);
        // Only the first notification's icon and auto-cancel flag are checked.
        assertEquals(R.drawable.zllinegrated_logo, shown.get(0).getSmallIcon().getResId());
        assertTrue((shown.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // nobody logged in: in front a tap does nothing, behind it opens the log-in screen
        tasksTopped(PKG);
        assertNull(tap("{\"id\":\"N1\",\"type\":\"1\",\"optype\":\"1\"}"));
        tasksTopped("com.android.launcher", PKG);
        opens(tap("{\"id\":\"N1\",\"type\":\"1\",\"optype\":\"1\"}"), LoginActivity.class);
        // Showing the log-in screen does not create a user in the saved config.
        assertFalse(SharedPreferencesUtil.LoadConfig(app()).IsHaveUser);
        // a broadcast with no extras at all is only logged
        assertNull(push("REGISTRATION"));
    }

    @Test
    public void aTappedNotificationOpensTheScreenItsTypeNames() {
        loginToMain("zhangwei", "abc12345");
        // Log-in itself starts activities; clearing them means the first tap's result really is
        // the tap's screen.
        shadowOf(app()).clearNextStartedActivities();
        tasksTopped(PKG);
        // type and optype together choose the screen. 1/1 gives the announcement, 1/2 the notice
        // approval, 4 (with no optype) funds, 5/1 seal, 2/1 email, 3/1 calendar and 9/1 hotline.
        // The first four receive the id as "AnnInfoId".
        Intent i = tap("{\"id\":\"N1\",\"type\":\"1\",\"optype\":\"1\"}");
        opens(i, AnnouncementShowActivity.class);
        assertEquals("N1", i.getStringExtra("AnnInfoId"));
        i = tap("{\"id\":\"F7\",\"type\":\"1\",\"optype\":\"2\"}");
        opens(i, ApprovalNoticeShowActivity.class);
        assertEquals("F7", i.getStringExtra("AnnInfoId"));
        i = tap("{\"id\":\"A3\",\"type\":\"4\"}");
        opens(i, ApprovalFundsShowActivity.class);
        assertEquals("A3", i.getStringExtra("AnnInfoId"));
        i = tap("{\"id\":\"S2\",\"type\":\"5\",\"optype\":\"1\"}");
        opens(i, ApprovalSealShowActivity.class);
        assertEquals("S2", i.getStringExtra("AnnInfoId"));
        i = tap("{\"id\":\"E5\",\"type\":\"2\",\"optype\":\"1\"}");
        opens(i, EmailInfoShowActivity.class);
        // The email screen receives a one-item list whose email ID is the pushed id, together with
        // position 0 and EmailType 1.
        @SuppressWarnings("unchecked")
        ArrayList<BeanEmailItemResultInfo> mails = (ArrayList<BeanEmailItemResultInfo>) i.getSerializableExtra("EmailArray");
        assertEquals("E5", mails.get(0).getEmailID());
        assertEquals(0, i.getIntExtra("SelectPosition", -1));
        assertEquals(1, i.getIntExtra("EmailType", -1));
        i = tap("{\"id\":\"C8\",\"type\":\"3\",\"optype\":\"1\"}");
        opens(i, AddCalendarInfoActivity.class);
        assertEquals("C8", ((BeanCalendarInfo) i.getSerializableExtra("selectCalendar")).getId());
        i = tap("{\"id\":\"H4\",\"type\":\"9\",\"optype\":\"1\"}");
        opens(i, HotlineCaseInfoActivity.class);
        assertEquals("H4", ((HotlineCaseResult) i.getSerializableExtra("CaseResult")).getId());
        // JSON with no id or type falls back to the main screen.
        opens(tap("{}"), MainActivity.class);
        // an id whose type lacks its optype names no screen
        assertNull(tap("{\"id\":\"N1\",\"type\":\"1\"}"));

        // behind: the same screen, brought up as the launcher would
        tasksTopped("com.android.launcher", PKG);
        i = tap("{\"id\":\"E6\",\"type\":\"2\",\"optype\":\"1\"}");
        opens(i, EmailInfoShowActivity.class);
        // When the app is behind, the intent carries FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);

        // not running: the launcher, which hands a hotline case on through the main screen
        tasksTopped("com.android.launcher");
        i = tap("{\"id\":\"E6\",\"type\":\"2\",\"optype\":\"1\"}");
        opens(i, LoginActivity.class);
        // When the app is not running, every tap opens the log-in screen, and an email tap adds no
        // CaseResult.
        assertFalse(i.hasExtra("CaseResult"));
        i = tap("{\"id\":\"H4\",\"type\":\"9\",\"optype\":\"1\"}");
        opens(i, LoginActivity.class);
        // The log-in intent is launched exactly as the tap built it, so the hotline extras travel
        // with it as far as the main screen.
        launch(i);
        next(); // the main screen, which opens the case
        Intent caseScreen = shadowOf(app()).getNextStartedActivity();
        // The main screen then opens the case screen with the pushed id H4, the same as a tap
        // while the app is in front.
        opens(caseScreen, HotlineCaseInfoActivity.class);
        assertEquals("H4", ((HotlineCaseResult) caseScreen.getSerializableExtra("CaseResult")).getId());
    }
}
