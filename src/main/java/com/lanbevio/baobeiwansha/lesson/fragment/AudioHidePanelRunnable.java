/*
 * Hides the audio fragment's bottom control bar when run; the fragment posts it three seconds
 * after playback starts or after the first tap.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.view.View;

class AudioHidePanelRunnable implements Runnable {

    final AudioFragment audioFragment;

    AudioHidePanelRunnable(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void run() {
        audioFragment.bottomView.setVisibility(View.GONE);
    }
}
