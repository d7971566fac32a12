/*
 * Helpers for the QiniuUploadUtils path. getToken GETs ApiConfig.QINIU_TOKEN_URL with the given
 * params. uploadImg sends a byte stream with a key and token, and reports through
 * QiniuUploadCallback.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;

import com.h.a.d.q;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class QiniuUploadUtils {
    public static void getToken(HashMap<String, String> params, Handler tokenResponseHandler, UrlUtil urlUtil, int what) {
        // The reply reaches tokenResponseHandler under what on success, or under -1 on failure.
        urlUtil.requestByGet(UrlUtil.getUrl(ApiConfig.QINIU_TOKEN_URL, params), tokenResponseHandler, what);
    }

    public static void uploadImg(ByteArrayOutputStream out, String key, String
            token, Handler mHandler, int what) {
        q uploadManager = new q();
        SimpleDateFormat time_format = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
        LogUtils.d("UploadUtils", "-----------uploadImg()----key--------" + key);
        // The bytes, key and token go to q.put, and the result comes back to mHandler under what
        // through QiniuUploadCallback.
        uploadManager.put(out.toByteArray(), key, token, new QiniuUploadCallback(what, mHandler), null);
    }

}
