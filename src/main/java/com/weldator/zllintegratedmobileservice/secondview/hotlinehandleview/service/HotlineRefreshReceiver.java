/*
 * Handles an incoming broadcast by first telling in-app listeners, through a local broadcast with
 * action RefreshHotlineCase, to refresh the hotline case list, and then starting
 * HotlineBackgroudService.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

public class HotlineRefreshReceiver extends BroadcastReceiver {
    private Context ctx;
    private ConfigEntity configEntity;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        configEntity = SharedPreferencesUtil.LoadConfig(ctx);

        //通知本地监听者刷新热线案件列表
        Intent isRefreshIntent = new Intent("RefreshHotlineCase");
        // LocalBroadcastManager delivers only within this app process, so only receivers
        // registered with it see this intent.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(isRefreshIntent);

        Intent refreshIntent = new Intent(context, HotlineBackgroudService.class);
        context.startService(refreshIntent);
    }
}
