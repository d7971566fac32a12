/*
 * Holds a sticky header view for LessonListAdapter; it keeps the adapter but binds no data.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LessonHeaderViewHolder extends RecyclerView.ViewHolder {
    final LessonListAdapter adapter;

    LessonHeaderViewHolder(LessonListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
    }
}
