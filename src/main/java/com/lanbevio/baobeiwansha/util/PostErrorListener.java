/*
 * Error listener for POST requests. It logs the error under the owning UrlUtil's tag, then sends
 * what -1 with the error message text as obj.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostErrorListener implements Response.ErrorListener {
    final UrlUtil owner;
    final Handler handler;

    PostErrorListener(UrlUtil owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(owner.tag, error.getMessage(), error);
        Message msg = Message.obtain();
        msg.obj = error.getMessage();
        msg.what = -1;
        handler.sendMessage(msg);
    }
}
