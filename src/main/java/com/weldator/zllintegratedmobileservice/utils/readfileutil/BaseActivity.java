/*
 * Registers each activity with AppManager after the framework's onCreate. It unregisters the
 * activity before the framework's onDestroy, so finishAllActivity can reach every screen still
 * alive.
 */
package com.weldator.zllintegratedmobileservice.utils.readfileutil;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 界面基类：创建时登记到 AppManager，销毁时移出，退出帐号时一起关闭。不设置内容视图，
 * 子类可在 super.onCreate 之后 requestWindowFeature。
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the list without calling finish, so a teardown that is not a
        // real exit leaves the activity to be recreated normally.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
