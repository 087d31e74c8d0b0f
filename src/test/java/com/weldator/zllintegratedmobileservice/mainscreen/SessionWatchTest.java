/*
 * Tests the periodic session check. After log-in the main screen starts BackgroudOnLineService,
 * which schedules a single alarm aimed at OnLineReceiver. Firing that alarm makes the app ask the
 * server's IsLogin endpoint and restart the service, which arms the next check. armedCheck
 * consumes the started-service queue, so it must be called again after each fire to find the
 * restart. Once the same user logs in with another AppID, the next fire logs this device out: it
 * opens the log-in screen, clears the token, finishes the main screen and stops the service.
 */
package com.weldator.zllintegratedmobileservice.mainscreen;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.BackgroudOnLineService;
import com.weldator.zllintegratedmobileservice.LoginActivity;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.OnLineReceiver;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionWatchTest extends AppTestBase {

    /** The service the main screen started, run as the system would: it arms the next check. */
    private ShadowAlarmManager.ScheduledAlarm armedCheck() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = null;
        // Drains the whole started-service queue and keeps the last start of the online service;
        // starts of any other service are discarded.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (BackgroudOnLineService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        assertNotNull("the online service was not (re)started", start);
        // Creating the service and calling onStartCommand (flags 0, startId 1) is what schedules
        // the alarm, because startService alone does not run the service under Robolectric.
        Robolectric.buildService(BackgroudOnLineService.class, start).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Exactly one alarm must be pending at this point.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm's PendingIntent must target OnLineReceiver.
        assertEquals(OnLineReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Firing delivers the alarm's PendingIntent; settle then lets the receiver and its server
        // call finish.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).fireAlarm(alarm);
        settle();
    }

    @Test
    public void aLogInOnAnotherDeviceLogsThisOneOut() throws Exception {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        Application app = RuntimeEnvironment.getApplication();
        // still the logged-in device: the check re-arms itself
        fire(armedCheck());
        ShadowAlarmManager.ScheduledAlarm next = armedCheck();
        // The request log shows that the check reached IsLogin with an appID.
        assertTrue(server.log.toString().contains("/api/Login/IsLogin {appID="));
        assertNull(shadowOf(app).getNextStartedActivity());

        // the same user logs in on another phone
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort()
                + "/api/Login/LogingEx?UserName=zhangwei&Password=abc12345&AppID=another-phone").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("登录成功"));
        }
        // The check armed before the second log-in now finds that this device is no longer the
        // logged-in one.
        fire(next);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("当前帐号已在其他设备登录，请重新登录!", latestToast());
        // The token becomes an empty string, and no service is restarted afterwards.
        assertEquals("", SharedPreferencesUtil.LoadConfig(app).token);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        // the online service stopped, and a stopped service leaves no check armed
        assertEquals(BackgroudOnLineService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A freshly built instance is created and destroyed to show that destroying the service
        // leaves no alarm pending.
        ServiceController<BackgroudOnLineService> service = Robolectric.buildService(BackgroudOnLineService.class).create().startCommand(0, 1);
        service.destroy();
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        // a late OffLine (every open screen registers a receiver) logs out only once
        app.sendBroadcast(new Intent("OffLine"));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
