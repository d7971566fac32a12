/*
 * Keeps the banner header in step with the page on screen. When a page is selected, it shows that
 * banner's name and redraws the dots so only the selected one is lit. It reads the banner list,
 * dot count, context and log tag from its HeaderBinder and writes into that binder's holder views.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/*default package*/ class HeaderPageListener implements ViewPager.OnPageChangeListener {
    final HeaderBinder binder;
    final HeaderBinder.HeaderHolder holder;

    /*default package*/ HeaderPageListener( HeaderBinder binder,  HeaderBinder.HeaderHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // Dots are rebuilt from scratch each time; with three dots and page 1 the result is off,
        // on, off.
        holder.indicatorLayout.removeAllViews();
        // The page index is used directly as a list index, so it must be below banners.size().
        com.lanbevio.baobeiwansha.bean.Banner bean = (com.lanbevio.baobeiwansha.bean.Banner) binder.banners.get(i);
        holder.titleView.setText(bean.getBanner_name());
        for (int j = 0; j < binder.pointViews.size(); j++) {
            com.lanbevio.baobeiwansha.util.LogUtils.d(binder.tag, "position==" + i + "     i==" + j);
            ImageView imageView = new ImageView(binder.context);
            imageView.setPadding(5, 0, 5, 0);
            if (j == i){
                imageView.setImageResource(com.lanbevio.baobeiwansha.R.drawable.bg_point_on);
            }else{
                imageView.setImageResource(com.lanbevio.baobeiwansha.R.drawable.bg_point_off);
            }
            holder.indicatorLayout.addView(imageView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
