package com.lanbevio.baobeiwansha.widget.banner;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Names the page factory of the banner.
 */
public class BannerView {

    /** Makes one banner page's view (createView) and fills it with its item (UpdateUI). */
    public interface ViewFactory<T> extends Holder<T> {
    }
}
