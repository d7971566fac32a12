/*
 * Keeps the header banner's title and dot indicator in step with the page shown, using the
 * banners, pointViews and activity held by FunHeadBinder.
 */
package com.lanbevio.baobeiwansha.fun.binder;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Banner;
import com.lanbevio.baobeiwansha.util.LogUtils;

class HeadPageChangeListener implements ViewPager.OnPageChangeListener {
  final FunHeadBinder binder;
  final FunHeadBinder.HeadViewHolder holder;

  HeadPageChangeListener(FunHeadBinder funHeadBinder, FunHeadBinder.HeadViewHolder headViewHolder) {
    this.binder = funHeadBinder;
    this.holder = headViewHolder;
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageSelected(int position) {
    // The indicator is rebuilt from new dots, one per entry in pointViews, and only the dot at the
    // selected index is on. For example, three dots at position 1 give off, on, off. The page
    // position must be a valid index into banners.
    holder.indicator.removeAllViews();
    Banner banner = (Banner) binder.banners.get(position);
    holder.titleText.setText(banner.getBanner_name());
    for (int i = 0; i < binder.pointViews.size(); i++) {
      LogUtils.debug(binder.logTag, "position==" + position + "     i==" + i);
      ImageView mImagePoint = new ImageView(binder.activity);
      mImagePoint.setPadding(5, 0, 5, 0);
      if (i == position) {
        mImagePoint.setImageResource(R.drawable.bg_point_on);
      } else {
        mImagePoint.setImageResource(R.drawable.bg_point_off);
      }
      holder.indicator.addView(mImagePoint);
    }
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }
}
