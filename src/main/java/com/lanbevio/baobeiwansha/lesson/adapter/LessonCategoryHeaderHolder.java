/*
 * Holds a sticky header view for LessonCategoryAdapter and keeps a reference to the adapter that
 * created it.
 */
package com.lanbevio.baobeiwansha.lesson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LessonCategoryHeaderHolder extends RecyclerView.ViewHolder {
    final LessonCategoryAdapter adapter;

    LessonCategoryHeaderHolder(LessonCategoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
