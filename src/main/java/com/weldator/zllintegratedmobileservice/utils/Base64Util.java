/*
 * Decodes standard Base64 text into bytes, returning an empty array for null instead of throwing.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.util.Base64;

/**
 * 标准 Base64（聊天内容）。
 */
public class Base64Util {

    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        return Base64.decode(str, Base64.DEFAULT);
    }
}
