/*
 * Request subclass built by UrlUtil.requestByPost. It stores the caller's params map itself rather
 * than a copy and returns it unchanged from d(), so a null map yields null.
 */
package com.lanbevio.baobeiwansha.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class PostRequest extends StringRequest {
    final UrlUtil owner;
    final Map params;

    PostRequest(UrlUtil owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    // form parameters sent with the request
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
