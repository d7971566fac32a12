/*
 * Creates the BannerHolder pages that FunHeadBinder.setupBanner passes to the banner. Each new
 * holder also overwrites the binder's bannerHolder field.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import com.lanbevio.baobeiwansha.fun.adapter.BannerHolder;

class BannerHolderFactory implements com.bigkoo.convenientbanner.CBViewHolderCreator<BannerHolder> {
  final FunHeadBinder binder;

  BannerHolderFactory(FunHeadBinder funHeadBinder) {
    this.binder = funHeadBinder;
  }

  @Override
  public BannerHolder createHolder() {
    binder.bannerHolder = new BannerHolder();
    return binder.bannerHolder;
  }
}
