/*
 * Advances a fling one frame per run. It updates the scroller, scrolls vertically to its current
 * Y, and reposts itself until the scroller finishes.
 */
package com.lanbevio.baobeiwansha.widget;

class ScrollFlingRunnable implements Runnable {
	final ScrollContainerView scrollView;

	ScrollFlingRunnable(ScrollContainerView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scroller.computeScrollOffset();
		scrollView.scrollTo(0, scrollView.scroller.getCurrY());
		if (!scrollView.scroller.isFinished()) {
			scrollView.post(this);
		}
	}
}
