/*
 * Toggles the audio fragment's bottom bar on each click of the root view: VISIBLE becomes GONE,
 * and any other state becomes VISIBLE.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.view.View;

class AudioToggleClickListener implements View.OnClickListener {

    final AudioFragment audioFragment;

    AudioToggleClickListener(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onClick(View v) {
        if (audioFragment.bottomView.getVisibility() == View.VISIBLE) {
            audioFragment.bottomView.setVisibility(View.GONE);
        } else {
            audioFragment.bottomView.setVisibility(View.VISIBLE);
        }
    }
}
