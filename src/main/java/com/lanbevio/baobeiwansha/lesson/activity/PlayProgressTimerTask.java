/*
 * Runs on the timer's thread and posts a what-10002 message to the handler, which updates the
 * progress on the handler's thread.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class PlayProgressTimerTask extends TimerTask {

    final LessonPlayActivity activity;
    final Handler handler;

    PlayProgressTimerTask(LessonPlayActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // No tick is sent while the user drags the seek bar, so the thumb is not pulled back
        // mid-drag.
        if (!activity.seeking) {
            try {
                Message msg = new Message();
                msg.what = 10002;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
