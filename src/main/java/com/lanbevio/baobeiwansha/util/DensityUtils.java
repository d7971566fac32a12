/*
 * Converts pixels to density-independent pixels with the screen's density.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;

public class DensityUtils {

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
