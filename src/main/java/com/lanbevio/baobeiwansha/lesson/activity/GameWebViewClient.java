/*
 * Keeps link navigation inside the GameActivity WebView: each requested URL is loaded into the
 * same view, and returning true marks the load as handled.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GameWebViewClient extends WebViewClient {
    final GameActivity activity;

    GameWebViewClient(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
