/*
 * Timer task that, on each run, sends the given handler a new Message with what 10001 unless the
 * activity's seeking flag is set; an exception from sending is caught and printed, so it does not
 * escape run and stop the timer.
 */
package com.lanbevio.baobeiwansha.player;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class ProgressTickTask extends TimerTask {

    final Handler handler;
    final PlayerActivity activity;

    ProgressTickTask(PlayerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!activity.seeking) {
            try {
                Message msg = new Message();
                msg.what = 10001;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
