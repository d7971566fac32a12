package com.lanbevio.baobeiwansha.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The fun tab's auto-turning banner: bigkoo's ConvenientBanner (setPages with a creator of
 * BannerView.ViewFactory pages, startTurning, stopTurning, getViewPager).
 */
public class ConvenientBanner<T> extends com.bigkoo.convenientbanner.ConvenientBanner<T> {

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
