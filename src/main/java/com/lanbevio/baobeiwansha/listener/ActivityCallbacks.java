/*
 * Single no-argument refresh hook whose effect is left to implementers.
 */
package com.lanbevio.baobeiwansha.listener;

public interface ActivityCallbacks {
	public void refresh();
}
