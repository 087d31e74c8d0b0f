/*
 * Keeps a static stack of live activities. BaseActivity adds each one in onCreate and removes it
 * in onDestroy, and finishAllActivity finishes everything still listed and empties the stack. The
 * singleton instance carries no state of its own.
 */
package com.weldator.zllintegratedmobileservice.utils.readfileutil;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开着的界面栈：退出帐号时用 finishAllActivity 关掉所有界面。
 */
public class AppManager {
    /**
     * Static and created lazily on the first add, so every method first checks it for null.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 界面创建时加入栈（重复加入只记一次） */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Null is ignored, and an activity already listed is not added twice.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** 结束并移出指定界面；不在栈中或已在结束中的界面也可以传入（onDestroy 里调用） */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack != null) {
            activityStack.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 只移出栈，不结束（BaseActivity.onDestroy 用：配置变化重建时不能 finish） */
    void removeActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /** 结束所有界面 */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // Iterates over a copy, so the stack is not changed while it is being walked, and
        // activities already finishing are left alone.
        for (Activity activity : new java.util.ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared in one step after the loop, so later onDestroy calls find nothing to remove.
        activityStack.clear();
    }
}
