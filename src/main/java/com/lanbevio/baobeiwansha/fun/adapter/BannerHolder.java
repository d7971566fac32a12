/*
 * Supplies the page views for the banner carousel. createView inflates one item_banner page and
 * keeps its ImageView and the application object in fields. UpdateUI then loads that image and
 * attaches a click handler. UpdateUI depends on createView having run first on the same holder,
 * because both fields are set only there.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Banner;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.banner.BannerView;

public class BannerHolder implements BannerView.ViewFactory<Banner> {
    private ImageView bannerImage;
    private BaseApplication application;
    private final int typeFirst = 0;
    private final int typeSecond = 1;
    private final int typeThird = 2;
    private final int typeFourth = 3;

    @Override
    public View createView(Context context) {
        // The cast requires the application context to be a BaseApplication, whose
        // getCustomOptions supplies the image-loading options used in UpdateUI.
        application = (BaseApplication) context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null, false);
        bannerImage = (ImageView) view.findViewById(R.id.banner_iv);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final Banner data) {
        // When the URL fails the check, no load is started and the image view keeps whatever it
        // already shows.
        if (ValidationUtils.checkString(data.getBanner_image_url())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(data.getBanner_image_url(), bannerImage,
                    application.getCustomOptions(R.drawable.iv_banner_load));
        }
        LogUtils.d("BannerAdapter", "log-" + position + " " + data.getBanner_name());

        // Each update installs a new listener that replaces the previous one, so a tap acts on the
        // banner most recently bound to this page.
        bannerImage.setOnClickListener(new BannerClickListener(this, data, context));
    }
}
