/*
 * Shows a full-screen WebView that loads the URL given in the "linkStr" extra, with JavaScript and
 * DOM storage on. The page can call jsFinish or jsNextLesson through two bridge names, and both
 * are bound to this activity. Both calls and the back key close the screen and set the static
 * LessonDetailActivity.isBigScreen. Only jsNextLesson sets result 200 with "isFullScreen" for a
 * caller that used request code 75.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.listener.JsFinishCallback;
import com.lanbevio.baobeiwansha.listener.JsNextLessonCallback;
import com.lanbevio.baobeiwansha.util.LogUtils;

/**
 * 玩一玩界面
 */
public class GameActivity extends BaseActivity implements JsFinishCallback, JsNextLessonCallback {
    private WebView webView;
    private String tag = "GameActivity";
    private String linkStr;

    /**
     * Request code 75 lets the caller match the result 200 set in jsNextLesson.
     */
    public static void startActivityForResult(Activity act, String linkStr) {
        Intent intent = new Intent();
        intent.setClass(act, GameActivity.class);
        intent.putExtra("linkStr", linkStr);
        act.startActivityForResult(intent, 75);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        // The layout is set here, not in onCreate, so that initWindow's no-title request can run
        // before any content view exists.
        setContentView(R.layout.activity_game);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Android requires requestWindowFeature before the content view is set, so this hook must
        // run before initTheme.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        // Full-screen flags are set before the base creation steps continue.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
        // Reloading on every pause makes the page load again from its current URL, so in-page
        // state is not kept when the user returns.
        webView.reload();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        linkStr = getIntent().getStringExtra("linkStr");
        // webView is assigned in initView, so this needs initView to have run earlier; otherwise
        // webView is still null here.
        webView.setWebViewClient(new GameWebViewClient(this));
        LogUtils.debug(tag, linkStr);
        webView.loadUrl(linkStr);
    }

    /**
     * 数据刷新至UI显示
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    /**
     * 界面初始化
     * 界面数据初始化，比如listview适配器初始化
     */
    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAppCacheEnabled(true);
        // This same object is registered under both names. JavaScript can reach every
        // @JavascriptInterface method through either name.
        webView.addJavascriptInterface(this, "finishAction");
        webView.addJavascriptInterface(this, "nextLessonAction");
    }

    @Override
    public void initListener() {
        super.initListener();
        webView.setOnLongClickListener(new GameLongClickListener(this));
    }

    /**
     * 获取网络数据在这里初始化
     */
    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    @JavascriptInterface
    public void jsFinish() {
        // The WebView calls bridge methods on its own thread, not the UI thread. Clearing
        // isBigScreen tells LessonDetailActivity the game ended without asking for the next
        // lesson.
        LessonDetailActivity.isBigScreen = false;
        finish();
    }

    @Override
    @JavascriptInterface
    public void jsNextLesson() {
        // Sets isBigScreen true and returns result 200 with "isFullScreen" true, which is the only
        // path that gives the caller a result.
        LessonDetailActivity.isBigScreen = true;
        Intent intent = new Intent();
        intent.putExtra("isFullScreen", true);
        setResult(200, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back behaves like jsFinish. The key event is still passed on to super
                // afterwards.
                LessonDetailActivity.isBigScreen = false;
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
