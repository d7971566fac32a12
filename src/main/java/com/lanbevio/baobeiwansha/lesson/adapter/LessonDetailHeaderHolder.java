/*
 * Wraps the sticky header view for LessonDetailAdapter, holding a reference back to that adapter.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LessonDetailHeaderHolder extends RecyclerView.ViewHolder {
    final LessonDetailAdapter adapter;

    LessonDetailHeaderHolder(LessonDetailAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
