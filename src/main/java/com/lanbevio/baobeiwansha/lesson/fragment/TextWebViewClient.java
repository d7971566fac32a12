/*
 * Keeps link navigation inside the WebView: each requested URL loads into the same view, and
 * returning true stops the system from handling it.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TextWebViewClient extends WebViewClient {
    final TextFragment fragment;
    TextWebViewClient(TextFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
