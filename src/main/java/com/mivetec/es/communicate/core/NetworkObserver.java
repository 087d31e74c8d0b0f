/*
 * Tracks device connectivity on Android through one shared instance. init stores the Context,
 * reads the current state and registers a receiver for connectivity broadcasts. Each broadcast
 * updates networkConnected and notifies every listener added with
 * setOnNetworkStatesChangeListener. destory unregisters the receiver and drops the Context and
 * listeners, after which init can register again. Listener changes and notification snapshots
 * share the instance lock.
 */
package com.mivetec.es.communicate.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 网络状态监听（android平台特性）
 */
public class NetworkObserver{
	public static NetworkObserver getInstance(){
		return Holder.INSTANCE;
	}

	private static final class Holder { 
		static NetworkObserver INSTANCE = new NetworkObserver(); 
	} 
	
	/** 网络监听接收者 */
	private NetworkReceive networkReceive;
	/** 应用上下文 */
	private Context context;
	/**
	 * 网络变化监听
	 */
	public interface OnNetworkStatesChangeListener{
		/**
		 * 网络变化监听
		 * @param isOpened 网络是否打开，否则关闭
		 */
		void onNetworkStatesChange(boolean isOpened);
	}
	
	private Logger logger = Logger.getLogger(NetworkReceive.class);
	
	private boolean networkConnected = false;
	
	public NetworkObserver init(Context context){
		// Only the first call after construction or after destory registers a receiver; later
		// calls keep the existing Context.
		if(this.context == null){
			// The Context must be stored before isNetworkConnected runs, because that method
			// returns false while context is null.
			this.context = context;
			networkConnected = isNetworkConnected();
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);  
			networkReceive = new NetworkReceive(); 
			context.registerReceiver(networkReceive, filter);
		}
		return this;
	}
	
	
	public synchronized void destory(){
		if(context != null && networkReceive != null){
			context.unregisterReceiver(networkReceive); 
			networkReceive = null;
		}
		context = null;
		if(listeners != null){
			listeners.clear();
			listeners = null;
		}
		
	}
	
	private List<OnNetworkStatesChangeListener> listeners;
	
	/**
	 * 设置网络状态变化监听器
	 * @param listener 监听器
	 */
	public synchronized void setOnNetworkStatesChangeListener(OnNetworkStatesChangeListener listener){
		if(listener != null){
			if(listeners == null){
				listeners = new ArrayList<OnNetworkStatesChangeListener>();
			}
			// Duplicates are ignored, so a listener added twice is called once per broadcast.
			if(!listeners.contains(listener)){
				listeners.add(listener);
			}
		}
	}
	
	/**
	 * 数据连通性
	 * @return true 是，否则不通
	 */
	public boolean isNetworkConnected() {
		if(context != null){
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Queries the system on each call rather than returning the networkConnected field;
			// having no active network counts as disconnected.
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * 动态网络检测
	 */
	public class NetworkReceive extends BroadcastReceiver{  
		@Override
		public void onReceive(Context context, Intent intent) {  
			// 如果相等的话就说明网络状态发生了变化  
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { 
				// The extra defaults to false, so a broadcast without it is treated as the network
				// being up.
				boolean netWorkState = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY ,false);  
				if (netWorkState) {
					networkConnected = false;
					logger.debug("Network was shut down ");
				}else{
					networkConnected = true;
					logger.debug("The network is opened");
				}
				
				// 通知所有监听器
				List<OnNetworkStatesChangeListener> snapshot = null;
				// Copying the list under the lock lets listeners run outside it, so a listener
				// that calls setOnNetworkStatesChangeListener or destory does not disturb this
				// loop.
				synchronized (NetworkObserver.this) {
					if(listeners != null){
						snapshot = new ArrayList<OnNetworkStatesChangeListener>(listeners);
					}
				}
				if(snapshot != null){
					for(OnNetworkStatesChangeListener listener : snapshot){
						listener.onNetworkStatesChange(networkConnected);
					}
				}
			}  
		}  
	}  
}
