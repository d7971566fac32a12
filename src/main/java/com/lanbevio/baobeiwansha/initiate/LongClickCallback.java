/*
 * Declares one callback, with no arguments, for a long-click event.
 */
package com.lanbevio.baobeiwansha.initiate;

public interface LongClickCallback {
	void onLongClick();
}
