/*
 * Moves the container's scroll position to x 0, y equal to contentView's top padding. The padding
 * is read at run time.
 */
package com.lanbevio.baobeiwansha.widget;

class ScrollToPaddingTopTask implements Runnable {
	final ScrollContainerView scrollView;
	ScrollToPaddingTopTask(ScrollContainerView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		scrollView.scrollTo(0, scrollView.contentView.getPaddingTop());
	}
}
