/*
 * Converts date strings between the app's formats through one lenient parser. parse finds a
 * four-digit year, a month and an optional day anywhere in the text, then the first time after
 * them. Every public helper formats the resulting Date, so inputs can be server timestamps,
 * dashed, dotted or Chinese display text, and unparsable input yields "" or 0. The stringToDate
 * family tries an exact pattern first and falls back to the same parser.
 */
package com.weldator.zllintegratedmobileservice.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期时间工具。格式约定：
 * yyyy-MM-dd HH:mm（选择器、闹钟）、yyyy-MM-dd HH:mm:ss、yyyy-MM-dd，
 * 以及界面上显示的中文格式 yyyy年MM月dd日 HH:mm / yyyy年MM月dd日。
 * 所有方法不抛受检异常：null 或无法解析的输入返回 ""（整数返回 0）。
 */
public class DateTimeUtil {
    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_CHINA = "yyyy年MM月dd日 HH:mm";
    public static final String FORMAT_CHINA_YMD = "yyyy年MM月dd日";

    // 年月日（任意单个分隔符：- . / 年 月）与时分秒
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?");
    /**
     * Digits after the seconds are ignored, so 08:30:15.123 sets 8, 30 and 15; the hour is not
     * range-checked, and the lenient Calendar rolls an hour such as 25 into the next day.
     */
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");
    /**
     * Indexed by DAY_OF_WEEK minus 1, since Calendar numbers Sunday 1 through Saturday 7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 宽松解析：服务器时间（yyyy-MM-ddTHH:mm:ss.fff）、本类各格式、yyyy.M.d、yyyy-MM；无日期返回 null。 */
    static Date parse(String s, boolean lastDate) {
        if (s == null) {
            return null;
        }
        Matcher d = DATE.matcher(s);
        int start = -1;
        String y = null, m = null, day = null;
        // Each find continues after the previous match; with lastDate false the first date wins,
        // otherwise the loop keeps the last one. start records where the kept date ended.
        while (d.find()) {
            start = d.end();
            y = d.group(1);
            m = d.group(2);
            day = d.group(3);
            if (!lastDate) {
                break;
            }
        }
        // start stays -1 only when no date matched, so a string holding just a time returns null
        // here.
        if (start < 0) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        // clear zeroes hours, minutes, seconds and milliseconds, so a date without a time means
        // midnight.
        c.clear();
        // Calendar months are 0-based, hence m - 1; a missing day, as in a year-month string,
        // becomes the 1st, and out-of-range parts such as month 13 roll into the next year instead
        // of failing.
        c.set(Integer.parseInt(y), Integer.parseInt(m) - 1, day == null ? 1 : Integer.parseInt(day));
        Matcher t = TIME.matcher(s);
        // Searching from start means digits of the date itself are never read as a time, and a
        // time written before the date is ignored.
        if (t.find(start)) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t.group(1)));
            c.set(Calendar.MINUTE, Integer.parseInt(t.group(2)));
            if (t.group(3) != null) {
                c.set(Calendar.SECOND, Integer.parseInt(t.group(3)));
            }
        }
        return c.getTime();
    }

    static Date parse(String s) {
        return parse(s, false);
    }

    static String format(Date date, String pattern) {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe;
        // a null date gives "" instead of throwing.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Returns an adjustable Calendar for the parsed date, or null, so each caller can return ""
     * when parsing fails.
     */
    private static Calendar calendarOf(String s) {
        Date date = parse(s);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static int field(String s, int field) {
        return field(parse(s), field);
    }

    private static int field(Date date, int field) {
        if (date == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is 0-based and is shifted to 1-12; other fields come back as Calendar
        // gives them, and an unparsable input returns 0.
        return field == Calendar.MONTH ? c.get(field) + 1 : c.get(field);
    }

    /** 任意可解析的时间转为 yyyy-MM-dd HH:mm；接受中文格式、中间有多个空格、只有日期（时间记为00:00），重复的日期取最后一个。 */
    public static String GetDataYYYYMMDDEnglishTime(String str) {
        if (str == null) {
            return "";
        }
        // lastDate true makes a string holding two dates convert the second one.
        Date date = parse(str, true);
        if (date == null) {
            // With no date at all, a bare time is placed on today's date, so "08:05" becomes today
            // at 08:05.
            Matcher t = TIME.matcher(str);
            if (!t.find()) {
                return "";
            }
            // t.group() is only the matched time, so any text around it is dropped.
            date = parse(GetDataYYYYMMDDTime() + " " + t.group());
        }
        return format(date, FORMAT_YMDHM);
    }

    /** yyyy-MM-dd HH:mm(:ss) 转中文显示格式；isDate 为 true 时只要日期部分。 */
    public static String GetDataTimeToChina(String time, boolean isDate) {
        return format(parse(time), isDate ? FORMAT_CHINA_YMD : FORMAT_CHINA);
    }

    /** 当前时间 yyyy-MM-dd HH:mm */
    public static String GetDataTime() {
        return format(new Date(), FORMAT_YMDHM);
    }

    /** 当前时间，中文显示格式 */
    public static String GetNewDataTime() {
        return GetDataTimeToChina(GetDataTime(), false);
    }

    /** 当前日期 yyyy-MM-dd */
    public static String GetDataYYYYMMDDTime() {
        return format(new Date(), FORMAT_YMD);
    }

    /** 取日期部分 yyyy-MM-dd */
    public static String GetDataYYYYMMDDTime(String time) {
        return format(parse(time), FORMAT_YMD);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String GetNewDataTimeYMDhms() {
        return format(new Date(), FORMAT_YMDHMS);
    }

    /** 当前时间 HH:mm */
    public static String GetDataHHmmTime() {
        return format(new Date(), "HH:mm");
    }

    /** endTime 晚于 startTime 时返回 endTime 的中文显示格式，否则（或无法解析）返回 "" */
    public static String GetEndtimeBigToStarttime(String endTime, String startTime) {
        Date end = parse(endTime);
        Date start = parse(startTime);
        // after is strict, so equal times also return "".
        if (end == null || start == null || !end.after(start)) {
            return "";
        }
        // Goes through the yyyy-MM-dd HH:mm text, which drops seconds before the display format is
        // applied.
        return GetDataTimeToChina(format(end, FORMAT_YMDHM), false);
    }

    /** 中文显示格式的时间加一小时，仍为中文显示格式 */
    public static String GetDataNextTime(String time) {
        // Adding 3,600,000 ms also crosses midnight, so 23:30 becomes 00:30 on the next day;
        // lastDate true picks the latest date if the text holds more than one.
        Date date = parse(time, true);
        if (date == null) {
            return "";
        }
        return format(new Date(date.getTime() + 60 * 60 * 1000L), FORMAT_CHINA);
    }

    /** 当月第一天 yyyy-MM-dd */
    public static String getFirstDayDateOfMonth(String day) {
        Calendar c = calendarOf(day);
        if (c == null) {
            return "";
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c.getTime(), FORMAT_YMD);
    }

    /** 当月最后一天 yyyy-MM-dd */
    public static String getLastDayOfMonth(String day) {
        Calendar c = calendarOf(day);
        if (c == null) {
            return "";
        }
        // getActualMaximum gives 28, 29, 30 or 31 for the parsed month and year, so February of a
        // leap year ends on the 29th.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c.getTime(), FORMAT_YMD);
    }

    /** 所在周的星期一 yyyy-MM-dd */
    public static String getWeekBeginDate(String day) {
        Calendar c = calendarOf(day);
        if (c == null) {
            return "";
        }
        // (DAY_OF_WEEK + 5) % 7 is the number of days back to Monday: Monday 2 gives 0, Wednesday
        // 4 gives 2, Sunday 1 gives 6, so Sunday counts as the last day of its week.
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return format(c.getTime(), FORMAT_YMD);
    }

    /** 当年一月一日 yyyy-MM-dd */
    public static String getFirstDayDateOfYear(String day) {
        Calendar c = calendarOf(day);
        if (c == null) {
            return "";
        }
        c.set(Calendar.DAY_OF_YEAR, 1);
        return format(c.getTime(), FORMAT_YMD);
    }

    /** 月份（1-12） */
    public static int GetSelectDataMonth(String day) {
        return field(day, Calendar.MONTH);
    }

    /** 日 */
    public static int GetSelectDataDay(String day) {
        return field(day, Calendar.DAY_OF_MONTH);
    }

    public static int GetDataYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份（1-12） */
    public static int GetDataMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int GetDataDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** yyyy-MM-dd HH:mm 中的小时 */
    public static int GetSelectDataSmoilH(String time) {
        // Returns 0 both for midnight and for an unparsable string.
        return field(time, Calendar.HOUR_OF_DAY);
    }

    /** yyyy-MM-dd HH:mm 中的分钟 */
    public static int GetSelectDataSmoilM(String time) {
        return field(time, Calendar.MINUTE);
    }

    public static int DefaultGetSelectDataYear(String time, String pattern) {
        // stringToDate uses either the exact pattern or the lenient parser, so the year is the
        // same for inputs in either form.
        return field(stringToDate(time, pattern), Calendar.YEAR);
    }

    /** 月份（1-12），与 AlarmManagerUtil.setAlarm 的月份一致 */
    public static int DefaultGetSelectDataMonth(String time, String pattern) {
        // field adds one to Calendar's month and setAlarm subtracts it back.
        return field(stringToDate(time, pattern), Calendar.MONTH);
    }

    public static int DefaultGetSelectDataDay(String time, String pattern) {
        return field(stringToDate(time, pattern), Calendar.DAY_OF_MONTH);
    }

    /** yyyy年MM月dd日HH时 */
    public static String GetChineseDateIsYMDh(String time) {
        return format(parse(time), "yyyy年MM月dd日HH时");
    }

    /** 按 pattern 解析；不符合 pattern 时宽松解析，仍失败返回 null */
    public static Date stringToDate(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start and ignores trailing text, and this format is
            // lenient, so input beginning in the pattern's form succeeds; a ParseException or an
            // invalid pattern falls through to the lenient parser.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (Exception e) {
            return parse(time);
        }
    }

    /** 星期几（星期一…星期日） */
    public static String getWeekOfDate(String time, String pattern) {
        Date date = stringToDate(time, pattern);
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Monday has DAY_OF_WEEK 2, so it reads index 1, 星期一.
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** MM月dd日 */
    public static String GetDateToMonthDay(String time, String pattern) {
        return format(stringToDate(time, pattern), "MM月dd日");
    }

    /** yyyy-MM-dd 转 yyyy-MM-dd HH:mm（00:00） */
    public static String YMDStringToYMDhs(String day) {
        // parse leaves the time at zero, so a date-only input always ends with 00:00.
        return format(parse(day), FORMAT_YMDHM);
    }

    /** 日历控件选中的 yyyy.M.d 转 yyyy-MM-dd */
    public static String GetDataYYYYMMDD(String day) {
        // parse accepts one-digit month and day, so a single-digit month or day from the picker
        // comes out padded to two digits.
        return format(parse(day), FORMAT_YMD);
    }

    /** 服务器日期转成月历控件标记用的 key：yyyy.M.d（不补零，与 MonthView 一致） */
    public static String GetSpritDate(String day) {
        // M and d print without leading zeros, so padded server dates and unpadded picker dates
        // map to the same key.
        return format(parse(day), "yyyy.M.d");
    }

    /** yyyy-MM-dd HH:mm:ss 转 yyyy-MM-dd */
    public static String GetEnglandDateIsYMD(String time) {
        return format(parse(time), FORMAT_YMD);
    }

    /** yyyy-MM-dd HH:mm:ss 转 yyyy-MM-dd HH:mm */
    public static String GetDateIsYMDhm(String time) {
        return format(parse(time), FORMAT_YMDHM);
    }

    /** 日（不补零） */
    public static String GetDateIsd(String day) {
        return format(parse(day), "d");
    }

    /** 月（不补零） */
    public static String GetDateIsMM(String day) {
        return format(parse(day), "M");
    }
}
