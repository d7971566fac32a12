/*
 * Starts an image upload chain. upload fetches a token by GET through UrlUtil with what code 6,
 * and TokenResponseHandler handles the reply. That handler compresses the file and sends it
 * through QiniuUploadUtils, whose callback posts the result to the caller's handler. uploadImg
 * here offers a similar direct send through ImageUploadCallback.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.os.Handler;

import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class UploadUtil {
    public static void getToken(HashMap<String, String> params,String url, Handler tokenResponseHandler, UrlUtil urlUtil, int what) {
        // The params are joined into a query string by UrlUtil.getUrl. The reply reaches
        // tokenResponseHandler under what, or under -1 on failure.
        urlUtil.requestByGet(UrlUtil.getUrl(url, params), tokenResponseHandler, what);
    }

    public static void uploadImg(ByteArrayOutputStream out, String key, String
            token, String fileName, Handler mHandler, int what) {
        UploadManager uploadManager = new UploadManager(QiniuUploadUtils.UPLOAD_CONFIG);
        SimpleDateFormat time_format = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
        LogUtils.d("UploadUtils", "-----------uploadImg()----key--------"+key);
        // The stream's bytes, the key and the token go to q.put together with an
        // ImageUploadCallback, which posts the outcome to mHandler under what.
        uploadManager.put(out.toByteArray(), key, token, new ImageUploadCallback(what, mHandler), null);
    }

    public static void upload(Context context,UrlUtil urlUtil, HashMap<String, String> paramsMap,
                              String requestUrl, String key,
                              String filePath, Handler imgResultHandler) {
        // The handler keeps the context, key, path and result handler until the token reply
        // arrives, since the upload can only start then.
        TokenResponseHandler tokenResponseHandler = new TokenResponseHandler(context, key, filePath, imgResultHandler);
        // 6 must match the only case TokenResponseHandler switches on; any other code would make
        // the token reply do nothing.
        getToken(paramsMap, requestUrl, tokenResponseHandler, urlUtil, 6);
    }
}
