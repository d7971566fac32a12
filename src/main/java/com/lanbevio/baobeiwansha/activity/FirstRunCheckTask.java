/*
 * Chooses SplashActivity's first step from the stored "isFirst" flag, which reads as true when
 * absent. A first run opens the guide and closes the splash screen; a later run starts the version
 * check.
 */
package com.lanbevio.baobeiwansha.activity;

import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;

class FirstRunCheckTask implements Runnable
{

    final SplashActivity activity;

    FirstRunCheckTask(SplashActivity splashActivity) {
        super();
        activity = splashActivity;
    }

    public void run() {
        boolean flag = ((Boolean) SpUtils.get(activity.getApplicationContext(), "isFirst", Boolean.valueOf(true))).booleanValue();
        LogUtils.d(activity.tag, (new StringBuilder("isFirst")).append(flag).toString());
        if (flag) {
            GuideActivity.start(activity);
            // Both flags are written before finishing, so the guide shows once and the next launch
            // takes the version-check path with isLogin false.
            SpUtils.put(activity.getApplicationContext(), "isFirst", Boolean.valueOf(false));
            SpUtils.put(activity.getApplicationContext(), "isLogin", Boolean.valueOf(false));
            activity.finish();
        } else {
            activity.getVersionByNet();
        }
    }
}
