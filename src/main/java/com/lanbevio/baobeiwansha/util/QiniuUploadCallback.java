/*
 * Completion callback for QiniuUploadUtils.uploadImg. It parses the JSON reply into a ResponseBean
 * and posts it to the stored handler under the stored what code.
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

final class QiniuUploadCallback implements UpCompletionHandler {
    final Handler handler;
    final int what;
    QiniuUploadCallback(int what, Handler handler) {
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        i("UploadUtils",info.toString());
        // A failed upload has no reply: the handler gets what -1 with the error text, as for a
        // failed request.
        if (response == null) {
            Message fail = new Message();
            fail.obj = info.error;
            fail.what = -1;
            handler.sendMessage(fail);
            return;
        }
        // The reply's text form is parsed with fastjson; the resulting bean becomes msg.obj for
        // the receiving handler.
        ResponseBean responseBean = JSON.parseObject(response.toString(), ResponseBean.class);
        Message msg = new Message();
        msg.obj = responseBean;
        // When the chain starts from TokenResponseHandler, this code is 21.
        msg.what = what;
        handler.sendMessage(msg);
        LogUtils.d("UploadUtils","--------------response--------------"+response.toString());
    }
}
