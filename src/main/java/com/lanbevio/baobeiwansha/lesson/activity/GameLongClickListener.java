/*
 * Consumes every long press by returning true, so the view's default long-press handling never
 * runs.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;

class GameLongClickListener implements View.OnLongClickListener {
    final GameActivity activity;

    GameLongClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
