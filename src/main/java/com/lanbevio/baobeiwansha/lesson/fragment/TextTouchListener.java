/*
 * Makes the text WebView a single tap target: every touch is consumed, and only ACTION_UP acts, by
 * opening the fragment's full-screen view.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener {

    final TextFragment fragment;
    TextTouchListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                fragment.fullScreen();
                break;
        }

        return true;
    }
}
