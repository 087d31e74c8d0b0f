/*
 * A singleton that supplies the Chinese month and weekday labels used by the calendar views.
 */
package com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.languages;

/**
 * 日历中的文字（中文）。
 */
public class DPLManager {
    private static DPLManager sLanguage;

    public static DPLManager getInstance() {
        if (sLanguage == null) {
            sLanguage = new DPLManager();
        }
        return sLanguage;
    }

    /** 十二个月的名称 */
    public String[] titleMonth() {
        // Each call builds a new array, so callers may change it.
        return new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    }

    /** 星期标题，从星期日开始 */
    public String[] titleWeek() {
        // Index 0 is Sunday, matching the Sunday-first columns that MonthView draws.
        return new String[]{"日", "一", "二", "三", "四", "五", "六"};
    }
}
