/*
 * Shows a guide page with one action image stretched to the full screen width and scaled in height
 * by the same factor, and marks the page in Umeng analytics between onResume and onPause. initView
 * runs from onCreateView after rootView is inflated.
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

public class AnswerGuideFragment extends Fragment {
    public View rootView;
    public ImageView actionImage;
    private String pageName = "AnswerGuideFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_dynamic, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        actionImage = (ImageView) rootView.findViewById(R.id.audio_action);
        //按屏幕宽度等比缩放
        int width = ScreenUtils.getScreenWidth(getActivity());
        // Ratio of screen width to the image's width; with a 720 px screen and a 360 px image it
        // is 2.0, so a 250 px height becomes 500.
        float rate = (float) width / ScreenUtils.getViewWidth(actionImage);
        int high = (int) ((float) ScreenUtils.getViewHigh(actionImage) * (rate));
        // The scaled height is truncated by the int cast, so 500.9 would become 500.
        ScreenUtils.resetLLHighAndWidth(actionImage, width, high);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume through the shared pageName string.
        MobclickAgent.onPageEnd(pageName);
    }
}
