/*
 * App facts: the release channel, the version name, and the web links shared for a post.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanbevio.baobeiwansha.BuildConfig;

public class CommonUtils {

    /** The channel of this build: the manifest's UMENG_CHANNEL meta-data, else the build flavor. */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return BuildConfig.FLAVOR;
    }

    public static String getVersionDatas(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /** The web page of a post: type 0 a play idea (post), 1 a forum post. */
    public static String getShareLink(int type, long id) {
        return ApiConfig.HOST + "/share/" + (type == 0 ? "post" : "forum") + "?id=" + id;
    }
}
