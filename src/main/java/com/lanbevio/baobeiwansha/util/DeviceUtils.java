/*
 * The device's id ("idfa" in the server's requests): Android's ANDROID_ID, or, on a device without
 * one, a random id made once and kept in the preferences.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {

    public static String getIdfa(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = (String) SpUtils.get(context, "deviceId", "");
            if (id.length() == 0) {
                id = UUID.randomUUID().toString();
                SpUtils.put(context, "deviceId", id);
            }
        }
        return id;
    }
}
