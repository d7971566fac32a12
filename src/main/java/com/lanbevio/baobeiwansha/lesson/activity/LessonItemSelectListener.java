package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Switches fragment and index to the picked position, with no offset applied.
 */
class LessonItemSelectListener implements AdapterView.OnItemSelectedListener {

    final LessonDetailActivity activity;

    LessonItemSelectListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        activity.setCurrentItem(i);
        activity.curPosition = i;
        activity.setSelectFragment(i);
        // The recommend tag shows only on the last item, and only while offClassCount is
        // positive. With an empty item list no position matches.
        if (i == activity.lessonDetail.getLesson_items().size() - 1 && activity
                .offClassCount > 0) {//如果当前选中的是最后一个Item
            activity.recommendTag.setVisibility(View.VISIBLE);
            activity.lastPage = true;
        } else {
            activity.recommendTag.setVisibility(View.GONE);
            activity.lastPage = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
