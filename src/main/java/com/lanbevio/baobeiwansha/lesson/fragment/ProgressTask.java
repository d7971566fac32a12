/*
 * Timer task that VideoFragment schedules once a second. On the timer thread it only posts message
 * 10002 to ProgressHandler, leaving all player and view work to that handler.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final VideoFragment fragment;
    final Handler handler;
    ProgressTask(VideoFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {

        // No tick is posted while the user drags the seek bar, so the bar does not jump back under
        // the finger.
        if (!fragment.seeking) {
            try {
                Message m = new Message();
                m.what = 10002;
                handler.sendMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
