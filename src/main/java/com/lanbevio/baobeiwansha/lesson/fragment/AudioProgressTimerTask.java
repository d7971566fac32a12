/*
 * Runs once a second on the Timer's thread and posts a what-10003 message to the handler, which
 * updates the seek bar on the handler's thread.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class AudioProgressTimerTask extends TimerTask {

    final AudioFragment audioFragment;
    final Handler handler;

    AudioProgressTimerTask(AudioFragment audioFragment, Handler handler) {
        this.audioFragment = audioFragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Skips the tick while the user drags the seek bar.
        if (!audioFragment.isSeeking) {
            try {
                Message msg = new Message();
                msg.what = 10003;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
