/*
 * Error listener for GET requests. It sends what -1 with the text of error.getMessage() as obj,
 * matching the failure code the success listener uses for bad replies.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;

import com.a.a.t.a_2;
import com.a.a.y;

class ErrorResponseListener implements a_2 {
    final UrlUtil owner;
    final Handler handler;

    ErrorResponseListener(UrlUtil owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(y error) {
        Message msg = Message.obtain();
        msg.obj = error.getMessage();
        msg.what = -1;
        handler.sendMessage(msg);
    }
}
