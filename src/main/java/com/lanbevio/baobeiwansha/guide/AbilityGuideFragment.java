/*
 * Shows a guide page whose action image is widened to the screen width with its height-to-width
 * ratio kept, and reports the page to Umeng analytics while visible. onCreateView inflates the
 * layout before calling initView, which reads rootView.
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

public class AbilityGuideFragment extends Fragment {
    public View rootView;
    public View actionView;
    private String pageName = "AbilityGuideFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_category, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        // The cast means the view with this id in the layout must be an ImageView, or a
        // ClassCastException is thrown here.
        actionView = (ImageView) rootView.findViewById(R.id.audio_rl_action);
        //按屏幕宽度等比缩放
        int width = ScreenUtils.getScreenWidth(getActivity());
        // Factor is screen width over the view's width; a 1080 px screen and a 540 px view give
        // 2.0, so a 300 px height becomes 600.
        float rate = (float) width / ScreenUtils.getViewWidth(actionView);
        int high = (int) ((float) ScreenUtils.getViewHigh(actionView) * (rate));
        ScreenUtils.resetLLHighAndWidth(actionView, width, high);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing opened in onResume; both calls must pass the same pageName for
        // Umeng to pair them.
        MobclickAgent.onPageEnd(pageName);
    }

}
