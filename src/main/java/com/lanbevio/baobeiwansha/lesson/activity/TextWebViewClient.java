/*
 * Keeps link navigation inside the WebView. Each requested URL is loaded into the same view, and
 * returning true tells WebView the app has handled the request, so it is not passed elsewhere.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbevio.baobeiwansha.activity.BaseActivity;

class TextWebViewClient extends WebViewClient {

    final BaseActivity activity;

    TextWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;      //强制WebView去加载页面,webView 即使链接外面的网页也不会掉出去.
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
