/*
 * Drives the schedule editors through the UI and checks both the screen and the record the
 * server's schedule module then holds. Each test seeds a record first, because the editor reads it
 * when it opens. `receivers` and `repeat` change the seeded JsonObject in place. An editor is
 * opened either from the calendar's long-press menu or from an opened schedule notification. After
 * saving, the record is read back from `schedules().schedules` by its id.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.widget.tagview.TagView;
import com.weldator.zllintegratedmobileservice.widget.togglebutton.ToggleButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import stub.backend.ScheduleApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditScheduleTest extends ScheduleTestBase {

    /**
     * Arguments come in pairs of user id and RType, so an odd count makes `idAndType[i + 1]`
     * throw. Each entry's Id is "X" plus the pair's even index: ("1002","1","1003","1") gives X0
     * and X2.
     */
    private static JsonArray receivers(String... idAndType) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < idAndType.length; i += 2) {
            list.add(JsonParser.parseString("{\"Id\":\"X" + i + "\",\"RID\":\"x\",\"UserID\":\"" + idAndType[i] + "\",\"RType\":\"" + idAndType[i + 1] + "\"}"));
        }
        return list;
    }

    /**
     * Marks the record as repeating with the given RepeatType and RepeatDate, always at 09:00.
     */
    private void repeat(JsonObject s, String type, String date) {
        s.addProperty("IsRepeat", "1");
        s.addProperty("RepeatType", type);
        s.addProperty("RepeatDate", date);
        s.addProperty("RepeatTime", "09:00");
    }

    /** Logs in as zhangwei and, with the app in front, taps the notification of schedule S1: its full editor. */
    private AddCalendarInfoActivity openS1ByItsPush() {
        // The user logged in here is creator 1001.
        MainActivity main = loginToMain("zhangwei", "abc12345");
        // Puts MainActivity at the top of the shadowed task list, so the app counts as in front
        // when the notification is opened.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        // The extra names schedule S1 by id, type and optype. `setPackage` limits delivery to this
        // app's own receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(main.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{\"id\":\"S1\",\"type\":\"3\",\"optype\":\"1\"}"));
        // `next()` takes the editor that the receiver started, and `settle()` lets it finish
        // loading S1 before any field is read.
        AddCalendarInfoActivity edit = next();
        settle();
        return edit;
    }

    /**
     * S3 becomes a weekly repeat on the weekday three days ahead, with a push reminder for the
     * creator and two receivers of RType 1. After editing, every field not touched must come back
     * unchanged.
     */
    @Test
    public void theCalendarsEditKeepsWhatItDoesNotChange() {
        JsonObject s3 = schedules().schedules.get("S3");
        // The stored RepeatDate is the full English day name, for example "Thursday" when today
        // plus three is a Thursday.
        String weekday = today.plusDays(3).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        repeat(s3, "1", weekday);
        s3.addProperty("IsPushRemindMe", "1");
        s3.add("reciveList", receivers("1002", "1", "1003", "1"));
        MyDateInfoActivity calendar = openCalendar();
        // `tapDay` flings forward until that month is shown, then taps the day.
        tapDay(calendar, today.plusDays(3));
        // S3 is the only row on that day. The long-press opens the edit/delete/close menu.
        longPressRow(calendar.findViewById(R.id.rcheng_listview), 0);
        latestDialog().findViewById(R.id.dialog_edit).performClick();
        AddCalendarInfoVsOneActivity edit = next();
        settle();
        assertEquals("社区党建学习", text(edit, R.id.edit_title));
        TagView people = edit.findViewById(R.id.tagview_push_ren);
        assertEquals(List.of("李娜", "王强"), tags(people));
        assertEquals("按周重复", text(edit, R.id.text_chongfu));
        assertEquals("09:00", text(edit, R.id.text_zhou_time));
        assertTrue(((ToggleButton) edit.findViewById(R.id.toggle_button_push_me)).isToggleOn());

        type(edit, R.id.edit_title, "社区党建学习会");
        // Clicking the second tag leaves the editor. The person row 1004 written to the local DAO
        // before returning is then listed in that tag's place.
        people.getChildAt(1).performClick();
        new DAO(edit).insertEmailDeptPerson("1004", "刘洋", "", "", "", "", "", "", "", "", "", "", "", "2");
        backTo(edit);
        assertEquals(List.of("李娜", "刘洋"), tags(people));
        tap(edit, R.id.queding_image_bt);
        settle();
        assertEquals("保存成功", latestToast());

        JsonObject saved = schedules().schedules.get("S3");
        assertEquals("社区党建学习会", saved.get("Title").getAsString());
        // The editor must not reassign the creator.
        assertEquals("1001", saved.get("CreatorID").getAsString());
        // Receiver 1003 was replaced by 1004, and the order is kept.
        assertEquals(List.of("1002", "1004"), ScheduleApi.receivers(saved));
        assertEquals(weekday, saved.get("RepeatDate").getAsString());
        assertEquals("1", saved.get("RepeatType").getAsString());
        assertEquals("1", saved.get("IsPushRemindMe").getAsString());
        // The seeded 10:00 start on day three is kept, because the edit never touched the time.
        assertEquals(today.plusDays(3) + "T10:00:00", saved.get("BeginTime").getAsString());
        backTo(calendar);
        // Back on the calendar, the day's list already shows the new title.
        assertEquals(List.of("社区党建学习会"), dayTitles(calendar));
    }

    /**
     * S1 is seeded as a yearly repeat on the 15th of this month, with an SMS reminder to all.
     * Receiver 1002 has RType 0 and is shown as a participant. Receiver 1003 has RType 1 and is
     * shown as an owner.
     */
    @Test
    public void aSchedulePushOpensTheFullEditorWhichSavesPeopleRepeatAndReminder() {
        JsonObject s1 = schedules().schedules.get("S1");
        // RepeatDate is month-day, for example "3-15" in March, which the editor shows as the
        // 15th.
        repeat(s1, "3", today.getMonthValue() + "-15");
        s1.addProperty("IsSmsRemind", "1");
        s1.addProperty("SmsNoticeType", "1");
        s1.add("reciveList", receivers("1002", "0", "1003", "1"));
        AddCalendarInfoActivity edit = openS1ByItsPush();
        assertEquals("街道工作例会", text(edit, R.id.edit_title));
        assertEquals(List.of("李娜"), tags(edit.findViewById(R.id.tagview_canyuren)));
        assertEquals(List.of("王强"), tags(edit.findViewById(R.id.tagview_suoshuzhe)));
        assertEquals("按年重复", text(edit, R.id.text_chongfu));
        assertEquals("15号", text(edit, R.id.text_nian_yue_hao));
        assertTrue(((CheckBox) edit.findViewById(R.id.check_fs_duanxing)).isChecked());
        assertTrue(((RadioButton) edit.findViewById(R.id.radio_all)).isChecked());
        assertEquals("15", text(edit, R.id.edit_fen));

        // one more owner through the picker; a 30-minute reminder; all day, which takes the working day's hours
        tap(edit, R.id.linear_suoshuzhe);
        // Added through the owner picker, 1004 must be saved with RType 1 like the other owner.
        new DAO(edit).insertEmailDeptPerson("1004", "刘洋", "", "", "", "", "", "", "", "", "", "", "", "3");
        backTo(edit);
        assertEquals(List.of("王强", "刘洋"), tags(edit.findViewById(R.id.tagview_suoshuzhe)));
        type(edit, R.id.edit_fen, "30");
        // Switching to all day sets the start to 08:30. The save below shows that the end becomes
        // 17:30.
        tap(edit, R.id.my_toggle_button);
        assertTrue(text(edit, R.id.tv_starttime).endsWith("08:30"));
        // An empty title is refused with a toast and nothing is saved. The title is then restored
        // for the real save.
        type(edit, R.id.edit_title, "");
        tap(edit, R.id.add_calendar_bt);
        assertEquals("请填写标题!", latestToast());
        type(edit, R.id.edit_title, "街道工作例会");
        tap(edit, R.id.add_calendar_bt);
        settle();
        assertEquals("保存成功", latestToast());

        JsonObject saved = schedules().schedules.get("S1");
        // The three receivers come back in order: the participant first, then the two owners.
        assertEquals(List.of("1002", "1003", "1004"), ScheduleApi.receivers(saved));
        assertEquals("0", saved.getAsJsonArray("reciveList").get(0).getAsJsonObject().get("RType").getAsString());
        assertEquals("1", saved.getAsJsonArray("reciveList").get(2).getAsJsonObject().get("RType").getAsString());
        assertEquals(today.getMonthValue() + "-15", saved.get("RepeatDate").getAsString());
        // The 30 typed minutes land in the third field of RemindTimeSet, the field that
        // ReminderTest reads as minutes.
        assertEquals("0|0|30", saved.get("RemindTimeSet").getAsString());
        assertEquals("1", saved.get("IsFullDay").getAsString());
        assertEquals("1", saved.get("SmsNoticeType").getAsString());
        assertEquals(today + "T08:30:00", saved.get("BeginTime").getAsString());
        assertEquals(today + "T17:30:00", saved.get("EndTime").getAsString());
    }

    @Test
    public void aScheduleTitleWithQuotesOpensInTheFullEditor() {
        schedules().schedules.get("S1").addProperty("Title", "街道\"工作\"例会");
        assertEquals("街道\"工作\"例会", text(openS1ByItsPush(), R.id.edit_title));
    }

    /**
     * SType 1 makes S1 personal, and its editor offers an alarm checkbox.
     */
    @Test
    public void aPersonalScheduleRefusedForItsEmptyTitleSetsNoAlarm() {
        schedules().schedules.get("S1").addProperty("SType", "1");
        AddCalendarInfoActivity edit = openS1ByItsPush();
        tap(edit, R.id.check_naozhong_tixing);
        assertTrue(((CheckBox) edit.findViewById(R.id.check_naozhong_tixing)).isChecked());
        type(edit, R.id.edit_title, "");
        tap(edit, R.id.add_calendar_bt);
        assertEquals("请填写标题!", latestToast());
        // The title check refuses the save before any alarm is set, so AlarmManager holds none.
        assertEquals(List.of(), shadowOf((AlarmManager) edit.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
    }
}
