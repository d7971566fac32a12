/*
 * Refreshes a download notification on this handler's looper, taking the notification id from the
 * message's what field.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.NotificationHelper;

final class DownloadServiceHandler extends Handler {
	final DownloadService service;
	
	DownloadServiceHandler(DownloadService service) {
		this.service = service;
	}

	// msg.what 为通知 id
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		NotificationHelper.updateNotification(service, msg.what);
	}
}
