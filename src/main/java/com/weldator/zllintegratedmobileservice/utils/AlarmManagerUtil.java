/*
 * Turns a calendar date and time into an epoch time and registers a broadcast alarm for
 * RingReceived carrying the reminder's id, text and trigger time. Each distinct trigger minute
 * gets its own PendingIntent, so alarms at different minutes coexist, while setting the same
 * minute again replaces the earlier one. flag chooses between an alarm repeating every flag days
 * and a one-shot exact alarm.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar.RingReceived;

import java.util.Calendar;

/**
 * 日程闹钟：到点发出广播 com.weldator.zllintegrated.RING 给 RingReceived。
 */
public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.weldator.zllintegrated.RING";

    /**
     * @param flag            0 只响一次；大于0 每隔 flag 天重复
     * @param month           月份 1-12（与 DateTimeUtil.DefaultGetSelectDataMonth 相同）
     * @param id              闹钟编号，随广播带给 RingReceived
     * @param week            星期（保留，随广播带出）
     * @param tips            提示文字
     * @param soundOrVibrator 提醒方式（调用处都是2：响铃加震动），随广播带出
     */
    public static void setAlarm(Context context, int flag, int year, int month, int day, int hour, int minute,
                                int id, int week, String tips, int soundOrVibrator) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the milliseconds and every other field, so the trigger falls exactly on
        // second 0 of the given minute; month is shifted from 1-12 to Calendar's 0-11.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        long triggerAtMillis = calendar.getTimeInMillis();

        Intent intent = new Intent(ALARM_ACTION);
        intent.setClass(context, RingReceived.class);// 显式广播，API 26 以后静态注册的接收者才收得到
        intent.putExtra("id", id);
        intent.putExtra("week", week);
        intent.putExtra("msg", tips);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        intent.putExtra("time", triggerAtMillis);// RingReceived 按它找本地保存的日程
        // 以触发时间（分钟）作请求码，每个时间一个闹钟，后设的不会顶掉先设的
        int requestCode = (int) (triggerAtMillis / 60000L);
        // With an equal request code and intent, FLAG_UPDATE_CURRENT keeps one PendingIntent and
        // replaces its extras with this call's id and message; FLAG_IMMUTABLE is added only from
        // API 23, where it first exists.
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, piFlags);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getSystemService may return null; then nothing is scheduled and the caller gets no
        // signal.
        if (am == null) {
            return;
        }
        if (flag > 0) {
            // Repeats every flag days from the first trigger, so flag 7 gives a weekly alarm; the
            // product is a long because INTERVAL_DAY is a long, and repeating alarms are inexact
            // on newer releases.
            am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, flag * AlarmManager.INTERVAL_DAY, sender);
            return;
        }
        // When exact alarms need a permission that is not granted, the calls below throw
        // SecurityException, and the alarm is still set for the same time, only without exactness.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // Unlike setExact, this variant also fires while the device is in Doze.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
            }
        } catch (SecurityException e) {
            // 不允许精确闹钟时退回普通闹钟
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
        }
    }
}
