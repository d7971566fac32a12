/*
 * Error listener for POST requests. It logs the error under the owning UrlUtil's tag, then sends
 * what -1 with the error message text as obj.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.a.a.t.a_2;
import com.a.a.y;

class PostErrorListener implements a_2 {
    final UrlUtil owner;
    final Handler handler;

    PostErrorListener(UrlUtil owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(y error) {
        Log.e(owner.tag, error.getMessage(), error);
        Message msg = Message.obtain();
        msg.obj = error.getMessage();
        msg.what = -1;
        handler.sendMessage(msg);
    }
}
