/*
 * Request subclass built by UrlUtil.requestByPost. It stores the caller's params map itself rather
 * than a copy and returns it unchanged from d(), so a null map yields null.
 */
package com.lanbevio.baobeiwansha.util;

import com.a.a.a.aa;
import com.a.a.t.a_2;
import com.a.a.t.b_2;

import java.util.Map;

class PostRequest extends aa {
    final UrlUtil owner;
    final Map params;

    PostRequest(UrlUtil owner, int method, String url, b_2 listener, a_2 errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    // form parameters sent with the request
    @Override
    protected Map<String, String> d() {
        return params;
    }
}
