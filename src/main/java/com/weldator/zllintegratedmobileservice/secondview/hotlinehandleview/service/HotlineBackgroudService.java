/*
 * Keeps a one-shot refresh alarm scheduled while the service is started. onStartCommand sets a
 * single alarm REFRESH_INTERVAL ahead on the elapsed-realtime clock, waking the device when it
 * fires, and the alarm broadcasts to HotlineRefreshReceiver; onDestroy cancels that alarm. Both
 * methods build the PendingIntent the same way, which is what lets the cancel match the pending
 * alarm.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * 热线案件后台刷新服务
 * 每次启动设置一次闹钟，到时发送广播给HotlineRefreshReceiver，由它通知"RefreshHotlineCase"并重新启动本服务
 */
public class HotlineBackgroudService extends Service {
	/** 刷新间隔(毫秒) */
	private static final long REFRESH_INTERVAL = 60 * 1000;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service can only be started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// A new alarm for the same PendingIntent replaces any that is still pending, so repeated
		// starts leave one alarm rather than several.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + REFRESH_INTERVAL, getRefreshPendingIntent());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// 主界面关闭时停止服务：取消已排定的刷新，不再重新开启本服务
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(getRefreshPendingIntent());
		super.onDestroy();
	}

	private PendingIntent getRefreshPendingIntent() {
		Intent i = new Intent(this, HotlineRefreshReceiver.class);
		// The same component, request code 0 and flags are used on every call, so each call refers
		// to one PendingIntent; FLAG_UPDATE_CURRENT reuses it, and FLAG_IMMUTABLE stops its intent
		// from being changed by whoever sends it.
		return PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
