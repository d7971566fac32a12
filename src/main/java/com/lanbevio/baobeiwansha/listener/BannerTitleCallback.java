/*
 * Single-method callback that passes a title string to its implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface BannerTitleCallback {
    void bannerTitle(String title);
}
