/*
 * Returns a device sign that is stored on the first call. The sign is taken from ANDROID_ID or,
 * when that is null or empty, from a random UUID with its dashes removed, giving 32 hex
 * characters.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备标识：登录（AppID）与在线检查（appID）必须一致，所以第一次取到后保存下来，以后都返回同一个值。
 */
public class DeviceUtil {
    private static final String PREFS = "device_sign";

    public static String getPhoneSign(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String sign = sp.getString("sign", null);
        if (sign == null) {
            sign = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (sign == null || sign.length() == 0) {
                sign = UUID.randomUUID().toString().replace("-", "");
            }
            // commit writes before returning, so every later call reads this value; without
            // storing it, a random fallback would differ on each call.
            sp.edit().putString("sign", sign).commit();
        }
        return sign;
    }
}
