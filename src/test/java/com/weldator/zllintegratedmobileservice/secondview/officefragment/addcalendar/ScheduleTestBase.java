package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.AppTestBase;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.calendars.DPCManager;
import com.weldator.zllintegratedmobileservice.widget.datepicker.views.MonthView;

import java.time.LocalDate;
import java.util.List;
import java.util.TreeSet;

import stub.backend.ScheduleApi;

import static org.junit.Assert.assertTrue;

/** Reaching the calendar the way a user does, and touching its month view. */
public abstract class ScheduleTestBase extends AppTestBase {

    protected final LocalDate today = LocalDate.now();

    protected ScheduleApi schedules() {
        return server.module(ScheduleApi.class);
    }

    /** Logs in as zhangwei, taps the office tab and its 日程 tile: the calendar. */
    protected MyDateInfoActivity openCalendar() {
        return openOfficeTile("zhangwei", "日程");
    }

    protected static MonthView month(Activity calendar) {
        return calendar.findViewById(R.id.month_calendar);
    }

    /** Flings the month view to the next month. */
    protected void nextMonth(Activity calendar) {
        MonthView v = month(calendar);
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f, w = v.getWidth();
        touch(v, t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y);
        touch(v, t, t + 20, MotionEvent.ACTION_MOVE, w * 0.5f, y);
        touch(v, t, t + 40, MotionEvent.ACTION_MOVE, w * 0.1f, y);
        touch(v, t, t + 40, MotionEvent.ACTION_UP, w * 0.1f, y);
        settle();
    }

    /** Taps the day in the month view, first flinging forward to its month. */
    protected void tapDay(Activity calendar, LocalDate day) {
        TextView title = calendar.findViewById(R.id.page_left_title);
        while (!title.getText().toString().equals(day.getYear() + "年" + day.getMonthValue() + "月")) {
            nextMonth(calendar);
        }
        MonthView v = month(calendar);
        float density = v.getResources().getDisplayMetrics().density;
        float cellW = v.getWidth() / 7f, cellH = Math.max(48 * density, cellW);
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;// grid starts on Sunday
        float x = cellW * (index % 7) + cellW / 2, y = 28 * density + cellH * (index / 7) + cellH / 2;
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(v, t, t + 50, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private static void touch(View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The days of the month the month view marks. */
    protected static TreeSet<LocalDate> markedDays(LocalDate anyDayOfMonth) {
        TreeSet<LocalDate> marked = new TreeSet<>();
        for (LocalDate d = anyDayOfMonth.withDayOfMonth(1); d.getMonth() == anyDayOfMonth.getMonth(); d = d.plusDays(1)) {
            if (DPCManager.getInstance().isDecorBG(d.getYear() + "." + d.getMonthValue() + "." + d.getDayOfMonth())) {
                marked.add(d);
            }
        }
        return marked;
    }

    /** The seeded days (offsets from today) that fall in the month. */
    protected TreeSet<LocalDate> days(LocalDate anyDayOfMonth, int... offsets) {
        TreeSet<LocalDate> in = new TreeSet<>();
        for (int o : offsets) {
            if (today.plusDays(o).getMonth() == anyDayOfMonth.getMonth() && today.plusDays(o).getYear() == anyDayOfMonth.getYear()) {
                in.add(today.plusDays(o));
            }
        }
        return in;
    }

    /** The calendar's day list: its rows' titles. */
    protected static List<String> dayTitles(Activity calendar) {
        return column(calendar.findViewById(R.id.rcheng_listview), R.id.text_calendar_title);
    }

    protected static void tapRow(ListView list, int position) {
        assertTrue(position < list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Presses on a row until its menu (edit / delete / close) opens. */
    protected static void longPressRow(ListView list, int position) {
        AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
        l.onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }
}
