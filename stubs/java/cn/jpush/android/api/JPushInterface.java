/*
 * Stand-in for the JPush SDK's JPushInterface, which no registry here serves. It has only the member
 * the app calls. It reaches no push server and delivers nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
