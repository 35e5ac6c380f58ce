/*
 * d and the throwable form of e log under the fixed tag; e(tag, msg) uses the caller's tag
 * instead.
 */
package com.talvelia.nj.commmon.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "hzz";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
