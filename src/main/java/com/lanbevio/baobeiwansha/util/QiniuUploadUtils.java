/*
 * Helpers for the QiniuUploadUtils path. getToken GETs ApiConfig.QINIU_TOKEN_URL with the given
 * params. uploadImg sends a byte stream with a key and token, and reports through
 * QiniuUploadCallback.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Handler;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class QiniuUploadUtils {
    /** Qiniu's uploads go to the upload host at ApiConfig.HOST (the server's address) in place of Qiniu's. */
    static final Configuration UPLOAD_CONFIG = new Configuration.Builder()
            .zone(new FixedZone(new String[]{URI.create(ApiConfig.HOST).getAuthority()}))
            .useHttps(ApiConfig.HOST.startsWith("https:")).build();

    public static void getToken(HashMap<String, String> params, Handler tokenResponseHandler, UrlUtil urlUtil, int what) {
        // The reply reaches tokenResponseHandler under what on success, or under -1 on failure.
        urlUtil.requestByGet(UrlUtil.getUrl(ApiConfig.QINIU_TOKEN_URL, params), tokenResponseHandler, what);
    }

    public static void uploadImg(ByteArrayOutputStream out, String key, String
            token, Handler mHandler, int what) {
        UploadManager uploadManager = new UploadManager(UPLOAD_CONFIG);
        SimpleDateFormat time_format = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
        LogUtils.d("UploadUtils", "-----------uploadImg()----key--------" + key);
        // The bytes, key and token go to q.put, and the result comes back to mHandler under what
        // through QiniuUploadCallback.
        uploadManager.put(out.toByteArray(), key, token, new QiniuUploadCallback(what, mHandler), null);
    }

}
