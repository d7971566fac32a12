/*
 * Error listener for GET requests. It sends what -1 with the text of error.getMessage() as obj,
 * matching the failure code the success listener uses for bad replies.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final UrlUtil owner;
    final Handler handler;

    ErrorResponseListener(UrlUtil owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Message msg = Message.obtain();
        msg.obj = error.getMessage();
        msg.what = -1;
        handler.sendMessage(msg);
    }
}
