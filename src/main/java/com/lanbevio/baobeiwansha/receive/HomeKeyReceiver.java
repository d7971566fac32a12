/*
 * Logs the action of every broadcast it receives and, for ACTION_CLOSE_SYSTEM_DIALOGS, also logs
 * the reason extra. Each of the four known reason strings adds one more debug line. It changes no
 * state and starts nothing; an unknown or missing reason gets only the generic reason line.
 */
package com.lanbevio.baobeiwansha.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbevio.baobeiwansha.util.LogUtils;

/**
 * 监听Home键等关闭系统对话框的事件，并记录原因
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeReceiver";
    /**
     * This is the key of the string extra carried by the close-dialogs broadcast; the REASON_
     * constants are compared against its value.
     */
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_RECENT_APPS = "recentapps";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_LOCK = "lock";
    private static final String REASON_ASSIST = "assist";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debug(TAG, "onReceive: action: " + action);
        // The intent must carry an action, because equals is called on it.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(EXTRA_REASON);
            LogUtils.debug(TAG, "reason: " + reason);
            // The constants sit on the left of equals, so a missing (null) reason simply matches
            // no branch.
            if (REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                LogUtils.debug(TAG, "homekey");
            }
            else if (REASON_RECENT_APPS.equals(reason)) {
                // 长按Home键 或者 activity切换键
                LogUtils.debug(TAG, "long press home key or activity switch");

            }
            else if (REASON_LOCK.equals(reason)) {
                // 锁屏
                LogUtils.debug(TAG, "lock");

            }
            else if (REASON_ASSIST.equals(reason)) {
                // samsung 长按Home键
                LogUtils.debug(TAG, "assist");

            }
        }
    }
}
