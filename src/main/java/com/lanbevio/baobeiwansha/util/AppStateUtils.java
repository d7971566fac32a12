/*
 * Answers two questions about running tasks through ActivityManager.getRunningTasks. isTopActivy
 * compares the newest task's top activity with a given name. isOpenApplication looks for a task
 * that belongs entirely to ApiConfig.APP_PACKAGE_NAME.
 */
package com.lanbevio.baobeiwansha.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class AppStateUtils {
    public static String appPackageName = "com.yuanfen.viewpage";

    public static boolean isTopActivy(Context context, String cmdName) {
        boolean isTop = false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, because just its top activity is compared.
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
        String cmpNameTemp = null;

        if (null != runningTasks && !runningTasks.isEmpty()) {
            // The component's toString form is what gets compared, so cmdName must match that
            // exact text, not a bare class name.
            cmpNameTemp = runningTasks.get(0).topActivity.toString();
            Log.e("cmpname", "cmpname:" + cmpNameTemp);
        }
        // A null task list leaves cmpNameTemp null, and the method reports false rather than
        // comparing.
        if (null == cmpNameTemp) return false;

        if(cmpNameTemp.equals(cmdName)){
            isTop = true;
        }

        return isTop;
    }


    public static  boolean isOpenApplication(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Scans up to 100 tasks and stops at the first match.
        List<ActivityManager.RunningTaskInfo> recentTasks = mActivityManager.getRunningTasks(100);
        boolean isOpenApplication = false;
        for (ActivityManager.RunningTaskInfo appProcess : recentTasks) {
            // Both the top and the base activity must be in the app's package, so a task started
            // by another app whose top is ours does not count.
            if(appProcess.topActivity.getPackageName().equals(ApiConfig.APP_PACKAGE_NAME) &&
                    appProcess.baseActivity.getPackageName().equals(ApiConfig.APP_PACKAGE_NAME)){
                isOpenApplication=true;
                break;
            }
        }
        return isOpenApplication;
    }
}
