/*
 * Posts a notification whose tap sends a broadcast to NotificationReceiver carrying the real
 * target intent as the "realIntent" extra. intent2 is preferred when it is non-null, otherwise
 * intent is used. Every call uses notification id 1, so each new notification replaces the one
 * shown before.
 */
package com.lanbevio.baobeiwansha.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.receive.NotificationReceiver;

public class NotificationHelper {

	public static void show(String title, String content, Context context,
							Intent intent, Intent intent2) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This first Notification only supplies its when timestamp to the builder below, which
		// replaces it.
		Notification notif = new Notification(R.drawable.icon_bbws, content,
				System.currentTimeMillis());
		notif.flags = Notification.FLAG_AUTO_CANCEL;
		PendingIntent pendingIntent;
		
		Intent intent3 = intent2 != null ? intent2 : intent;
		
		Intent intent4 = new Intent(context, NotificationReceiver.class);
		intent4.setAction("com.lanbevio.baobeiwansha.clicktimes");
		intent4.putExtra("realIntent", intent3);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast, so only
		// the newest target is delivered. FLAG_IMMUTABLE: required from target SDK 31 on.
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent4,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notif = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon_bbws)
				.setTicker(content)
				.setWhen(notif.when)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();

		nm.notify(1, notif);
	}
}
