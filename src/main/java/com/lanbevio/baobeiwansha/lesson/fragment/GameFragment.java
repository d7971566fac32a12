/*
 * Shows a game lesson's cover image inside the lesson detail activity and opens the game itself in
 * a separate GameActivity. Tapping the cover sets the static isBigScreen flag and starts
 * GameActivity for a result with the activity's link. Creating the fragment while that flag is on
 * does the same. A result with code 200 and request 75 whose isFullScreen extra is true makes the
 * detail activity move on to the next lesson.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.lesson.activity.GameActivity;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;

public class GameFragment extends BaseFragment {

    private LessonDetailActivity lessonActivity;
    private String imgUrl;
    /**
     * Link read from the host activity in initView and passed to GameActivity.
     */
    private String linkStr;
    private WebView webView;
    private RoundedImageView gameImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game, container, false);
        initHandler();
        // initView must run before initListener and fullScreen, since it reads the link and finds
        // the cover view they use.
        initView();
        initListener();
        initDatas();
        if (LessonDetailActivity.isBigScreen) {
            fullScreen();
        }
        return rootView;
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void initListener() {
        super.initListener();
        gameImage.setOnClickListener(this);
    }

    public void fullScreen() {
        // Setting the static flag makes lesson fragments created afterwards open in full-screen
        // mode too.
        LessonDetailActivity.isBigScreen = true;
        GameActivity.startActivityForResult(getActivity(), linkStr);
    }

    @Override
    public void initView() {
        super.initView();
        lessonActivity = (LessonDetailActivity) getActivity();
        imgUrl = lessonActivity.getImgUrl();
        linkStr = lessonActivity.getLinkStr();
        webView = (WebView) rootView.findViewById(R.id.webView);
        gameImage = (RoundedImageView) rootView.findViewById(R.id.game_riv);
        ImageLoader.getInstance().displayImage(imgUrl, gameImage, app.getCustomOptions(R.color.white));
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.game_riv:
                fullScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(tag, "--------onActivityResult()----------");
        // Both codes must match, or the current lesson stays; a missing isFullScreen extra counts
        // as false.
        if (resultCode == 200 && requestCode == 75) {
            if (data.getBooleanExtra("isFullScreen", false)) {
                lessonActivity.nextLesson();
            }
        }
    }
}
