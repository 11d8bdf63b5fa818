/*
 * Logs at error level, under the fixed LogUtils tag or under a caller's tag; the private
 * constructor leaves only the static methods.
 */
package com.talrevo.base.ybuts;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void eTag(String tag, String msg) {
        Log.e(tag, msg);
    }
}
