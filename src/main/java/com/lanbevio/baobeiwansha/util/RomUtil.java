/*
 * Logs Build.MANUFACTURER, then reports true only on exact, case-sensitive equality with "Xiaomi",
 * so "xiaomi" gives false.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Build;

public class RomUtil {

   public static boolean isMIUI() {
       LogUtils.d("SysUtils", Build.MANUFACTURER);
       if(Build.MANUFACTURER.equals("Xiaomi")){
           return  true;
       }
       return false;
    }
}
