/*
 * Checks the reminder chain from login to ringing. Schedules are seeded in the server's schedule
 * module, and login starts AutoUpdateService. That service's alarm for AutoUpdateReceiver runs a
 * pass that sets one RingReceived alarm per coming schedule of the user. Firing such an alarm
 * opens RingActivity with sound and vibration. `alarmsFor` filters the shadow AlarmManager's
 * alarms by target class and sorts them by trigger time, so tests index them in time order.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends ScheduleTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * `LocalDateTime.toString` omits zero seconds, so ":00" completes the time only for values
     * truncated to the minute. For example, 10:05 is stored as "...T10:05:00". The end is one hour
     * after the begin.
     */
    private void add(String id, String title, String creator, LocalDateTime begin, String remind) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Title", title);
        o.addProperty("CreatorID", creator);
        o.addProperty("BeginTime", begin + ":00");
        o.addProperty("EndTime", begin.plusHours(1) + ":00");
        o.addProperty("RemindTimeSet", remind);
        schedules().save(o);
    }

    /** The alarms set for the receiver class, oldest first. */
    private List<ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Matches on the class name of the component in each alarm's saved PendingIntent.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                found.add(a);
            }
        }
        // Ascending trigger time, so index 0 is the earliest alarm.
        found.sort((a, b) -> Long.compare(a.triggerAtTime, b.triggerAtTime));
        return found;
    }

    private static long ms(LocalDateTime t) {
        // Uses the system default zone, so the result compares directly with `triggerAtTime`.
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The minute now, once a schedule a few minutes ahead lies within today. */
    private static LocalDateTime minuteWithinToday() throws InterruptedException {
        // Waits in 10-second steps while the clock is after 23:55 or before 00:01. This keeps
        // start of day and times up to three minutes ahead on the same date.
        while (LocalTime.now().isAfter(LocalTime.of(23, 55)) || LocalTime.now().isBefore(LocalTime.of(0, 1))) {
            Thread.sleep(10000);
        }
        // Truncated so seeded times carry no seconds, which `add` relies on.
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    }

    /** Logs in and runs the reminder service; returns its alarm, fired once. */
    private ScheduledAlarm loginAndRunTheReminders() throws Exception {
        loginToMain("zhangwei", "abc12345");
        Intent service;
        // Drains started services until AutoUpdateService. Login must have started it, or the loop
        // reads a null intent.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(AutoUpdateService.class.getName()));
        // Starts the service with flags 0 and startId 1, as the system would after create.
        Robolectric.buildService(AutoUpdateService.class, service).create().startCommand(0, 1);
        ScheduledAlarm update = alarmsFor(AutoUpdateReceiver.class).get(0);
        // The update alarm must lie in the future, and firing it runs one reminder pass.
        assertTrue(update.triggerAtTime > System.currentTimeMillis());
        update.operation.send();
        settle();
        // The update alarm is returned so a test can fire a second pass.
        return update;
    }

    @Test
    public void eachComingScheduleGetsItsOwnAlarmWhichRingsWithIt() throws Exception {
        LocalDateTime minute = minuteWithinToday();
        schedules().schedules.clear();
        // A begins in 3 minutes with a 5-minute reminder. Its trigger is the minute minus 2,
        // already past, which becomes `rings.get(1)`.
        add("A", "消防演练", "1001", minute.plusMinutes(3), "0|0|5");// its reminder time has just passed: rings at once
        // B begins in 2 minutes with a 1-minute reminder. It triggers at the minute plus 1, the
        // latest alarm, `rings.get(2)`.
        add("B", "入户走访", "1001", minute.plusMinutes(2), "0|0|1");
        add("C", "晨会", "1001", minute.toLocalDate().atStartOfDay(), "0|0|0");// begun already: no alarm
        add("D", "居民接待", "1002", minute.plusMinutes(2), "0|0|0");// someone else's
        // E's reminder is 30 days before its begin. That makes it the earliest trigger,
        // `rings.get(0)`, computed as 30 × 24 × 3600 × 1000 ms.
        add("E", "年度考核", "1001", minute.plusMinutes(2), "30|0|0");// a month ahead: passed, rings at once
        // Gives any media source a 2000 ms duration, so RingActivity's player has media info to
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));

        ScheduledAlarm update = loginAndRunTheReminders();

        List<ScheduledAlarm> rings = alarmsFor(RingReceived.class);
        // Only A, B and E get alarms: C has begun already and D belongs to creator 1002.
        assertEquals(3, rings.size());
        assertEquals(ms(minute.plusMinutes(2)) - 30L * 24 * 3600 * 1000, rings.get(0).triggerAtTime);
        assertEquals(ms(minute.minusMinutes(2)), rings.get(1).triggerAtTime);
        assertEquals(ms(minute.plusMinutes(1)), rings.get(2).triggerAtTime);
        // The local DAO keeps one alarm-clock row keyed by B's trigger millis as a string.
        assertEquals(1, new DAO(app).selectAlarmClockItem(String.valueOf(ms(minute.plusMinutes(1)))).size());
        // the receiver starts the service again for its next round, which sets no second alarm for a schedule
        List<String> started = new ArrayList<>();
        // Drains every service started since login so the restart can be found among them.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(AutoUpdateService.class.getName()));
        // A second pass must not add duplicates, so the count stays at three.
        update.operation.send();
        settle();
        assertEquals(3, alarmsFor(RingReceived.class).size());

        rings.get(2).operation.send();
        RingActivity ring = next();
        assertEquals("入户走访", ((TextView) ring.findViewById(R.id.text_title)).getText().toString());
        // The start time shows as date, a space, then hours and minutes with ":00" appended.
        assertEquals(minute.plusMinutes(2).toLocalDate() + " " + minute.plusMinutes(2).toLocalTime() + ":00",
                ((TextView) ring.findViewById(R.id.text_start_time)).getText().toString());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The stop button both finishes the screen and stops the vibration.
        tap(ring, R.id.stop_music_bt);
        assertTrue(ring.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());

        // A's alarm, already past when it was set, still opens the ring screen with its own title.
        rings.get(1).operation.send();
        ring = next();
        assertEquals("消防演练", ((TextView) ring.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aComingScheduleWithAQuotedTitleStillGetsItsAlarm() throws Exception {
        schedules().schedules.clear();
        // A 1-minute reminder on a start 3 minutes ahead puts the alarm 2 minutes in the future.
        add("Q", "\"安全\"检查", "1001", minuteWithinToday().plusMinutes(3), "0|0|1");
        loginAndRunTheReminders();
        assertEquals(1, alarmsFor(RingReceived.class).size());
    }
}
