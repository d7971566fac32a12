/*
 * Creates BannerImageHolder instances on request, each given the activity's picBannerListener.
 */
package com.lanbevio.baobeiwansha.square.child;

import com.lanbevio.baobeiwansha.square.adapter.BannerImageHolder;

class BannerHolderFactory implements com.bigkoo.convenientbanner.CBViewHolderCreator<BannerImageHolder> {
    final SquareDetailActivity activity;

    BannerHolderFactory(SquareDetailActivity squareDetailActivity) {
        activity = squareDetailActivity;
    }

    @Override
    public BannerImageHolder createHolder() {
        BannerImageHolder bannerImageHolder = new BannerImageHolder();
        // The listener is read at each call, so it must be set on the activity before holders are
        // built.
        bannerImageHolder.setPicBannerAction(activity.picBannerListener);
        return bannerImageHolder;
    }
}
