/*
 * Completion callback for uploads started by UploadUtil.uploadImg. It turns the JSON reply into a
 * ResponseBean and forwards it as a Message to the handler given at construction.
 */
package com.lanbevio.baobeiwansha.util;

import static com.umeng.socialize.utils.Log.i;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.lanbevio.baobeiwansha.bean.ResponseBean;

import org.json.JSONObject;

final class ImageUploadCallback implements UpCompletionHandler {
    final Handler handler;
    final int what;
    ImageUploadCallback(int what, Handler handler) {
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        i("UploadImageUtil",info.toString());
        // A failed upload has no reply: the handler gets what -1 with the error text, as for a
        // failed request.
        if (response == null) {
            Message fail = new Message();
            fail.obj = info.error;
            fail.what = -1;
            handler.sendMessage(fail);
            return;
        }
        // fastjson parses the reply's text form into a ResponseBean, which becomes the message
        // object.
        ResponseBean responseBean = JSON.parseObject(response.toString(), ResponseBean.class);
        Message msg = new Message();
        msg.obj = responseBean;
        // The what code chosen by the caller is reused, so one handler can tell different uploads
        // apart.
        msg.what = what;
        handler.sendMessage(msg);
        LogUtils.d("UploadImageUtil","--------------response--------------"+response.toString());
    }
}
