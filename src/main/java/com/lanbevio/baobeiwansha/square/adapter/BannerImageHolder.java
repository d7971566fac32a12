/*
 * Supplies banner pages as image views: createView builds one fit-centre ImageView, and UpdateUI
 * loads the page URL into it and attaches a click listener. A click dismisses the dialog given
 * through setPicBannerAction, so that setter must run before the user can tap a page.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.listener.PicPreviewDialog;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

public class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
    private ImageView imageView;

    PicPreviewDialog picBannerAction;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;


    }

    public void setPosition() {
        // The holder keeps no position of its own: the banner hands it to UpdateUI.
    }

    public void setPicBannerAction(PicPreviewDialog picBannerAction) {
        this.picBannerAction = picBannerAction;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        // When checkString rejects the URL no load starts, yet the click listener is still
        // attached below.
        if (ValidationUtils.checkString(data)) {
            ImageLoader.getInstance().displayImage(data, imageView);
        }
        imageView.setOnClickListener(new BannerClickListener(this));
    }
}
