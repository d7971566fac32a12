/*
 * Handles a server reply for the JpushReceive it holds and logs with that receiver's tag field. A
 * what of -1 is ignored; otherwise msg.obj must be a ResponseBean. Only meta code "200" together
 * with what 56 or 46 logs the success line.
 */
package com.lanbevio.baobeiwansha.receive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanbevio.baobeiwansha.bean.ResponseBean;

class JpushMessageHandler extends Handler {
    final JpushReceive activity;

    JpushMessageHandler(JpushReceive activity) {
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
                        Log.d(activity.tag, "UPLOAD NOTIFICATION SUCCESS");
                        break;
                    case 46:
                        Log.d(activity.tag, "UPLOAD NOTIFICATION SUCCESS");
                        break;
                }
            }
        }
    }
}
