package com.weldator.zllintegratedmobileservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.weldator.zllintegratedmobileservice.widget.tagview.Tag;
import com.weldator.zllintegratedmobileservice.widget.tagview.TagView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in back end started in-process on a free port; the JVM proxy
 * points the app's fixed addresses at it. Screens are driven the way a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StubServer.start(0).proxyHere();
        // the fast-click guard keeps its last tap in a static field, which outlives Robolectric's per-test clock
        java.lang.reflect.Field last = com.weldator.zllintegratedmobileservice.utils.ToolUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        // the database helper is a static singleton too: each test starts on its own new database
        java.lang.reflect.Field db = com.weldator.zllintegratedmobileservice.db.DBHelper.class.getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);
        // so is the local broadcast manager, which would keep the receivers of an earlier test's screens
        java.lang.reflect.Field local = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
        // and the file provider's roots, which would point into an earlier test's folders
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on OkHttp's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending server calls finish: idles until the stand-in has been quiet for a moment. */
    public void settle() {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.log.size() != seen) {
                seen = server.log.size();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates, starts and resumes an activity for the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the next activity the app asked to start, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app asked to start, once it has asked, started. */
    public static <T extends Activity> T next() {
        Intent[] started = new Intent[1];
        waitFor("an activity to start", () -> (started[0] = nextIntent()) != null);
        return launch(started[0]);
    }

    /** The screen comes back to the front after the one it opened has closed. */
    public void backTo(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        settle();
    }

    /** The fragment of the type the manager holds. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<? extends T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        tap(v);
    }

    public static void tap(View v) {
        // a user's taps are a moment apart (the app ignores taps quicker than its fast-click limit)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row of a list or grid as its adapter draws it: the row's texts joined by a space. */
    public static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(textOf(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** The text of one view of each row of a list or grid, as its adapter draws the row. */
    public static List<String> column(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /** Taps the first row whose text holds the given text. */
    public static void tapRow(AdapterView<?> list, String text) {
        List<String> rows = rows(list);
        int i = 0;
        while (i < rows.size() && !rows.get(i).contains(text)) {
            i++;
        }
        assertNotNull("no row with " + text + " in " + rows, i < rows.size() ? rows.get(i) : null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of a view and its children, joined by a space. */
    public static String textOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = textOf(((ViewGroup) v).getChildAt(i));
            sb.append(sb.length() > 0 && !t.isEmpty() ? " " : "").append(t);
        }
        return sb.toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The names a tag view shows. */
    public static List<String> tags(TagView view) {
        List<String> names = new ArrayList<>();
        for (Tag t : view.getTags()) {
            names.add(t.text);
        }
        return names;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Starts the app from its launcher entry in the manifest: the log-in screen. */
    public static LoginActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(launch);
    }

    /** Agrees to the first-run terms, types the user name and password and taps 登录. */
    public static void submitLogin(LoginActivity login, String user, String password) {
        Dialog terms = latestDialog();
        if (terms != null && terms.isShowing()) {
            terms.findViewById(R.id.dialog_ok).performClick();
        }
        type(login, R.id.edit_login_username, user);
        type(login, R.id.edit_login_password, password);
        tap(login, R.id.btn_login);
    }

    /** Logs in as a seeded user from the start and skips the guide page: the main screen. */
    public MainActivity loginToMain(String user, String password) {
        submitLogin(startApp(), user, password);
        GuidePageActivity guide = next();
        tap(guide, R.id.tv_guide_number);
        MainActivity main = next();
        settle();
        return main;
    }

    /** Logs in as the user, opens the office tab and taps the tile with the name: the screen it opens, loaded. */
    public <T extends Activity> T openOfficeTile(String user, String tile) {
        MainActivity main = loginToMain(user, "abc12345");
        tap(main, R.id.tab_office);
        tapRow(main.findViewById(R.id.grid_office), tile);
        T screen = next();
        settle();
        return screen;
    }
}
