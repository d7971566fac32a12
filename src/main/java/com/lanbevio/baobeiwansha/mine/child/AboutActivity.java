/*
 * Shows the server's about-us web page in a WebView under a titled bar. The page loads when the views
 * are set up and again on refresh(), which routes to onRefresh. PageStateClient, attached in
 * initListener, ends the loading view when a page finishes and switches it to a network-error
 * state when loading fails. The other overrides only defer to BaseActivity.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.widget.Title;

public class AboutActivity extends BaseActivity implements ActivityCallbacks {
    private WebView webView;
    /**
     * The same name is passed to both the start call in onResume and the end call in onPause, so
     * the two calls pair up.
     */
    private String pageName = "AboutActivity";
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webview);
        title = (Title) findViewById(R.id.title);
        title.setCenterText("关于我们");
        webView.loadUrl(ApiConfig.HOST + "/www/index.php/Home/othersetting/aboutus.html");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        webView.loadUrl(ApiConfig.HOST + "/www/index.php/Home/othersetting/aboutus.html");
    }

    @Override
    public void initListener() {
        super.initListener();
        // In this class, only this client dismisses the loading view or switches it to the error
        // state.
        webView.setWebViewClient(new PageStateClient());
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
    public void refresh() {
        // refresh, from ActivityCallbacks, reloads the page through onRefresh.
        onRefresh();
    }
    public class PageStateClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every load that completes, including reloads started by onRefresh.
            loading.dimiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Uses the older four-argument callback, which reports errorCode and failingUrl.
            loading.netWorkError();
        }
    }
}
