package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records each selection. Fragments switch, shifted by lessonCount, only while showOffClass is set.
 */
class LessonDetailItemSelectListener implements AdapterView.OnItemSelectedListener {

    final LessonDetailActivity activity;

    LessonDetailItemSelectListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        activity.offClassPosition = i;
        if (activity.showOffClass) {
            activity.setCurrentItem(i + activity.lessonCount);
            activity.setSelectFragment(i + activity.lessonCount);
        }
        // The lesson tag shows only at position 0; every other position hides it.
        if (i == 0) {
            activity.firstPage = true;
            activity.lessonTag.setVisibility(View.VISIBLE);
        } else {
            activity.firstPage = false;
            activity.lessonTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
