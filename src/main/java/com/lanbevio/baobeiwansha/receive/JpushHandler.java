/*
 * Logs upload success under the JpushReceive's tag when a message with what 46 or 56 carries a
 * ResponseBean with meta code "200".
 */
package com.lanbevio.baobeiwansha.receive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanbevio.baobeiwansha.bean.ResponseBean;

class JpushHandler extends Handler {
	final JpushReceive receiver;
	JpushHandler(JpushReceive receiver) {
		this.receiver = receiver;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// -1 short-circuits before the cast; any other what needs a ResponseBean in obj, and other
		// what values log nothing.
		if (msg.what != -1
				&& ((ResponseBean) msg.obj).getMeta().getCode()
						.equals("200")) {
			switch (msg.what) {
			case 46:
				Log.d(receiver.tag, "UPLOAD NOTIFICATION SUCCESS");
				break;
			case 56:
				Log.d(receiver.tag, "UPLOAD NOTIFICATION SUCCESS");
				break;
			}
		}
	}
}
