/*
 * The app's log: d and debug both write a debug line to android.util.Log under the given tag.
 */
package com.lanbevio.baobeiwansha.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
