/*
 * Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (the MiPush SDK can't be had).
 * registerPush gives the device a registration id the first time (kept in the stand-in's own
 * preferences file) and opens no connection. A run or test plays the SDK's part by sending the
 * broadcast PushMessageReceiver reads (see there), e.g. a MiPushCommandMessage "register" with
 * result code 0 and the id as first argument.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        if (prefs.getString("regid", "").isEmpty()) {
            prefs.edit().putString("regid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        Logger.log("register app " + appId + ": " + prefs.getString("regid", ""));
    }

    /** The SDK checks the manifest entries it needs; the stand-in needs none. */
    public static void checkManifest(Context context) {
    }
}
