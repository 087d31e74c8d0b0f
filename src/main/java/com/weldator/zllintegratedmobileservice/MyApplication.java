/*
 * Keeps a process-wide handle to the application and the user config loaded at start. It also
 * initializes the shared image loader once with default settings, which runs before any activity
 * is created.
 */
package com.weldator.zllintegratedmobileservice;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

/**
 * 应用入口：持有当前登录用户的配置，每次保存配置时由SharedPreferencesUtil.SaveConfig刷新
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getApplication returns null before that point.
     */
    private static MyApplication application;
    /**
     * Public and shared by the whole app, loaded once here from saved preferences.
     */
    public ConfigEntity configEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        configEntity = SharedPreferencesUtil.LoadConfig(this);
        // 图片加载器全局初始化，各图片适配器直接使用
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static MyApplication getApplication() {
        return application;
    }
}
