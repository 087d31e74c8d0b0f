/*
 * Stand-in for the JPush SDK's JPushInterface, which no registry here serves. It has only the member
 * the app calls. It reaches no push server and delivers nothing: setAlias records the alias in a
 * static field, where tests can read it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The alias last set, or null before any setAlias. */
    public static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
