/*
 * Builds the picture banner's view holders, giving each one the activity's picBannerListener so
 * taps on banner images are handled by the activity.
 */
package com.lanbevio.baobeiwansha.square.child;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.lanbevio.baobeiwansha.square.adapter.BannerImageHolder;

class PicBannerHolderCreator implements CBViewHolderCreator<BannerImageHolder> {
    final SquareDetailActivity activity;

    PicBannerHolderCreator(SquareDetailActivity context) {
        this.activity = context;
    }

    @Override
    public BannerImageHolder createHolder() {
        BannerImageHolder holder = new BannerImageHolder();
        // The listener is read as each holder is created, so one assigned later does not reach
        // holders that already exist.
        holder.setPicBannerAction(activity.picBannerListener);
        return holder;
    }

}
