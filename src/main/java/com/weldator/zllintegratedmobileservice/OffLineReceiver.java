/*
 * Handles the forced-offline broadcast. It reads the saved config and, if a token is present,
 * clears and saves it, stops the background online service, opens LoginActivity in a fresh task
 * and finishes every tracked activity. Clearing the token first makes later deliveries of the same
 * broadcast return early.
 */
package com.weldator.zllintegratedmobileservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.AppManager;

/**
 * 下线广播"OffLine"：帐号已不在本机登录，清除token并返回登录界面
 */
public class OffLineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigEntity configEntity = SharedPreferencesUtil.LoadConfig(context);
        // 每个页面都注册了接收者，同一条广播只由第一个处理
        if (configEntity.token.length() == 0) {
            return;
        }
        Toast.makeText(context, "当前帐号已在其他设备登录，请重新登录!", Toast.LENGTH_LONG).show();
        // Saved before LoginActivity starts, so its onCreate sees an empty token and shows the
        // form, still prefilled with the stored name and password.
        configEntity.token = "";
        SharedPreferencesUtil.SaveConfig(context, configEntity);
        // 停止后台在线服务
        context.stopService(new Intent(context, BackgroudOnLineService.class));
        // 返回登录界面并关闭所有页面
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK is required when starting an activity from a receiver's context. Combined with
        // CLEAR_TASK, it removes the activities already in that task.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
        // Closes the pages tracked by AppManager after the login screen has been launched.
        AppManager.getAppManager().finishAllActivity();
    }
}
