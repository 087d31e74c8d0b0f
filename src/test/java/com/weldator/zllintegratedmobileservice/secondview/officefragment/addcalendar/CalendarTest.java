/*
 * Tests the month calendar, searching, the detail screen and deletion, all against the schedules
 * ScheduleTestBase sets up on the server for the logged-in user. Some tests change those schedules
 * through schedules() first, to see how the screens handle quoted titles and repeats. Deletion is
 * checked both on the screen and in the store: a joined schedule only loses this user as a
 * receiver, while his own schedule is flagged deleted.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.widget.searchactivity.CalendarInfoSearchActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stub.backend.ScheduleApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CalendarTest extends ScheduleTestBase {

    @Test
    public void theMonthMarksTheUsersDaysAndATappedDayListsItsSchedules() {
        MyDateInfoActivity calendar = openCalendar();
        // The title shows the year and an unpadded month.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(calendar, R.id.page_left_title));
        // zhangwei's schedules lie today (his own and one he joins), in 3, 28 and 35 days; day 1 is someone else's
        assertEquals(days(today, 0, 3, 28, 35), markedDays(today));
        assertEquals(List.of("街道工作例会", "防汛物资检查"), dayTitles(calendar));
        // The day's rows come in start-time order, 09:00 before 14:00.
        assertEquals(List.of("09:00", "14:00"), column(calendar.findViewById(R.id.rcheng_listview), R.id.text_calendar_time));

        tapDay(calendar, today.plusDays(1));
        assertTrue(dayTitles(calendar).isEmpty());
        // An empty day shows a toast as well as an empty list.
        assertEquals("暂无安排", latestToast());
        tapDay(calendar, today.plusDays(3));
        assertEquals(List.of("社区党建学习"), dayTitles(calendar));
        // The heading names the tapped day with a zero-padded month and day.
        assertEquals(today.plusDays(3).format(DateTimeFormatter.ofPattern("MM月dd日工作安排")), text(calendar, R.id.week_text));

        // the next month: its own days marked, from the server
        LocalDate shown = today.plusDays(3).plusMonths(1);
        nextMonth(calendar);
        assertEquals(shown.getYear() + "年" + shown.getMonthValue() + "月", text(calendar, R.id.page_left_title));
        assertEquals(days(shown, 0, 3, 28, 35), markedDays(shown));
        assertFalse(markedDays(shown).isEmpty());
    }

    @Test
    public void aQuotedTitleIsListedAndMarkedOnItsDay() {
        // Embedded double quotes in the title must survive both the listing and the day marking.
        schedules().schedules.get("S1").addProperty("Title", "街道\"工作\"例会");
        MyDateInfoActivity calendar = openCalendar();
        assertEquals(List.of("街道\"工作\"例会", "防汛物资检查"), dayTitles(calendar));
        assertTrue(markedDays(today).contains(today));
    }

    @Test
    public void aTappedRowShowsTheScheduleInFull() {
        MyDateInfoActivity calendar = openCalendar();
        // Row 0 is S1, the 09:00 schedule.
        tapRow(calendar.findViewById(R.id.rcheng_listview), 0);
        CalendarInfoVsOneShowActivity show = next();
        settle();
        assertEquals("街道工作例会", text(show, R.id.text_title));
        assertEquals("三楼会议室", text(show, R.id.text_address));
        // Both times are shown as the date followed by the time with seconds.
        assertEquals(today + " 09:00:00", text(show, R.id.text_push_day));
        assertEquals(today + " 10:30:00", text(show, R.id.text_push_time));
        assertEquals("李娜,王强", text(show, R.id.text_push_people));
        assertEquals("各科室汇报本周工作", text(show, R.id.text_push_content));
        assertEquals("永不", text(show, R.id.text_chongfu));
        assertEquals("提前0天0时15分", text(show, R.id.text_tixing));
        // text_open reveals the full people list and changes its own label.
        tap(show, R.id.text_open);
        assertEquals(View.VISIBLE, show.findViewById(R.id.text_push_people_big).getVisibility());
        assertEquals("简略收缩", text(show, R.id.text_open));

        // a schedule he joins, made by someone else, repeating every week
        schedules().schedules.get("S2").addProperty("IsRepeat", "1");
        schedules().schedules.get("S2").addProperty("RepeatType", "1");
        schedules().schedules.get("S2").addProperty("RepeatDate", "Friday");
        schedules().schedules.get("S2").addProperty("RepeatTime", "14:00");
        tapRow(calendar.findViewById(R.id.rcheng_listview), 1);
        show = next();
        settle();
        assertEquals("防汛物资检查", text(show, R.id.text_title));
        assertEquals("张伟", text(show, R.id.text_push_people));
        assertEquals("每星期五14:00", text(show, R.id.text_chongfu));
        assertEquals("提前0天1时0分", text(show, R.id.text_tixing));
    }

    private void search(CalendarInfoSearchActivity search, String key) {
        EditText box = search.findViewById(R.id.edit_search_text);
        box.setText(key);
        // The keyboard's search action runs the search, and settle waits for the server's reply.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void searchListsTheUsersMatchesAndOpensOne() {
        MyDateInfoActivity calendar = openCalendar();
        tap(calendar, R.id.sousuo_image_bt);
        CalendarInfoSearchActivity search = next();
        ListView results = search.findViewById(R.id.search_info_list);
        // 居民议事会 is someone else's: not found
        search(search, "会");
        // Only schedules the user can see are matched, so "会" yields a single row.
        assertEquals(List.of("街道工作例会"), column(results, R.id.calendarinfo_title));
        // a second search replaces the first one's rows
        search(search, "检查");
        assertEquals(List.of("防汛物资检查"), column(results, R.id.calendarinfo_title));
        assertEquals(List.of("14:00"), column(results, R.id.start_time));
        search(search, "没有这个日程");
        // A search with no matches leaves the adapter empty.
        assertEquals(0, results.getAdapter().getCount());

        search(search, "党建");
        tapRow(results, 0);
        CalendarInfoVsOneShowActivity show = next();
        settle();
        assertEquals("社区党建学习", text(show, R.id.text_title));
        // A missing address, content or people list each shows "无".
        assertEquals("无", text(show, R.id.text_address));
        assertEquals("无", text(show, R.id.text_push_content));
        assertEquals("无", text(show, R.id.text_push_people));
        // clear_bt closes the search screen.
        tap(search, R.id.clear_bt);
        assertTrue(search.isFinishing());
    }

    @Test
    public void anUnreadableReplyDropsTheLastSearchsRows() {
        MyDateInfoActivity calendar = openCalendar();
        tap(calendar, R.id.sousuo_image_bt);
        CalendarInfoSearchActivity search = next();
        ListView results = search.findViewById(R.id.search_info_list);
        search(search, "会");
        assertEquals(List.of("街道工作例会"), column(results, R.id.calendarinfo_title));
        // From here the list endpoint answers with a plain JSON string instead of a list. The
        // previous rows are dropped, and a failure toast is shown.
        server.route("/api/Schedule/GetScheduleList", req -> "\"<html>busy</html>\"");
        search(search, "检查");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals("加载日程列表失败", latestToast());
    }

    @Test
    public void deleteTakesTheRowAwayAndTheMarkWithTheDaysLast() {
        MyDateInfoActivity calendar = openCalendar();
        ListView day = calendar.findViewById(R.id.rcheng_listview);
        // a schedule he only joins leaves his calendar, not its creator's
        longPressRow(day, 1);
        latestDialog().findViewById(R.id.dialog_delete).performClick();
        settle();
        assertEquals("删除成功", latestToast());
        assertEquals(List.of("街道工作例会"), dayTitles(calendar));
        assertTrue(markedDays(today).contains(today));
        // Only his id, 1001, is taken off S2's receivers; 1002 can still see S2.
        assertFalse(ScheduleApi.receivers(schedules().schedules.get("S2")).contains("1001"));
        assertTrue(schedules().visible("1002").contains(schedules().schedules.get("S2")));

        // his own one, the day's last: gone for everyone, and so is the day's mark
        tapDay(calendar, today.plusDays(3));
        longPressRow(day, 0);
        latestDialog().findViewById(R.id.dialog_delete).performClick();
        settle();
        assertTrue(dayTitles(calendar).isEmpty());
        assertFalse(markedDays(today.plusDays(3)).contains(today.plusDays(3)));
        // S3 stays in the store, with IsDel set to "1" instead of being removed.
        assertEquals("1", schedules().schedules.get("S3").get("IsDel").getAsString());
    }
}
