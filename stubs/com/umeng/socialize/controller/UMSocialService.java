/*
 * Stand-in for Umeng social's com.umeng.socialize.controller.UMSocialService (Umeng socialize can't
 * be had). Sign-in completes with the identity a setting gives: the system property
 * "bbws.social.identity.<platform>" (e.g. "bbws.social.identity.weixin") or else
 * "bbws.social.identity", holding a JSON object of the profile keys (WeChat: nickname, openid,
 * headimgurl, unionid, sex; QQ: screen_name, profile_image_url, gender, openid; Sina: uid,
 * screen_name, profile_image_url, ...). Without one, doOauthVerify calls onCancel and
 * getPlatformInfo answers a status other than 200 with no profile. Share (openShare) completes
 * without sending anything: the registered share listeners hear onStart, then onComplete with status
 * 200 for the first platform of the share board. Listeners are called on the main thread, after the
 * call returns.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    public static final String IDENTITY_PROPERTY = "bbws.social.identity";
    /** The status of getPlatformInfo when no identity is set. */
    public static final int STATUS_NO_IDENTITY = 40000;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, String> appWebSites = new HashMap<SHARE_MEDIA, String>();
    private final List<UMediaObject> shareMedia = new ArrayList<UMediaObject>();
    private final List<SocializeListeners.SnsPostListener> shareListeners = new ArrayList<SocializeListeners.SnsPostListener>();
    private String shareContent;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    /** Adds one more medium (an image or a platform's share content) to the share. */
    public void setShareMedia(UMediaObject media) {
        shareMedia.add(media);
    }

    public void setAppWebSite(SHARE_MEDIA platform, String url) {
        appWebSites.put(platform, url);
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        shareListeners.add(listener);
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        shareListeners.remove(listener);
    }

    /** Completes the share at once; nothing is sent anywhere. */
    public void openShare(Activity activity, boolean closeAfterShare) {
        Log.d(descriptor, "share (not sent): " + shareContent + " with " + shareMedia.size() + " media");
        final SHARE_MEDIA platform = config.getPlatforms().isEmpty() ? SHARE_MEDIA.WEIXIN : config.getPlatforms().get(0);
        final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>(shareListeners);
        post(new Runnable() {
            @Override
            public void run() {
                for (SocializeListeners.SnsPostListener listener : listeners) {
                    listener.onStart();
                    listener.onComplete(platform, 200, new SocializeEntity(descriptor));
                }
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        final JSONObject identity = identity(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (identity == null) {
                    listener.onCancel(platform);
                    return;
                }
                Bundle value = new Bundle();
                String uid = identity.getString("uid") != null ? identity.getString("uid") : identity.getString("openid");
                value.putString("uid", uid);
                value.putString("access_token", "stand-in-" + uid);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        final JSONObject identity = identity(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (identity == null) {
                    listener.onComplete(STATUS_NO_IDENTITY, null);
                } else {
                    listener.onComplete(200, new HashMap<String, Object>(identity));
                }
            }
        });
    }

    private static JSONObject identity(SHARE_MEDIA platform) {
        String text = System.getProperty(IDENTITY_PROPERTY + "." + platform.name().toLowerCase(),
                System.getProperty(IDENTITY_PROPERTY, ""));
        return text.trim().isEmpty() ? null : JSON.parseObject(text);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
