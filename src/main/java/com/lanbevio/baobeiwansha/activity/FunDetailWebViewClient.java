/*
 * Serves FunDetailActivity's WebView: every clicked link loads in the same view instead of being
 * handed to another app, and the activity's loading view is dismissed whenever a page finishes.
 */
package com.lanbevio.baobeiwansha.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FunDetailWebViewClient extends WebViewClient
{
    final FunDetailActivity activity;
    FunDetailWebViewClient(FunDetailActivity fundetailactivity) {
        super();
        activity = fundetailactivity;
    }

    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        activity.loading.dimiss();
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        return false;
    }
}
