/*
 * Static wrappers around Toast.makeText, all gated by the public enabled flag; setting it false
 * silences every method here. The private constructor throws, so the class is used only through
 * its static methods.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    public static boolean enabled = true;
    public static void showShort(Context context, CharSequence toast) {
        if (enabled) {
            // Only this overload recenters the toast with Gravity.CENTER; all the others keep
            // Toast's default placement.
            Toast ToastMsg = Toast.makeText(context, toast, Toast.LENGTH_SHORT);
            ToastMsg.setGravity(Gravity.CENTER, 0, 0);
            ToastMsg.show();
        }
    }

    /**
     * Despite its name, this makes a plain short toast with default gravity.
     */
    public static void showTop(Context context, CharSequence toast) {
        if (enabled) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The int overloads take a string resource id, which makeText resolves against the context.
     */
    public static void showShort(Context context, int toast) {
        if (enabled) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context context, CharSequence toast) {
        if (enabled) {
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(Context context, int toast) {
        if (enabled) {
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * duration goes to makeText as given, so callers pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void show(Context context, CharSequence toast, int duration) {
        if (enabled) {
            Toast.makeText(context, toast, duration).show();
        }
    }

    public static void show(Context context, int toast, int duration) {
        if (enabled) {
            Toast.makeText(context, toast, duration).show();
        }
    }
}
