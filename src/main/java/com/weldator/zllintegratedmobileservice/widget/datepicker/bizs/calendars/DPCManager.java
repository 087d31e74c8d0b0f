/*
 * A singleton that holds the set of yyyy.M.d date keys that receive a background decoration.
 * Festival lookups are passed through to a DPCNCalendar.
 */
package com.weldator.zllintegratedmobileservice.widget.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日历数据：需要画装饰（DPDecor.drawDecorBG）的日期，格式 yyyy.M.d。
 */
public class DPCManager {
    private static DPCManager sManager;
    private final Set<String> decorBG = new HashSet<String>();
    private final DPCNCalendar calendar = new DPCNCalendar();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /** 替换需要装饰的日期 */
    public void setDecorBG(List<String> dates) {
        // The new list replaces the old set rather than merging with it, and a null list clears
        // every decorated date.
        decorBG.clear();
        if (dates != null) {
            decorBG.addAll(dates);
        }
    }

    public boolean isDecorBG(String date) {
        // Lookups are exact string matches, so a month or day written with a leading zero never
        // matches.
        return decorBG.contains(date);
    }

    /** 节日名，没有时为 null */
    public String getFestival(int year, int month, int day) {
        return calendar.getFestival(year, month, day);
    }
}
