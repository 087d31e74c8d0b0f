/*
 * Shows a bottom dialog of five NumberPicker wheels for year, month, day, hour and minute, and
 * hands the picked time, as text in DateTimeUtil.FORMAT_YMDHM, to a ResultHandler. One shared
 * Calendar, selectedCalendar, holds the current choice: each wheel change writes one field into
 * it, then refreshPickers clamps it into the allowed range and rebuilds every wheel's bounds from
 * it. Configure with showSpecificDate, setIsLoop and setDatePickerMinAndMaxHouer before calling
 * show, because their effect is only applied by the next refreshPickers. If the constructor
 * rejects the range, the dialog is never built and show and the show* methods do nothing.
 */
package com.weldator.zllintegratedmobileservice.widget.mydatepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.utils.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择器（年、月、日、时、分五个滚轮），时间格式都是 yyyy-MM-dd HH:mm。
 * 选择范围为构造时给的开始、结束时间；只选时分（showSpecificDate(true)）时不受日期范围限制。
 */
public class CustomDatePicker {
    private Context context;
    private ResultHandler handler;
    private Dialog datePickerDialog;
    private NumberPicker year_pv, month_pv, day_pv, hour_pv, minute_pv;
    private Calendar startCalendar, endCalendar;
    /**
     * The single source of truth for the choice, read by the wheel listener, refreshPickers and
     * the select button.
     */
    private final Calendar selectedCalendar = Calendar.getInstance();
    /**
     * Only true once both bounds parsed and start is not after end; it guards every method that
     * touches the dialog or the wheels.
     */
    private boolean canAccess = false;
    /**
     * Set by showSpecificDate; when true, the year wheel is fixed to the current year and the
     * start/end bounds are not applied.
     */
    private boolean timeOnly = false;
    private int minHour = 0, maxHour = 23;

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * @param startDate 可选的最早时间 yyyy-MM-dd HH:mm
     * @param endDate   可选的最晚时间 yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar = toCalendar(startDate);
        endCalendar = toCalendar(endDate);
        // Equal start and end are accepted; all wheels then collapse to that single minute.
        if (startCalendar != null && endCalendar != null && !startCalendar.after(endCalendar)) {
            canAccess = true;
            initDialog();
        } else {
            Toast.makeText(context, "时间范围有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any parse failure returns null, which the constructor treats as a bad range and show treats
     * as "use now".
     */
    private static Calendar toCalendar(String time) {
        try {
            Date date = new SimpleDateFormat(DateTimeUtil.FORMAT_YMDHM, Locale.CHINA).parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context, R.style.time_dialog);
        datePickerDialog.setCancelable(true);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker_layout);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the bottom-anchored dialog to the full screen width.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);

        year_pv = (NumberPicker) datePickerDialog.findViewById(R.id.np_year);
        month_pv = (NumberPicker) datePickerDialog.findViewById(R.id.np_month);
        day_pv = (NumberPicker) datePickerDialog.findViewById(R.id.np_day);
        hour_pv = (NumberPicker) datePickerDialog.findViewById(R.id.np_hour);
        minute_pv = (NumberPicker) datePickerDialog.findViewById(R.id.np_minute);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == year_pv) {
                    // Going to day 1 before changing the year stops the day from rolling over into
                    // the next month. For example, 2020-02-29 moved to 2019 becomes 2019-02-01,
                    // then the day is clamped to min(29, 28) and the result is 2019-02-28.
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);// 先定到1号，避免跨月
                    selectedCalendar.set(Calendar.YEAR, newVal);
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day_pv.getValue(), selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (picker == month_pv) {
                    // Same reason as for the year: 2019-01-31 moved to month 2 gives min(31, 28),
                    // so 2019-02-28 rather than a day in March.
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    selectedCalendar.set(Calendar.MONTH, newVal - 1);
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day_pv.getValue(), selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (picker == day_pv) {
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, newVal);
                } else if (picker == hour_pv) {
                    selectedCalendar.set(Calendar.HOUR_OF_DAY, newVal);
                } else {
                    selectedCalendar.set(Calendar.MINUTE, newVal);
                }
                // Recomputes every wheel after any change, because one field can narrow the
                // others. NumberPicker.setValue does not fire this listener, so the refresh does
                // not recurse.
                refreshPickers();
            }
        };
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        };
        for (NumberPicker picker : new NumberPicker[]{year_pv, month_pv, day_pv, hour_pv, minute_pv}) {
            picker.setOnValueChangedListener(onChange);
            // Keeps the wheel's text field from taking focus, so values are changed only by
            // scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (picker != year_pv) {
                // Month, day, hour and minute show two digits, e.g. 5 as "05"; the year is shown
                // as is.
                picker.setFormatter(twoDigits);
            }
        }
        TextView tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        TextView tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button reports a value; cancel, back and tapping outside all dismiss
                // without calling the handler.
                handler.handle(new SimpleDateFormat(DateTimeUtil.FORMAT_YMDHM, Locale.CHINA).format(selectedCalendar.getTime()));
                datePickerDialog.dismiss();
            }
        });
    }

    /** 把选中时间限制在范围内，再按它设置各滚轮的范围和值 */
    private void refreshPickers() {
        // Seconds are zeroed so the comparisons with the bounds, which are parsed to the minute,
        // work by whole minutes.
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        if (hour < minHour || hour > maxHour) {
            selectedCalendar.set(Calendar.HOUR_OF_DAY, hour < minHour ? minHour : maxHour);
        }
        // The bounds clamp runs after the hour clamp, so a start or end time outside
        // minHour..maxHour can still be the selected time.
        if (!timeOnly) {
            if (selectedCalendar.before(startCalendar)) {
                selectedCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
            } else if (selectedCalendar.after(endCalendar)) {
                selectedCalendar.setTimeInMillis(endCalendar.getTimeInMillis());
            }
        }
        int y = selectedCalendar.get(Calendar.YEAR);
        int m = selectedCalendar.get(Calendar.MONTH) + 1;
        int d = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int h = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        // Each flag is true only when every larger field also equals the bound, so a wheel is
        // narrowed only on the boundary year, month, day or hour. Example: start 2019-03-15 08:30
        // and selected 2019-03-20: the month wheel starts at 3, the day wheel starts at 15, and
        // the hour and minute wheels are not narrowed.
        boolean atStartYear = !timeOnly && y == startCalendar.get(Calendar.YEAR);
        boolean atEndYear = !timeOnly && y == endCalendar.get(Calendar.YEAR);
        boolean atStartMonth = atStartYear && m == startCalendar.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && m == endCalendar.get(Calendar.MONTH) + 1;
        boolean atStartDay = atStartMonth && d == startCalendar.get(Calendar.DAY_OF_MONTH);
        boolean atEndDay = atEndMonth && d == endCalendar.get(Calendar.DAY_OF_MONTH);
        boolean atStartHour = atStartDay && h == startCalendar.get(Calendar.HOUR_OF_DAY);
        boolean atEndHour = atEndDay && h == endCalendar.get(Calendar.HOUR_OF_DAY);

        // In time-only mode the year wheel holds just the current year and every at* flag is
        // false, so hour and minute cover their full ranges.
        setRange(year_pv, timeOnly ? y : startCalendar.get(Calendar.YEAR), timeOnly ? y : endCalendar.get(Calendar.YEAR), y);
        setRange(month_pv, atStartYear ? startCalendar.get(Calendar.MONTH) + 1 : 1, atEndYear ? endCalendar.get(Calendar.MONTH) + 1 : 12, m);
        setRange(day_pv, atStartMonth ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? endCalendar.get(Calendar.DAY_OF_MONTH) : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        setRange(hour_pv, atStartDay ? Math.max(minHour, startCalendar.get(Calendar.HOUR_OF_DAY)) : minHour,
                atEndDay ? Math.min(maxHour, endCalendar.get(Calendar.HOUR_OF_DAY)) : maxHour, h);
        setRange(minute_pv, atStartHour ? startCalendar.get(Calendar.MINUTE) : 0,
                atEndHour ? endCalendar.get(Calendar.MINUTE) : 59, selectedCalendar.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // The hour limits and a boundary hour can cross, e.g. minHour 9 with an end hour of 7
        // gives 9..7; the range then becomes the single value 9.
        if (max < min) {
            max = min;
        }
        // Clears any labels array so the wheel shows plain numbers through the formatter for the
        // new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Wrapping is off when the wheel holds a single value, even when looping is on.
        picker.setWrapSelectorWheel(isLoop && max > min);
    }

    /**
     * Read only by setRange, so a change takes effect at the next refresh.
     */
    private boolean isLoop = true;

    /** 滚轮是否循环滚动 */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** 是否显示时和分 */
    public void showSpecificTime(boolean show) {
        if (canAccess) {
            // Hidden hour and minute wheels still keep their values, and those values are part of
            // the reported time.
            hour_pv.setVisibility(show ? View.VISIBLE : View.GONE);
            minute_pv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** true：只选时和分（隐藏年月日，不受日期范围限制） */
    public void showSpecificDate(boolean timeOnly) {
        if (canAccess) {
            // Passing false shows the date wheels again but does not re-show hour and minute
            // wheels hidden by showSpecificTime.
            this.timeOnly = timeOnly;
            int dateVisibility = timeOnly ? View.GONE : View.VISIBLE;
            year_pv.setVisibility(dateVisibility);
            month_pv.setVisibility(dateVisibility);
            day_pv.setVisibility(dateVisibility);
            if (timeOnly) {
                hour_pv.setVisibility(View.VISIBLE);
                minute_pv.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 小时只能在 minHour..maxHour 之间选 */
    public void setDatePickerMinAndMaxHouer(int minHour, int maxHour) {
        // Both hours are clamped into 0..23 and max is kept at least min: (25, 3) gives 23..23,
        // (-2, 30) gives 0..23.
        this.minHour = Math.max(0, Math.min(minHour, 23));
        this.maxHour = Math.max(this.minHour, Math.min(maxHour, 23));
    }

    /** 显示，并定位到 time（yyyy-MM-dd HH:mm；无法解析时为当前时间，超出范围时取边界） */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        // The text goes through DateTimeUtil.GetDataYYYYMMDDEnglishTime before parsing;
        // refreshPickers then pulls the time into range, so an out-of-range time opens at the
        // nearer bound.
        Calendar c = toCalendar(DateTimeUtil.GetDataYYYYMMDDEnglishTime(time));
        selectedCalendar.setTimeInMillis(c != null ? c.getTimeInMillis() : System.currentTimeMillis());
        refreshPickers();
        datePickerDialog.show();
    }
}
