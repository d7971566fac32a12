/*
 * Stand-in for Getui's com.igexin.sdk.PushManager (the Getui SDK can't be had). initialize gives
 * the device a client id the first time (kept in the stand-in's own preferences file) and opens no
 * connection. A run or test plays the SDK's part by sending a broadcast with action ACTION to the
 * app's package, with the int extra "action": 10002 and the string extra "clientid" for the client
 * id, or 10001 and the byte[] extra "payload" (message JSON, plus "taskid"/"messageid") for a
 * pass-through message.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    /** The broadcast action of this app's Getui messages (the manifest registers GePushReceiver for it). */
    public static final String ACTION = "com.igexin.sdk.action.baobeiwansha";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        if (prefs.getString("clientid", "").isEmpty()) {
            prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }
}
