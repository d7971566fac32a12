/*
 * Holds the static currentUser shared by all callers; it is null until something assigns it.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;

import com.lanbevio.baobeiwansha.bean.UserDetail;

public class UserUtils {

    public static UserDetail currentUser;

    public static void getUserDetail(final Context context, final  Long uid, String from) {
    }

}
