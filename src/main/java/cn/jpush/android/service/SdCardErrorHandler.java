/*
 * Shows a Toast saying the SD card cannot be used whenever any message arrives, ignoring its
 * content.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SdCardErrorHandler extends Handler {
	final DownloadService service;

	
	private Context context;

	public SdCardErrorHandler(DownloadService service, Context context) {
		// Bound to the main looper so the Toast is shown on the UI thread whatever thread sends
		// the message.
		super(context.getMainLooper());
		this.service = service;
		this.context = context;
	}

	// Toast提示SDCard不可用
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1 is Toast.LENGTH_LONG.
		Toast.makeText(context, "SDCard can not work", 1).show();
	}
}
