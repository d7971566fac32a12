/*
 * Receives the reply to the upload token request and, on success, compresses the file at filePath
 * and uploads it. The upload's result is posted to the handler passed in. Failed requests are
 * logged, and a server-side error shows the server's message as a short toast.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.bean.ResponseBean;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

final class TokenResponseHandler extends Handler {
    final Context context;
    final String key;
    final String filePath;
    final Handler handler;
    TokenResponseHandler(Context context, String key, String filePath, Handler outHandler) {
        this.context = context;
        this.key = key;
        this.filePath=filePath;
        this.handler=outHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String uploadToken = "";
        // -1 is the failure code sent by ErrorResponseListener, and by StringResponseListener when
        // parsing fails. In that case obj is not a ResponseBean, so it is left untouched.
        if(msg.what!=-1){
            ResponseBean responseBean = (ResponseBean) msg.obj;
            // Only a meta code equal to the string "200" counts as success; any other code toasts
            // the meta message.
            if (responseBean.getMeta().getCode().equals("200")) {
                // Only what 6, the code UploadUtil.upload uses, is handled; other codes fall
                // through and do nothing.
                switch (msg.what) {
                    // upload token response
                    case 6:
                        // TokenTypeReference lets fastjson return the data field as a HashMap of
                        // strings, from which the uploadtoken entry is read.
                        HashMap<String, String> data = JSON.parseObject(responseBean.getData(), new TokenTypeReference(this));
                        uploadToken = data.get("uploadtoken");
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        LogUtils.d("", "------uploadToken------"+uploadToken);
                        // A reply without an uploadtoken entry skips compression and upload, so
                        // the outer handler receives no message at all.
                        if (uploadToken != null) {
                            try{
                                // Compression and upload sit in separate try blocks, so an
                                // exception from either is logged here and never leaves
                                // handleMessage.
                                out = ImageCompressUtils.compress(context, key, filePath);
                            }catch (Exception e){
                                e.printStackTrace();
                                LogUtils.d("UploadImageUtil", "图片压缩失败");
                            }
                            try{
                                // The file path serves as the upload key, and the outer handler
                                // receives the result under what 21 via QiniuUploadCallback.
                                QiniuUploadUtils.uploadImg(out, filePath, uploadToken, handler, 21);
                            }catch (Exception e){
                                e.printStackTrace();
                                LogUtils.d("UploadImageUtil", "图片上传失败");
                            }

                        }

                        break;
                }
            } else {
                String tip = responseBean.getMeta().getMessage();
                ToastUtil.showShort(context, tip);

            }
        }else{
            LogUtils.d("UploadImageUtil", "request net error");
        }
    }
}
