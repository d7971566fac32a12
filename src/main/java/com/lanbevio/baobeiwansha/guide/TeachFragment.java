/*
 * Builds a page view from fragment_guide_teach and sizes its two images from the screen width. It
 * brackets its visible period with MobclickAgent.onPageStart in onResume and MobclickAgent.onPageEnd in onPause, both under
 * the same pageName.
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

public class TeachFragment extends Fragment {
    public View rootView;
    public ImageView topImage, bottomImage;
    private String pageName = "TeachfunFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_teach, container, false);
        // initView must run after rootView is assigned, since it looks the images up inside it.
        initView();
        return rootView;
    }

    public void initView() {
        topImage = (ImageView) rootView.findViewById(R.id.guide_teach_top);
        bottomImage = (ImageView) rootView.findViewById(R.id.guide_teach_bottom);
        int width = ScreenUtils.getScreenWidth(getActivity());
        // heights scaled from a 640px wide design
        int realHeight = (int) (width / 640f * 450f);
        ScreenUtils.resetLLHighAndWidth(topImage, 0, realHeight);
        realHeight = (int) (width / 640f * 416f);
        ScreenUtils.resetLLHighAndWidth(bottomImage, 0, realHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
