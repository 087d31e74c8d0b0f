/*
 * Keeps a one-minute online check pending while the service runs. Each start arms a single wake-up
 * alarm that broadcasts to OnLineReceiver, and destroying the service cancels it. Because the same
 * PendingIntent is used every time, a new start replaces the pending alarm instead of adding a
 * second one.
 */
package com.weldator.zllintegratedmobileservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * 后台在线服务：定时唤起OnLineReceiver检查当前手机帐号是否仍在线，OnLineReceiver检查通过后再次开启本服务
 */
public class BackgroudOnLineService extends Service {

    /** 在线检查间隔 1分钟 */
    private static final int ONLINE_CHECK_TIME = 60 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Elapsed time since boot counts sleep and ignores wall-clock changes. The wakeup type
        // wakes the device to deliver the broadcast.
        long triggerAtTime = SystemClock.elapsedRealtime() + ONLINE_CHECK_TIME;
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, getOnLinePendingIntent());
        // If the process is killed the service is not recreated, so the next check depends on a
        // fresh start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // 停止服务时取消定时，已排定的检查不再把服务重新开启
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.cancel(getOnLinePendingIntent());
        super.onDestroy();
    }

    private PendingIntent getOnLinePendingIntent() {
        Intent i = new Intent(this, OnLineReceiver.class);
        // The fixed request code 0 and the same explicit intent yield an equal PendingIntent on
        // every call, which lets set replace and cancel match the earlier alarm. FLAG_IMMUTABLE is
        // required when targeting Android 12 or later.
        return PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
