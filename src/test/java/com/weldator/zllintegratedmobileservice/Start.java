package com.weldator.zllintegratedmobileservice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric (its host here) against the stand-in back end. It launches the
 * launcher activity from the manifest and writes target/start-1-login.png; then, as a user would, it logs in as
 * the seeded user given by -Dstart.user / -Dstart.password (default zhangwei / abc12345) and writes
 * target/start-2-guide.png and target/start-3-main.png. With -Dstart.push='{"id":"N1","type":"1","optype":"1"}' it then
 * sends the tap on a push notification that the push service would send (the JPush stand-in delivers nothing) and
 * writes the screen it opens as target/start-4-push.png.
 * Run: mvn -q test-compile exec:java@start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Start.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in back end on 127.0.0.1:" + server.getPort());
        LoginActivity login = startApp();
        shot(login, "start-1-login.png");
        submitLogin(login, System.getProperty("start.user", "zhangwei"), System.getProperty("start.password", "abc12345"));
        waitFor("the guide page", () -> login.isFinishing() || latestToast() != null);
        if (!login.isFinishing()) {
            System.out.println("log-in refused: " + latestToast());
            return;
        }
        GuidePageActivity guide = next();
        shot(guide, "start-2-guide.png");
        tap(guide, R.id.tv_guide_number);
        MainActivity main = next();
        settle();
        shot(main, "start-3-main.png");
        System.out.println("on the main screen as " + com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil.LoadConfig(main).niCheng);
        String push = System.getProperty("start.push");
        if (push != null) {
            android.app.ActivityManager.RunningTaskInfo front = new android.app.ActivityManager.RunningTaskInfo();
            front.topActivity = main.getComponentName();
            org.robolectric.Shadows.shadowOf(main.getApplication().getSystemService(android.app.ActivityManager.class)).setTasks(java.util.List.of(front));
            main.sendBroadcast(new android.content.Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .addCategory(main.getPackageName()).putExtra("cn.jpush.android.EXTRA", push));
            Activity opened = next();
            settle();
            shot(opened, "start-4-push.png");
        }
    }

    /** Lays the screen out at phone size and writes it as a PNG under target/. */
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name);
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + out.getPath());
    }
}
