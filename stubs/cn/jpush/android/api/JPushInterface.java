/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (the JPush SDK can't be had). It keeps a
 * registration id per device (in its own preferences file) and hands it out; it opens no
 * connection and shows no notification. A run or test plays the SDK's part by sending the broadcast
 * the app's receiver reads, e.g. action "cn.jpush.android.intent.REGISTRATION" (or MESSAGE_RECEIVED
 * with the message JSON in the string extra "cn.jpush.android.EXTRA") to the app's package.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    static final String PREFS = "jpush_stand_in";
    static final String KEY_ID = "registration_id";

    /** The SDK's logging; the stand-in logs nothing. */
    public static void setDebugMode(boolean debug) {
    }

    /** Registers the device: gives it a registration id the first time, and keeps it afterwards. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_ID, "").isEmpty()) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_ID, id).commit();
        }
    }

    /** The device's registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    /** Session statistics in the SDK; nothing to do here. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The builder for notifications of the given id; the stand-in shows no notifications. */
    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
