/*
 * Runnable posted three seconds after the video is prepared that hides the fragment's bottom
 * control bar, whatever its state is then.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.view.View;

class HideControlsTask implements Runnable {

	final LessonPlayFragment outer;

	HideControlsTask(LessonPlayFragment paramSosMessageListFragment) {
		this.outer = paramSosMessageListFragment;
	}

	@Override
	public void run() {
		outer.bottomBar.setVisibility(View.GONE);
	}
}
