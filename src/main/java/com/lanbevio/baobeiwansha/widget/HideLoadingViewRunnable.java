/*
 * Hides the loading widget's root view with GONE, so it no longer takes layout space.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class HideLoadingViewRunnable implements Runnable {
	final Loading loading;
	HideLoadingViewRunnable(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.rootView.setVisibility(View.GONE);
	}
}
