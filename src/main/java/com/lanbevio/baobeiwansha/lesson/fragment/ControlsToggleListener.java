/*
 * Click handler, attached to the video surface once playback is prepared, that switches the
 * fragment's bottom control bar between visible and gone on each tap.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.view.View;

class ControlsToggleListener implements View.OnClickListener {

	final LessonPlayFragment outer;

	ControlsToggleListener(LessonPlayFragment  paramSosMessageListFragment) {
		this.outer = paramSosMessageListFragment;
	}

	@Override
	public void onClick(View view) {

		if (outer.bottomBar.getVisibility() == View.VISIBLE) {
			outer.bottomBar.setVisibility(View.GONE);
		} else {
			outer.bottomBar.setVisibility(View.VISIBLE);
		}
	}
}
