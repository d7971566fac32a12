/*
 * Success listener for GET requests made by UrlUtil.requestByGet. It parses the reply text into a
 * ResponseBean and sends it to the handler under the caller's what code.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;

class StringResponseListener implements Response.Listener<String> {
    final UrlUtil owner;
    final String url;
    final int what;
    final Handler handler;

    StringResponseListener(UrlUtil owner, String url, int what, Handler handler) {
        this.owner = owner;
        this.url = url;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        try {
            ResponseBean responseBean = JSON.parseObject(response, ResponseBean.class);
            Message msg = new Message();
            msg.obj = responseBean;
            msg.what = what;
            handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = -1;
            handler.sendMessage(msg);
        }
    }
}
