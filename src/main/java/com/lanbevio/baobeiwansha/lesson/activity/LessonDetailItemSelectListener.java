package com.lanbevio.baobeiwansha.lesson.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records each selection. Fragments switch, shifted by selectOffset, only while autoSelect is set.
 */
class LessonDetailItemSelectListener implements AdapterView.OnItemSelectedListener {

    final LessonDetailActivity activity;

    LessonDetailItemSelectListener(LessonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        activity.selectedPosition = i;
        if (activity.autoSelect) {
            activity.setFragment(i + activity.selectOffset);
            activity.setSelectFragment(i + activity.selectOffset);
        }
        // The last-item button shows only at position 0; every other position hides it.
        if (i == 0) {
            activity.isFirstItem = true;
            activity.lastItemButton.setVisibility(View.VISIBLE);
        } else {
            activity.isFirstItem = false;
            activity.lastItemButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
