/*
 * Handles the server reply to MiReceive.update() and logs a success line when the response meta
 * code is "200". A what of -1 skips everything; for any other what, msg.obj must be a
 * ResponseBean. Codes 56 and 46 log the same line, and any other code logs nothing.
 */
package com.lanbevio.baobeiwansha.receive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanbevio.baobeiwansha.bean.ResponseBean;

class MiResultHandler extends Handler {
    final MiReceive activity;

    MiResultHandler(MiReceive activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != -1) {
            ResponseBean response = (ResponseBean) msg.obj;
            if (response.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    case 56:
                        Log.d(activity.logTag, "UPLOAD NOTIFICATION SUCCESS");
                        break;
                    case 46:
                        Log.d(activity.logTag, "UPLOAD NOTIFICATION SUCCESS");
                        break;
                }
            }
        }
    }
}
