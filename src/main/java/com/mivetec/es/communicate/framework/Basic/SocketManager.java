/*
 * Keeps a process-wide list of ESSocket instances and uses a repeating alarm to retry logon for
 * sockets in status 2. Each alarm broadcast collects those sockets into busySockets and starts a
 * worker thread. busySockets stays non-empty until the worker ends, which blocks overlapping
 * rounds. init must be called first, because the alarm, the receiver and the wake lock all use the
 * stored context.
 */
package com.mivetec.es.communicate.framework.Basic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;

public class SocketManager {
	private Context context;
	private List<ESSocket> sockets;

	private ReconnectReceive reconnectReceiver;
	private PendingIntent pendingIntent;
	private List<ESSocket> busySockets = new ArrayList<ESSocket>();
	private Logger logger = Logger.getLogger(SocketManager.class);

	private SocketManager() {
	}

	public static SocketManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Synchronized on this instance, the same lock onReceive takes while walking the list.
	 */
	public synchronized void register(ESSocket socket) {
		if (sockets == null) {
			sockets = new ArrayList<ESSocket>();
		}
		sockets.add(socket);
	}

	public void init(Context context) {
		this.context = context;
	}
 
	/**
	 * The alarm fires first after the given seconds and then repeats at that interval; for
	 * example, 30 gives now+30000 ms and a 30000 ms period. The receiver's filter uses the same
	 * action that the pending intent broadcasts.
	 */
	public void scheduleReconnect(int seconds) {
		if (pendingIntent == null) {
			logger.info("reconnect#fill in pendingintent");
			Intent theIntent = new Intent("action_heartBeat");
			pendingIntent = PendingIntent
					.getBroadcast(context, 0, theIntent, 0);
			if (pendingIntent == null) {
				logger.error("Reconnect");
				return;
			}
		}
		if (reconnectReceiver == null) {
			reconnectReceiver = new ReconnectReceive();
		}
		IntentFilter filter = new IntentFilter("action_heartBeat");
		context.registerReceiver(reconnectReceiver, filter);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + seconds * 1000, seconds * 1000, pendingIntent);

	}

	/**
	 * Cancels the alarm, unregisters the receiver and clears pendingIntent, so the next
	 * scheduleReconnect builds a new one.
	 */
	public void distory() {
		logger.debug("cancel reconnect");
		if (pendingIntent == null) {
			logger.error("pi is null");
		} else {
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pendingIntent);
			if (reconnectReceiver == null) {
				reconnectReceiver = new ReconnectReceive();
			}
			context.unregisterReceiver(reconnectReceiver);
			pendingIntent = null;
		}
	}

	public class ReconnectReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (busySockets) {
				// A round in progress leaves busySockets non-empty, so broadcasts are ignored
				// until the worker clears it.
				if (!busySockets.isEmpty()) {
					return;
				}
				synchronized (SocketManager.this) {
					for (ESSocket socket : sockets) {
						// status 2: socket waiting to be logged on again
						if (socket.getStatus() == 2) {
							busySockets.add(socket);
						} 
					}
				}
				if (busySockets.size() > 0) {
					new ReconnectWorker().start();
				}
			}
		}

	}

	private final class ReconnectWorker extends Thread {

		private Random random = new Random();

		@Override
		public final void run() {

			try {
				// Waits a random 0 to 9 whole seconds.
				Thread.sleep(random.nextInt(10) * 1000);
			} catch (InterruptedException e1) { 
				e1.printStackTrace();
			}
			PowerManager pManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running during the logons. The finally block
			// clears busySockets even if a logon throws.
			PowerManager.WakeLock wl = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"receive reconnect broadcast");
			if (wl != null) {
				try {
					wl.acquire();
					for (ESSocket busySocket : busySockets) {
						try {
							busySocket.logon();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} finally {
					synchronized (busySockets) {
						busySockets.clear();
					}
					wl.release();
				}
			}

		}

	}

	/**
	 * The instance is created on the first call to getInstance, because class initialization runs
	 * only once.
	 */
	private static final class SingletonHolder {
		static SocketManager instance = new SocketManager();
	}
}
