/*
 * A TimerTask whose run only sets the static MainActivity.backPressed back to false, so the next
 * back press finds the flag cleared.
 */
package com.lanbevio.baobeiwansha.activity;

import java.util.TimerTask;

/**
 * 重置 MainActivity 的标志
 *
 */
class ResetFlagTask extends TimerTask {
    final MainActivity activity;

    ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.backPressed = false;// 重置标志
    }
}
