/*
 * Creates the banner page holders for HeaderBinder's carousel.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

public class BannerViewHolderCreator implements com.bigkoo.convenientbanner.CBViewHolderCreator<BannerHolder> {

    @Override
    public BannerHolder createHolder() {
        return new BannerHolder();
    }
}
