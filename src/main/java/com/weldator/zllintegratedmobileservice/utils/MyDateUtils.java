/*
 * Turns a chat timestamp string into a Date or epoch milliseconds, substituting the epoch start (0
 * ms) whenever DateTimeUtil.parse yields null.
 */
package com.weldator.zllintegratedmobileservice.utils;

import java.util.Date;

/**
 * 聊天记录时间（yyyy-MM-dd HH:mm:ss）的解析；从不返回 null，无法解析时为 1970-01-01。
 */
public class MyDateUtils {

    public static long getDateTimeLong(String time) {
        return stringToDate(time).getTime();
    }

    public static Date stringToDate(String time) {
        Date date = DateTimeUtil.parse(time);
        return date == null ? new Date(0) : date;
    }
}
