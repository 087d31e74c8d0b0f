/*
 * Tests the add-schedule screen opened from the calendar. It covers the validation toasts, people
 * chosen through the table the people picker fills, and reminder and repeat rows chosen in list
 * dialogs. It then checks the schedule that ends up in the server's schedule store. pickPeople
 * writes the picker's rows directly and returns to the form, choose selects and confirms a list
 * dialog row, and turn steps a date-picker wheel with key events. saved finds a stored schedule by
 * title, and returns null when the save was refused.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.widget.adddeptuser.AddDeptPersonActivity;
import com.weldator.zllintegratedmobileservice.widget.tagview.TagView;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stub.backend.ScheduleApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddScheduleTest extends ScheduleTestBase {

    private static String china(LocalDate d) {
        // Month and day are zero-padded, matching the start-time text the screen shows.
        return d.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
    }

    private JsonObject saved(String title) {
        // Returns the first schedule with the title, or null; the refused-save test relies on that
        // null.
        for (JsonObject o : schedules().schedules.values()) {
            if (o.get("Title").getAsString().equals(title)) {
                return o;
            }
        }
        return null;
    }

    /** Picks people the way the people picker does: into its table, under the screen's type, then back. */
    private void pickPeople(AddCalendarInfoVsOneActivity add, String... ids) {
        tap(add, R.id.text_select_push_people);
        Intent picker = nextIntent();
        assertEquals(AddDeptPersonActivity.class.getName(), picker.getComponent().getClassName());
        // The add screen opens the picker with AddDeptType 2, and the rows inserted below carry
        // "2" as their last column to match it.
        assertEquals(2, picker.getIntExtra("AddDeptType", 0));
        for (String id : ids) {
            // The name comes from the server's person record, so each chip shows that person's
            // name.
            String name = server.person(id).get("PeopleName").getAsString();
            new DAO(add).insertEmailDeptPerson(id, name, "", "", "", "", "", "", "", "", "", "", "", "2");
        }
        // Once back on the add screen, one tag shows per inserted person: three ids give three
        // tags.
        backTo(add);
    }

    /** Chooses a row of the list dialog a row of the form opened, and confirms. */
    static void choose(int position) {
        Dialog d = latestDialog();
        ListView list = d.findViewById(R.id.dialog_listview);
        // The row view comes from the list's own adapter, and the position doubles as the id, so
        // the dialog's item listener sees an ordinary click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The choice only takes effect when tv_select is clicked.
        d.findViewById(R.id.tv_select).performClick();
    }

    @Test
    public void aScheduleAddedOnADayIsStoredForItsPeopleAndListedAndMarked() {
        MyDateInfoActivity calendar = openCalendar();
        // Tomorrow is used so that the default start time is later than now; on today the start
        // equals now and is refused.
        LocalDate day = today.plusDays(1);
        tapDay(calendar, day);
        assertFalse(markedDays(day).contains(day));
        tap(calendar, R.id.add_image_bt);
        AddCalendarInfoVsOneActivity add = next();
        settle();
        assertTrue(text(add, R.id.tv_starttime).startsWith(china(day)));
        // a title is needed
        tap(add, R.id.queding_image_bt);
        assertEquals("请填写标题!", latestToast());

        type(add, R.id.edit_title, "网格员培训");
        type(add, R.id.edit_address, "二楼培训室");
        type(add, R.id.edit_push_content, "带上笔记本");
        pickPeople(add, "1002", "1004", "1005");
        TagView tags = add.findViewById(R.id.tagview_push_ren);
        assertEquals(3, tags.getTags().size());
        // a tap on a chip takes that person off again
        tapTag(tags, 0);
        assertEquals(2, tags.getTags().size());
        tap(add, R.id.linear_tixing);
        // Row 1 of the reminder list is fifteen minutes ahead, which is stored as RemindTimeSet
        // "0|0|15" with the minutes in the last field.
        choose(1);
        assertEquals("提前15分钟", text(add, R.id.text_tixing));
        tap(add, R.id.queding_image_bt);
        settle();
        assertEquals("保存成功", latestToast());
        assertTrue(add.isFinishing());

        JsonObject s = saved("网格员培训");
        assertEquals(day.toString(), s.get("BeginTime").getAsString().substring(0, 10));
        assertEquals("二楼培训室", s.get("Address").getAsString());
        assertEquals("0|0|15", s.get("RemindTimeSet").getAsString());
        assertEquals(List.of("1004", "1005"), ScheduleApi.receivers(s));
        // The store shows the schedule to a remaining receiver and hides it from the person
        // removed.
        assertTrue(schedules().visible("1004").contains(s));
        assertFalse(schedules().visible("1002").contains(s));

        backTo(calendar);
        // Back on the calendar, the day's list and its mark are refreshed to include the new
        // schedule.
        assertEquals(List.of("网格员培训"), dayTitles(calendar));
        assertTrue(markedDays(day).contains(day));
    }

    /** Turns a wheel of the date picker one step (down = the next value), as a user's flick does. */
    static void turn(Dialog picker, int wheel, boolean down) {
        NumberPicker p = picker.findViewById(wheel);
        int before = p.getValue();
        int key = down ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
        // A D-pad key down/up pair makes the NumberPicker scroll by one value through its
        // scroller, which the loop below runs to completion.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        for (int i = 0; i < 30; i++) {// the wheel's snap animation runs to its end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            p.computeScroll();
        }
        // The wheel must land exactly one value away from where it started.
        assertEquals(before + (down ? 1 : -1), p.getValue());
    }

    @Test
    public void theStartMustBeLaterThanNowAndThePickersReachTheFuture() {
        MyDateInfoActivity calendar = openCalendar();
        tap(calendar, R.id.add_image_bt);
        AddCalendarInfoVsOneActivity add = next();
        settle();
        type(add, R.id.edit_title, "入户核查");
        // on today the start is now: not later than now
        tap(add, R.id.queding_image_bt);
        assertEquals("开始时间应该大于当前时间!", latestToast());
        // a year back is refused
        tap(add, R.id.linear_starttime);
        Dialog picker = latestDialog();
        // Moving the year back one puts the start in the past, so confirming it is refused.
        turn(picker, R.id.np_year, false);
        picker.findViewById(R.id.tv_select).performClick();
        assertEquals("开始时间必须大于当前时间", latestToast());
        // the picker reaches beyond today: a year on is taken
        tap(add, R.id.linear_starttime);
        turn(picker, R.id.np_year, true);
        picker.findViewById(R.id.tv_select).performClick();
        assertTrue(text(add, R.id.tv_starttime).startsWith(china(today.plusYears(1))));
        // the end stays on today: earlier than the start, refused
        String end = text(add, R.id.text_endtime);
        tap(add, R.id.linear_endtime);
        latestDialog().findViewById(R.id.tv_select).performClick();
        assertEquals("结束时间必须大于开始时间", latestToast());
        // A refused end leaves the end text unchanged.
        assertEquals(end, text(add, R.id.text_endtime));
        // a weekly repeat needs its day and time
        tap(add, R.id.linear_chongfu);
        choose(2);
        tap(add, R.id.queding_image_bt);
        assertEquals("请填写提醒日期!", latestToast());
        settle();
        // A refused save stores nothing and sends no AddSchedule request at all.
        assertNull(saved("入户核查"));
        assertFalse(server.log.stream().anyMatch(l -> l.contains("AddSchedule")));
    }

    private static void tapTag(TagView tags, int position) {
        tags.getChildAt(position).performClick();
        // Idling runs any work the chip's click posted, so the tag count can be read straight
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
