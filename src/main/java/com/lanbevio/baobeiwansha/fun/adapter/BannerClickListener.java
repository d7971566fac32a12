/*
 * Sends a banner tap to a screen chosen by the banner's type code. Type 0 opens a post detail by
 * post id, 1 an initiate series by tag id, 2 the H5 link in Html5Activity, and 3 a lesson detail
 * by post id. Any other code does nothing.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.bean.Banner;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.initiate.child.InitiateDetailActivity;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;

class BannerClickListener implements View.OnClickListener {
    final BannerHolder owner;
    final Banner banner;
    final Context context;

    BannerClickListener(BannerHolder owner, Banner banner, Context context) {
        this.owner = owner;
        this.banner = banner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (banner.getBanner_type()) {
            case 0://文章详情
                FunDetailActivity.start((Activity) context, banner.getBanner_post_id(), banner.getBanner_name());
                break;
            case 1://出品系列
                // This branch casts the context to MainActivity, while the other branches need
                // only an Activity or, for H5, any Context. Any other host therefore throws
                // ClassCastException for type 1 only.
                InitiateDetailActivity.startByTag((MainActivity) context, banner.getBanner_name(),
                        banner.getBanner_tag_id());
                break;
            case 2://H5
                Html5Activity.start(context, banner.getBanner_h5_link(), banner.getBanner_name(), 0);
                break;
            case 3:
                LessonDetailActivity.startActivityForResult((Activity) context, banner.getBanner_post_id());
                break;
        }
    }
}
