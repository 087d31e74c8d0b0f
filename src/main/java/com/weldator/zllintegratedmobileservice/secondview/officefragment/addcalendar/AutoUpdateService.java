/*
 * Schedules one wakeup broadcast to AutoUpdateReceiver each time the service is started. The first
 * start of a service instance waits FIRST_DELAY and every later start waits UPDATE_INTERVAL. The
 * service sets only one alarm per start, so repeating depends on the service being started again.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 自动更新日历后台服务
 * 定时发送广播给AutoUpdateReceiver，由它获取当天日程并设置提醒闹钟，AutoUpdateReceiver再重新启动本服务
 */
public class AutoUpdateService extends Service {
	/** 启动后第一次更新的延时(毫秒) */
	private static final long FIRST_DELAY = 10 * 1000;
	/** 之后每次更新的间隔(毫秒) */
	private static final long UPDATE_INTERVAL = 30 * 60 * 1000;
	/**
	 * Kept per instance, so if the system recreates the service, its next start uses the short
	 * delay again.
	 */
	private boolean isFirst = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		long triggerAtTime = System.currentTimeMillis() + (isFirst ? FIRST_DELAY : UPDATE_INTERVAL);
		isFirst = false;
		Intent i = new Intent(this, AutoUpdateReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every start, so
		// each set call replaces the pending alarm rather than adding another.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
		return super.onStartCommand(intent, flags, startId);
	}
}
