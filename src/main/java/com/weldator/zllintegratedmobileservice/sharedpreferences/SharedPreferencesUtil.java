/*
 * Maps each ConfigEntity field to a preference key of the same name in one private preferences
 * file. LoadConfig returns a new entity every call, with missing keys falling back to "" or false.
 * SaveConfig writes all nine fields in a single commit before anything reads them back.
 */
package com.weldator.zllintegratedmobileservice.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldator.zllintegratedmobileservice.MyApplication;

/**
 * Loads and saves the ConfigEntity in the app's shared preferences.
 */
public class SharedPreferencesUtil {

    /**
     * Both methods use this one name; changing it would leave previously saved settings unread.
     */
    private static final String PREFS_NAME = "ZLLIntegratedConfig";

    public static ConfigEntity LoadConfig(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        ConfigEntity configEntity = new ConfigEntity();
        configEntity.token = sp.getString("token", "");
        configEntity.userId = sp.getString("userId", "");
        configEntity.userName = sp.getString("userName", "");
        configEntity.password = sp.getString("password", "");
        configEntity.niCheng = sp.getString("niCheng", "");
        configEntity.userBuMenId = sp.getString("userBuMenId", "");
        configEntity.backAlleyUserId = sp.getString("backAlleyUserId", "");
        configEntity.IsTopApp = sp.getBoolean("IsTopApp", false);
        configEntity.IsHaveUser = sp.getBoolean("IsHaveUser", false);
        return configEntity;
    }

    /**
     * Writes every field, then refreshes the copy MyApplication holds, which MainActivity reads.
     */
    public static void SaveConfig(Context ctx, ConfigEntity configEntity) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("token", nonNull(configEntity.token));
        editor.putString("userId", nonNull(configEntity.userId));
        editor.putString("userName", nonNull(configEntity.userName));
        editor.putString("password", nonNull(configEntity.password));
        editor.putString("niCheng", nonNull(configEntity.niCheng));
        editor.putString("userBuMenId", nonNull(configEntity.userBuMenId));
        editor.putString("backAlleyUserId", nonNull(configEntity.backAlleyUserId));
        editor.putBoolean("IsTopApp", configEntity.IsTopApp);
        editor.putBoolean("IsHaveUser", configEntity.IsHaveUser);
        // commit blocks until the values are written to storage, so the reload below reads what
        // was just saved; its boolean result is not checked.
        editor.commit();
        MyApplication app = MyApplication.getApplication();
        if (app != null) {
            // Reloading instead of assigning the caller's object gives the application its own
            // instance, with nulls already turned into "", so later edits to the caller's entity
            // do not reach it.
            app.configEntity = LoadConfig(ctx);
        }
    }

    /**
     * Stores null as "", so the key is always written and LoadConfig reads "" for it, never null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
