/*
 * Wraps the sticky header view for LessonListAdapter2 and keeps a reference to that adapter.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LessonListHeaderHolder extends RecyclerView.ViewHolder {
    final LessonListAdapter2 adapter;

    LessonListHeaderHolder(LessonListAdapter2 adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
