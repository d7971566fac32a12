/*
 * Receives the tap on a push notification shown by widget/NotificationHelper (action
 * "com.lanbevio.baobeiwansha.clicktimes") and starts the screen the notification was built for,
 * carried in the extra "realIntent". A receiver has no activity task, so the start needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.lanbevio.baobeiwansha.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbevio.baobeiwansha.util.LogUtils;

public class NotificationReceiver extends BroadcastReceiver {
    String tag = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent realIntent = intent.getParcelableExtra("realIntent");
        LogUtils.debug(tag, "notification clicked: " + realIntent);
        realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(realIntent);
    }
}
