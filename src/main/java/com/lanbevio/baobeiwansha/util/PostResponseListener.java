/*
 * Success listener for POST requests made by UrlUtil.requestByPost; it wraps the parsed reply in a
 * Message for the caller's handler.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;

class PostResponseListener implements Response.Listener<String> {
    final UrlUtil owner;
    final int what;
    final Handler handler;

    PostResponseListener(UrlUtil owner, int what, Handler handler) {
        this.owner = owner;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        ResponseBean responseBean = null;
        int code = what;
        try {
            responseBean = JSON.parseObject(response, ResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
        }
        Message msg = new Message();
        msg.obj = responseBean;
        msg.what = code;
        handler.sendMessage(msg);
    }
}
