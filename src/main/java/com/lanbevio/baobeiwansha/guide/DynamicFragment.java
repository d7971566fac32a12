/*
 * Shows a guide page whose top and bottom images get heights scaled from a 640-wide design to the
 * current screen width. onCreateView inflates the layout and then calls initView, and the Umeng
 * page calls in onResume and onPause bracket the time the page is shown.
 */
package com.lanbevio.baobeiwansha.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

public class DynamicFragment extends Fragment {
    public View rootView;
    public ImageView topImage;
    public ImageView bottomImage;
    /**
     * Also the key for Umeng page timing, so onPageStart and onPageEnd stay paired.
     */
    public String pageName = "DynamicFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_dynamic, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        topImage = (ImageView) rootView.findViewById(R.id.guide_dynamic_top);
        bottomImage = (ImageView) rootView.findViewById(R.id.guide_dynamic_bottom);
        //按640宽的设计图缩放高度
        int width = ScreenUtils.getScreenWidth(getActivity());
        // Design height 436 scaled by width / 640; a 720 px screen gives 490.5, truncated to 490.
        // The width argument is 0.
        ScreenUtils.resetLLHighAndWidth(topImage, 0, (int) (width / 640f * 436));
        // Bottom image uses design height 416, giving 468 at 720 px and 702 at 1080 px.
        ScreenUtils.resetLLHighAndWidth(bottomImage, 0, (int) (width / 640f * 416));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName); //统计页面
    }
}
