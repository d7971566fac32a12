/*
 * Shows a guide page with top and bottom images whose heights follow a 640-wide design scaled to
 * the screen width. The views are found after inflation in initView, and Umeng analytics records
 * the page from onResume until onPause.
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

public class FamousFragment extends Fragment {
    public View rootView;
    public View topView;
    private View bottomView;
    private String pageName = "FamousFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_famous, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        // Stored in a View field but cast to ImageView, so the layout's view with this id must be
        // an ImageView or the cast throws.
        topView = (ImageView) rootView.findViewById(R.id.guide_famous_top);
        bottomView = (ImageView) rootView.findViewById(R.id.guide_famous_bottom);
        //按640宽的设计图缩放高度
        int width = ScreenUtils.getScreenWidth(getActivity());
        // Design height 350 times width / 640; at 720 px that is 393.75, cut to 393 by the int
        // cast.
        ScreenUtils.resetLLHighAndWidth(topView, 0, (int) (width / 640f * 350));
        // Same rule with 416, giving 468 at 720 px.
        ScreenUtils.resetLLHighAndWidth(bottomView, 0, (int) (width / 640f * 416));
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
