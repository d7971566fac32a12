package com.lanbevio.baobeiwansha.receive;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Plays the push SDKs' part the way each delivers to the app (a broadcast to the app's package, see the
 * stand-ins in stubs/), and reads what the device then shows: the notification, and what its tap starts.
 */
final class Push {

    static final String JPUSH_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    static final String JPUSH_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";

    private Push() {
    }

    static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** The message JSON the app's push server sends. */
    static String message(int type, String title, long postId, String url, long babyId) {
        JSONObject json = new JSONObject();
        json.put("message_type", type);
        json.put("message_title", title);
        json.put("post_id", postId);
        json.put("url", url);
        json.put("baby_id", babyId);
        return json.toJSONString();
    }

    /** Whether a task of the app is on the device (what util/AppStateUtils reads). */
    static void appRunning(boolean running) {
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        if (running) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = new ComponentName(app(), MainActivity.class);
            task.topActivity = new ComponentName(app(), MainActivity.class);
            shadowOf(manager).setTasks(Collections.singletonList(task));
        } else {
            shadowOf(manager).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        }
    }

    private static void send(Intent intent) {
        intent.setPackage(app().getPackageName());
        app().sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void jpush(String action, String extraJson) {
        Intent intent = new Intent(action);
        if (extraJson != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extraJson);
        }
        send(intent);
    }

    /** JPush's registration broadcast; the SDK puts the id in the extra "cn.jpush.android.REGISTRATION_ID". */
    static void jpushRegistration() {
        Intent intent = new Intent(JPUSH_REGISTRATION);
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", cn.jpush.android.api.JPushInterface.getRegistrationID(app()));
        send(intent);
    }

    /** A Getui pass-through message (action 10001, the JSON as the byte[] "payload"). */
    static void getuiMessage(String json) {
        Intent intent = new Intent(PushManager.ACTION);
        intent.putExtra("action", 10001);
        intent.putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
        intent.putExtra("taskid", "task-1");
        intent.putExtra("messageid", "message-1");
        send(intent);
    }

    /** Getui's client id report (action 10002). */
    static void getuiClientId(String clientId) {
        Intent intent = new Intent(PushManager.ACTION);
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        send(intent);
    }

    /** A MiPush message object under the SDK's action. */
    static void mi(String action, Serializable message) {
        Intent intent = new Intent(action);
        intent.putExtra(PushMessageReceiver.KEY_MESSAGE, message);
        send(intent);
    }

    /** The notification bar message MiPush showed, as it arrives and as it is tapped. */
    static void miArrivedAndTapped(String json) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(json);
        message.setNotified(true);
        mi(PushMessageReceiver.ACTION_ARRIVED, message);
        mi(PushMessageReceiver.ACTION_RECEIVE, message);
    }

    static MiPushCommandMessage miRegister(long resultCode, String regId) {
        MiPushCommandMessage command = new MiPushCommandMessage();
        command.setCommand("register");
        command.setCommandArguments(Collections.singletonList(regId));
        command.setResultCode(resultCode);
        return command;
    }

    static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    static void dismissAll() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /** The text the notification shows. */
    static String text(Notification notification) {
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        return String.valueOf(text);
    }

    /** Taps the notification: sends its PendingIntent and returns the activity that starts. */
    static Intent tap(Notification notification) throws PendingIntent.CanceledException {
        forgetStarted();
        notification.contentIntent.send();
        return onlyOne(awaitStarted(2000));
    }

    /** The one activity a tap started, or null for none. */
    private static Intent onlyOne(List<Intent> started) {
        if (started.isEmpty()) {
            return null;
        }
        org.junit.Assert.assertEquals("one tap, activities started: " + started, 1, started.size());
        return started.get(0);
    }

    /** Drops the record of activities started so far. */
    static void forgetStarted() {
        started();
    }

    /** The server's record of this device's push ids, or null. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static java.util.Map<String, Object> device() {
        try {
            // The server's JSON classes come from outside the sandbox: read them as plain maps.
            java.util.Map devices = server.AppServer.shared().state.devices;
            return (java.util.Map<String, Object>) devices.get(app().getIdfa());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activities started since the last look, in the order they were started (Robolectric keeps a stack). */
    static List<Intent> started() {
        java.util.LinkedList<Intent> intents = new java.util.LinkedList<>();
        for (Intent intent = Screens.nextStarted(); intent != null; intent = Screens.nextStarted()) {
            intents.addFirst(intent);
        }
        return intents;
    }

    /** Idles until an activity is started, then returns all started, in order (empty after the time runs out). */
    static List<Intent> awaitStarted(long millis) {
        final List<Intent> found = new java.util.ArrayList<>();
        Screens.waitFor(() -> found.addAll(started()), millis);
        return found;
    }

    /** The channels the app receives pushes on. */
    enum Channel { JPUSH, GETUI, XIAOMI }

    /**
     * Delivers a message on a channel the way its SDK does and taps it: for JPush and Getui the app shows the
     * notification (checked: it shows the message's title) and the tap sends its PendingIntent; MiPush shows its
     * own notification and reports the tap to the receiver. Returns the activity the tap starts, or null.
     */
    static Intent deliverAndTap(Channel channel, String json, String title) throws PendingIntent.CanceledException {
        forgetStarted();
        if (channel == Channel.XIAOMI) {
            miArrivedAndTapped(json);
            return onlyOne(awaitStarted(2000));
        }
        if (channel == Channel.JPUSH) {
            jpush(JPUSH_MESSAGE, json);
        } else {
            getuiMessage(json);
        }
        List<Notification> shown = shown();
        org.junit.Assert.assertEquals(channel + ": notifications shown", 1, shown.size());
        org.junit.Assert.assertEquals(channel + ": notification text", title, text(shown.get(0)));
        return tap(shown.get(0));
    }
}
