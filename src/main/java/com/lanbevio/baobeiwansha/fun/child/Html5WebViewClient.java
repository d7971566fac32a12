/*
 * Hides the activity's loading view whenever a page finishes loading; Html5Activity.initListener
 * installs it on the WebView.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class Html5WebViewClient extends WebViewClient {
    final Html5Activity activity;

    Html5WebViewClient(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loading.dimiss();
    }
}
