/*
 * Shows a lesson's text page in a WebView loaded from LessonDetailActivity's link; any finished
 * touch on it opens TextActivity in full screen. The full-screen list comes from the activity: its
 * off-class list and stored position when the activity says to show off-class items, otherwise the
 * lesson items and the current position. fullScreen also sets the static isBigScreen flag, which
 * onCreateView checks.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;
import com.lanbevio.baobeiwansha.lesson.activity.TextActivity;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;

/**
 * 图文页面
 */
public class TextFragment extends BaseFragment {

    private final String TAG = "TextFragment";
    private WebView webView;
    private LessonDetailActivity lessonActivity;
    private int offClassPosition;
    private boolean showOffClass = false;

    public TextFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text, container, false);

        initHandler();
        initView();
        initListener();
        initDatas();
        // Because the flag is static and is not cleared in this file, once it is set each later
        // TextFragment goes straight to TextActivity.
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
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The touch listener consumes every event, so the page cannot be scrolled or clicked here;
        // lifting a finger opens full screen.
        webView.setOnTouchListener(new TextTouchListener(this));

    }

    @Override
    public void initView() {
        super.initView();
        lessonActivity = (LessonDetailActivity) getActivity();
        // This position is read once here, while fullScreen asks the activity for the current
        // lesson position on each call.
        offClassPosition = lessonActivity.getOffClassPosition();
        webView = (WebView) rootView.findViewById(R.id.webview_fragment_text);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled so the lesson page's scripts can run.
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(lessonActivity.getLinkStr());
        //加载缓存文件
        webView.getSettings().setAppCacheEnabled(true);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // The page reloads each time the fragment pauses, so its scroll position and script state
        // start over.
        webView.reload();
    }

    /**
     * Uses lessonActivity, so initView must have run first. Sets the shared flag that later instances
     * check in onCreateView.
     */
    public void fullScreen() {
        LessonDetailActivity.isBigScreen = true;
        showOffClass = lessonActivity.isShowOffclass();
        if (showOffClass) {
        TextActivity.start(getActivity(), offClassPosition, lessonActivity.getOffClassList(),showOffClass);
        } else {
            TextActivity.start(getActivity(), lessonActivity.getCurPosition(), lessonActivity.getLessonDetailResponseBean().getLesson_items(), showOffClass);
        }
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
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "--------onActivityResult()----------");
    }


}
