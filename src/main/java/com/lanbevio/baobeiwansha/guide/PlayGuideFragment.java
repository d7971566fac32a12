/*
 * Shows a guide page whose game image is widened to the screen width with its height scaled by the
 * same factor, and reports the page to Umeng analytics while it is visible. onCreateView inflates
 * the layout and then calls initView, which reads rootView.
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

public class PlayGuideFragment extends Fragment {
    public View rootView;
    public ImageView gameImage;
    /**
     * Key for Umeng page timing, shared by onPageStart and onPageEnd.
     */
    public String pageName = "PlayGuideFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_play, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        gameImage = (ImageView) rootView.findViewById(R.id.game_riv);
        //按屏幕宽度等比缩放
        int width = ScreenUtils.getScreenWidth(getActivity());
        // Screen width over the image's width; a 1080 px screen and a 360 px image give 3.0,
        // turning a 200 px height into 600.
        float rate = (float) width / ScreenUtils.getViewWidth(gameImage);
        int high = (int) ((float) ScreenUtils.getViewHigh(gameImage) * (rate));
        // Height is truncated by the int cast before the resize helper gets it.
        ScreenUtils.resetLLHighAndWidth(gameImage, width, high);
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
