/*
 * Static helpers shared by the screens: click debouncing, reformatting of server timestamps
 * through DateTimeUtil, path and file-name cleanup, weekday translation against the
 * R.array.zhou_array resource, and small string checks. Most date methods parse once with
 * DateTimeUtil.parse and re-format with another pattern, so their output depends on what that
 * parser accepts. lastClickTime is the only mutable state, and it is static, so every caller
 * shares one debounce window.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.content.Context;
import android.os.SystemClock;

import com.weldator.zllintegratedmobileservice.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 通用工具。服务器时间为 yyyy-MM-ddTHH:mm:ss[.fff]（方法名中的 Tstr/Ttime）。
 * ToolUtils 继承本类，两个名字调用的是同一套方法。
 * 字符串方法 null 进 "" 出，除 stringToLong 外都不抛受检异常。
 */
public class ToolUtil {
    // 两次点击的最小间隔
    private static final int MIN_CLICK_DELAY_TIME = 500;
    // -1：还没有点击过，第一次点击一定有效
    private static long lastClickTime = -1;
    // 与 R.array.zhou_array（星期一…星期日）按下标对应
    private static final String[] ENGLISH_WEEK = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    /** 是否为快速重复点击（间隔小于500毫秒），是则调用者忽略这次点击 */
    public static boolean isFastClick() {
        // uptimeMillis is used because it does not jump when the user changes the wall clock.
        long curClickTime = SystemClock.uptimeMillis();
        // A click counts as fast only when a previous click was recorded and the gap is
        // non-negative and under 500 ms.
        if (lastClickTime >= 0 && curClickTime >= lastClickTime && curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks move the reference time. With taps at 0, 300 and 600 ms, the 300 ms
        // tap is rejected and the 600 ms tap is accepted, because it is measured from 0.
        lastClickTime = curClickTime;
        return false;
    }

    /** 服务器时间去掉 T 和毫秒：yyyy-MM-dd HH:mm:ss */
    public static String getStringBufferTstr(String time) {
        return DateTimeUtil.format(DateTimeUtil.parse(time), DateTimeUtil.FORMAT_YMDHMS);
    }

    /** 服务器时间的日期部分 yyyy-MM-dd */
    public static String getStringBufferTstrOne(String time) {
        return DateTimeUtil.format(DateTimeUtil.parse(time), DateTimeUtil.FORMAT_YMD);
    }

    /** 服务器时间的 HH:mm */
    public static String getStringBufferHHMM(String time) {
        return DateTimeUtil.format(DateTimeUtil.parse(time), "HH:mm");
    }

    /** 服务器时间转 yyyy-MM-dd HH:mm:ss */
    public static String getStringBufferyyyyMMddHHmmss(String time) {
        return getStringBufferTstr(time);
    }

    /** 服务器时间的毫秒数；无法解析返回0 */
    public static long getDateTtimeToLong(String time) {
        Date date = DateTimeUtil.parse(time);
        return date == null ? 0 : date.getTime();
    }

    /** 服务器时间当天零点的毫秒数 */
    public static long getDateYYYYMMDDTtimeToLong(String time) {
        // Cuts the timestamp down to its yyyy-MM-dd part and parses that string again, so the
        // result is 0 whenever the shortened string cannot be parsed.
        return getDateTtimeToLong(getStringBufferTstrOne(time));
    }

    /** yyyy-MM-dd HH:mm 的毫秒数（秒为0），与 getDateTtimeToLong 同一分钟的结果相同 */
    public static long getSelectDateTtimeToLong(String time) {
        return getDateTtimeToLong(time);
    }

    /** 分割字符串；null 或空串返回 null */
    public static String[] getSplitStr(String str, String regex) {
        if (str == null || str.length() == 0) {
            return null;
        }
        // The regex argument is a regular expression, so "." or "|" must be escaped, and
        // String.split drops trailing empty pieces: "a,b,," split on "," gives two elements.
        return str.split(regex);
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** 屏幕宽度（像素） */
    public static int getScreenSizeWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 路径以一个 "/" 开头（反斜杠换成 "/"），可直接拼在 .../Upload 之后 */
    public static String getStrStartIsGang(String path) {
        if (path == null) {
            return "";
        }
        path = path.replace('\\', '/');
        // Example: "a\\b.jpg" becomes "/a/b.jpg", and "/x.png" is returned unchanged.
        return path.startsWith("/") ? path : "/" + path;
    }

    /** 路径中的文件名 */
    public static String GetFileNameToFilePath(String path) {
        if (path == null) {
            return "";
        }
        // Takes whichever separator comes last, forward or back slash. With no separator the index
        // is -1 + 1 = 0, so the whole string is returned; a trailing separator yields "".
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }

    public static long stringToLong(String time, String pattern) throws ParseException {
        // A new SimpleDateFormat is built on each call with the given pattern; text that does not
        // match the pattern raises ParseException to the caller.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
    }

    public static long dateToLong(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /** 英文星期（Monday…Sunday）转 R.array.zhou_array 中对应的中文 */
    public static String getEnglishZhouToChina(Context context, String english) {
        if (english == null) {
            return "";
        }
        String[] zhou = context.getResources().getStringArray(R.array.zhou_array);
        for (int i = 0; i < ENGLISH_WEEK.length; i++) {
            // The index found here is used directly in the resource array, so zhou_array must hold
            // at least seven entries in Monday-to-Sunday order. Input is trimmed and matched
            // ignoring case; unmatched input is returned as given, untrimmed.
            if (ENGLISH_WEEK[i].equalsIgnoreCase(english.trim())) {
                return zhou[i];
            }
        }
        return english;
    }

    /** R.array.zhou_array 中的中文星期转英文（Monday…Sunday） */
    public static String getChinaZhouToEnglish(Context context, String china) {
        if (china == null) {
            return "";
        }
        String[] zhou = context.getResources().getStringArray(R.array.zhou_array);
        // Bounded by both array lengths; the match is exact after trimming, and unmatched text
        // comes back unchanged.
        for (int i = 0; i < zhou.length && i < ENGLISH_WEEK.length; i++) {
            if (zhou[i].equals(china.trim())) {
                return ENGLISH_WEEK[i];
            }
        }
        return china;
    }

    /** 今天 yyyy-MM-dd */
    public static String getDateTimeYYYYMMDD() {
        return DateTimeUtil.GetDataYYYYMMDDTime();
    }

    /** 今天 yyyy-MM-dd（接口的 date 参数） */
    public static String getDateTimeYYYYMMDDEN() {
        return DateTimeUtil.GetDataYYYYMMDDTime();
    }

    /** 现在 yyyy-MM-dd HH:mm:ss */
    public static String getDateTime() {
        return DateTimeUtil.GetNewDataTimeYMDhms();
    }

    public static String getFormatedDateTime(String pattern, long dateTime) {
        // Formats in the device's default time zone with the given pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(dateTime));
    }

    /** str 是否以其中一个前缀开头 */
    public static boolean checkStartsWithInStringArray(String str, String... prefixes) {
        if (str == null || prefixes == null) {
            return false;
        }
        for (String prefix : prefixes) {
            // Null entries are skipped, and an empty prefix matches any non-null string.
            if (prefix != null && str.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** 前4个字符（不足4个返回全部） */
    public static String getStrFromFourLength(String str) {
        if (str == null) {
            return "";
        }
        // Example: "abcdef" gives "abcd", and "ab" gives "ab".
        return str.length() > 4 ? str.substring(0, 4) : str;
    }

    /** 首页第一个标签显示的日期：M月d日 */
    public static String RefreshTextStr(String day) {
        return DateTimeUtil.format(DateTimeUtil.parse(day), "M月d日");
    }
}
