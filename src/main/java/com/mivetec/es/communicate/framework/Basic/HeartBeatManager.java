/*
 * Drives periodic heartbeats by firing connection event 1 on every registered
 * AbstractPacketChannel. Construction starts a java.util.Timer that fires after 10 seconds and
 * then every 15. scheduleHeartbeat adds an AlarmManager broadcast that fires the same event at a
 * caller-chosen interval, and cancelHeartbeatTimer stops both. init must supply the Context before
 * scheduling or cancelling, since both use it.
 */
package com.mivetec.es.communicate.framework.Basic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * 心跳定时管理
 *
 */
public class HeartBeatManager {
	public static HeartBeatManager getInstance() {
		return Holder.INSTANCE;
	}

	private static final class Holder {
		static HeartBeatManager INSTANCE = new HeartBeatManager();
	}

	private HeartBeatManager() {
		startTimer();
	}

	private void startTimer() {
		TimerTask task = new TimerTask() {
			public void run() {
				for (AbstractPacketChannel msgBus : msgBuses) {
					msgBus.onConnectionEvent(1);
				}
			}
		};
		timer = new Timer();
		// The first run comes after 10000 ms and then repeats every 15000 ms, whatever interval is
		// given to scheduleHeartbeat.
		timer.schedule(task, 10000, 15000);
	}

	private Logger logger = Logger.getLogger(HeartBeatManager.class);
	private Timer timer;
	private boolean scheduled = false;
	private Context context;
	private HeartBeatReceive heartBeatReceiver;
	private PendingIntent pendingIntent;
	/**
	 * Copy-on-write, so the timer thread and the receiver can iterate while register adds a
	 * channel.
	 */
	private List<AbstractPacketChannel> msgBuses = new CopyOnWriteArrayList<AbstractPacketChannel>();

	public void init(Context context) {
		this.context = context;
	}

	public void register(AbstractPacketChannel msgBus) {
		if (msgBus != null) {
			if (!msgBuses.contains(msgBus)) {
				msgBuses.add(msgBus);
			}
		}
	}

	public void scheduleHeartbeat(int second) {

		// While scheduled is true, further calls do nothing, so the receiver is registered and the
		// alarm set once until cancelHeartbeatTimer clears the flag.
		if (!scheduled) {
			if (timer == null) {
				// cancelHeartbeatTimer nulls timer, so scheduling after a cancel restarts the
				// 10/15-second timer as well.
				startTimer();
			}
			if (pendingIntent == null) {
				logger.info("heartbeat#fill in pendingintent");
				Intent intent = new Intent("action_heartBeat");
				pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				if (pendingIntent == null) {
					logger.error("heartbeat#pi is null");
					return;
				}

			}
			if (!scheduled) {
				if (heartBeatReceiver == null) {
					heartBeatReceiver = new HeartBeatReceive();
				}
				IntentFilter filter = new IntentFilter("action_heartBeat");
				context.registerReceiver(heartBeatReceiver, filter);
			}
			scheduled = true;

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// For example, second = 30 sets the first broadcast 30000 ms from now and repeats it
			// every 30000 ms, waking the device if needed.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ 1000 * second, 1000 * second, pendingIntent);
		}
	}

	public class HeartBeatReceive extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			for (AbstractPacketChannel msgBus : msgBuses) {
						msgBus.onConnectionEvent(1);
			}
		}
	}

	public void cancelHeartbeatTimer() {
		logger.info("heartbeat#cancelHeartbeatTimer");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// pendingIntent is created before scheduled becomes true, so when it is null there is no
		// alarm or receiver to undo.
		if (pendingIntent == null) {
			logger.error("heartbeat#pi is null");
			return;
		}
		final AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
		if (scheduled) {
			if (heartBeatReceiver != null) {
				context.unregisterReceiver(heartBeatReceiver);
			}
			heartBeatReceiver = null;
		}
		scheduled = false;
	}
}
