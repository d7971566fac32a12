/*
 * Closes the preview dialog held by a banner image holder whenever that banner image is clicked.
 */
package com.lanbevio.baobeiwansha.square.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerImageHolder banner;

    BannerClickListener(BannerImageHolder banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
       banner.picBannerAction.dismiss();
    }
}
