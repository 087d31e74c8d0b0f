/*
 * Draws a grid of rows*7 day cells under a weekday header and turns taps and flings into date
 * picks and paging. setDate computes firstCell, the Sunday that starts the grid, and dateAt adds a
 * cell index to it. onDraw and pick both use this mapping, and key builds the yyyy.M.d strings
 * shared with DPCManager and the listeners. A GestureDetector routes single taps to pick and
 * horizontal flings to move. The rows field switches between month layout (6) and week layout (1),
 * which changes how setDate, move, pick and onDraw behave.
 */
package com.weldator.zllintegratedmobileservice.widget.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.calendars.DPCManager;
import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.decors.DPDecor;
import com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.languages.DPLManager;
import com.weldator.zllintegratedmobileservice.widget.datepicker.cons.DPMode;

import java.util.Calendar;

/**
 * 月历：星期日开头的六行格子，左右滑动切换月份（回调 OnDateChangeListener，月份1-12），
 * SINGLE 模式下点某天回调 OnDatePickedListener（日期 yyyy.M.d，不补零）。
 * DPCManager 中登记的日期在格子上调用 DPDecor.drawDecorBG。
 */
public class MonthView extends View {
    private static final int TODAY_BG = Color.parseColor("#BBDEFB");
    private static final int SELECT_COLOR = Color.parseColor("#1E88E5");
    /**
     * month runs 1-12, unlike Calendar's 0-11.
     */
    protected int year, month;
    /** 显示的第一格（星期日） */
    protected final Calendar firstCell = Calendar.getInstance();
    /** 行数：月历6行，周历1行 */
    protected int rows = 6;
    private DPMode mode = DPMode.SINGLE;
    private boolean festivalDisplay = true, todayDisplay = true;
    private DPDecor decor;
    /**
     * Key of the last picked date, or null. It stays set across page changes and is drawn again
     * whenever that date is on screen.
     */
    private String selectedDate;
    private OnDateChangeListener onDateChangeListener;
    private OnDatePickedListener onDatePickedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every cell in onDraw.
     */
    private final Rect cell = new Rect();
    private final GestureDetector detector;
    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    private final float density;

    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar now = Calendar.getInstance();
        // Starts in month layout on the current month. WeekView calls setDate again after
        // switching rows to 1.
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown must return true for the detector to report the tap or fling that
                // follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                pick(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings change the page. A leftward fling has negative
                // velocity and moves forward one page; a rightward fling moves back.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    move(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    public void setDPMode(DPMode mode) {
        this.mode = mode;
    }

    /** 显示 year 年 month 月（1-12） */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        // clear() resets every field, including the time of day, before the first of the month is
        // set.
        c.clear();
        c.set(year, month - 1, 1);
        Calendar now = Calendar.getInstance();
        // In week layout, the current month starts from today instead of the 1st, so the grid
        // shows this week. Other months start from the week that contains their 1st.
        if (rows == 1 && now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month) {
            c.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));// 周历显示今天所在的一周
        }
        // Steps back to the Sunday on or before that day. If it is a Wednesday, DAY_OF_WEEK is 4
        // and SUNDAY is 1, so it goes back 3 days.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        firstCell.setTimeInMillis(c.getTimeInMillis());
        invalidate();
    }

    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
        invalidate();
    }

    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        onDateChangeListener = listener;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    /** 前后翻一页（月历翻月，周历翻周） */
    protected void move(int step) {
        if (rows == 1) {
            // In week layout, firstCell moves by seven days directly. Year and month follow the
            // new first cell, so a week that spans two months reports the earlier one.
            firstCell.add(Calendar.DAY_OF_MONTH, 7 * step);
            year = firstCell.get(Calendar.YEAR);
            month = firstCell.get(Calendar.MONTH) + 1;
            invalidate();
        } else {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Calendar normalizes an out-of-range month: month 12 plus 1 gives index 12, which
            // becomes January of the next year.
            c.set(year, month - 1 + step, 1);
            setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        }
        // The listener runs after year and month hold the new page.
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(year, month);
        }
    }

    private float headerHeight() {
        return 28 * density;
    }

    private float cellHeight() {
        // Cells are as tall as the column is wide, but at least 48dp.
        return Math.max(48 * density, getWidth() / 7f);
    }

    private Calendar dateAt(int index) {
        // The clone keeps firstCell itself from being moved by the addition.
        Calendar c = (Calendar) firstCell.clone();
        c.add(Calendar.DAY_OF_MONTH, index);
        return c;
    }

    private static String key(Calendar c) {
        // No zero padding, so the key matches the DPCManager format.
        return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DAY_OF_MONTH);
    }

    private void pick(float x, float y) {
        // Taps are ignored on the header, before layout when the width is 0, and outside SINGLE
        // mode.
        if (mode != DPMode.SINGLE || y < headerHeight() || getWidth() == 0) {
            return;
        }
        // Example: 700px wide at density 2 gives 100px cells and a 56px header. A tap at (250,
        // 180) gives column 2 and row (180-56)/100 = 1, so cell index 9.
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - headerHeight()) / cellHeight());
        // Taps to the right of the grid or below its last row stop here.
        if (col < 0 || col > 6 || row < 0 || row >= rows) {
            return;
        }
        Calendar c = dateAt(row * 7 + col);
        if (rows > 1 && c.get(Calendar.MONTH) + 1 != month) {
            return;// 月历中不属于本月的灰色日期不能选
        }
        selectedDate = key(c);
        invalidate();
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(selectedDate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall back to the default View handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Same formula as cellHeight, but using the spec width, because getWidth is not yet valid
        // while measuring.
        int cellH = (int) Math.max(48 * density, width / 7f);
        // resolveSize honours an exact or at-most height from the parent.
        setMeasuredDimension(width, resolveSize((int) headerHeight() + cellH * rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = cellHeight(), top = headerHeight();
        String[] weeks = DPLManager.getInstance().titleWeek();
        paint.setTextSize(13 * density);
        paint.setColor(Color.GRAY);
        for (int c = 0; c < 7; c++) {
            // Approximately centres each weekday label vertically in the header band.
            canvas.drawText(weeks[c], cellW * c + cellW / 2, top / 2 + paint.getTextSize() / 2, paint);
        }
        String today = key(Calendar.getInstance());
        DPCManager manager = DPCManager.getInstance();
        for (int i = 0; i < rows * 7; i++) {
            Calendar date = dateAt(i);
            String key = key(date);
            // Week layout treats every cell as in range. Month layout greys out days of the
            // neighbouring months and skips their highlights and decorations.
            boolean inMonth = rows == 1 || date.get(Calendar.MONTH) + 1 == month;
            cell.set((int) (cellW * (i % 7)), (int) (top + cellH * (i / 7)), (int) (cellW * (i % 7 + 1)), (int) (top + cellH * (i / 7 + 1)));
            float radius = Math.min(cellW, cellH) / 2.6f;
            if (inMonth && todayDisplay && key.equals(today)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(TODAY_BG);
                canvas.drawCircle(cell.centerX(), cell.centerY(), radius, paint);
            }
            if (inMonth && key.equals(selectedDate)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(SELECT_COLOR);
                canvas.drawCircle(cell.centerX(), cell.centerY(), radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            if (inMonth && decor != null && manager.isDecorBG(key)) {
                // Reset for each cell so changes a decor makes to the paint do not carry over to
                // the next cell.
                decorPaint.reset();
                decorPaint.setAntiAlias(true);
                decor.drawDecorBG(canvas, cell, decorPaint, key);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(16 * density);
            paint.setColor(inMonth ? Color.BLACK : Color.LTGRAY);
            String festival = festivalDisplay ? manager.getFestival(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)) : null;
            // Without a festival the number is roughly centred. With one, the number moves up so
            // the festival name fits underneath.
            float numberY = cell.centerY() + (festival == null ? paint.getTextSize() / 3 : 0);
            canvas.drawText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), cell.centerX(), numberY, paint);
            if (festival != null) {
                paint.setTextSize(10 * density);
                paint.setColor(inMonth ? Color.RED : Color.LTGRAY);
                canvas.drawText(festival, cell.centerX(), numberY + paint.getTextSize() + 2 * density, paint);
            }
        }
    }
}
