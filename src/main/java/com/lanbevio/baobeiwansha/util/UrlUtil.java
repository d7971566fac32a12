/*
 * Sends GET and POST requests through one static request queue and returns each reply to a Handler
 * as a Message. A successful reply arrives under the caller's what code with a ResponseBean as
 * obj, and a network error arrives as what -1. It also offers two helpers that append a params map
 * to a URL as a query string.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    /**
     * Shared by every instance. It is created by the first constructor call with that context, and
     * later contexts are ignored.
     */
    private static RequestQueue requestQueue;
    String tag = "VollyUtils";

    public UrlUtil(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * Parsing failures arrive as -1 as well, so callers can treat -1 as the single failure signal
     * for GET.
     */
    public void requestByGet(final String url, Handler handler, int what) {
        StringResponseListener stringResponseListener = new StringResponseListener(this, url, what, handler);
        ErrorResponseListener errorResponseListener = new ErrorResponseListener(this, handler);
        StringRequest stringRequest = new StringRequest(url, stringResponseListener, errorResponseListener);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * As with GET, a reply that fails to parse arrives as -1, with a null obj.
     */
    public void requestByPost(final String url, final Map<String, String> params, Handler handler, int what) {

        PostResponseListener listener = new PostResponseListener(this, what, handler);

        PostErrorListener errorListener = new PostErrorListener(this, handler);
        // method 1 is POST
        StringRequest mRequest = new PostRequest(this, 1, url, listener, errorListener, params);
        mRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(mRequest);

    }

    /**
     * Example: base "list" with {page=1, size=10} gives "list?page=1&size=10". Pairs follow
     * HashMap iteration order, not insertion order. A null or empty map returns url unchanged, and
     * keys and values are appended as given.
     */
    public static String getUrl(String url, HashMap<String, String> params) {
        StringBuffer paramBuffer = null;
        if (null != params) {
            for (String key : params.keySet()) {
                String paramKeyValue = params.get(key);
                if (null == paramBuffer) {
                    paramBuffer = new StringBuffer();
                    paramBuffer.append("?");
                } else {
                    paramBuffer.append("&");
                }
                paramBuffer.append(key);
                paramBuffer.append("=");
                paramBuffer.append(paramKeyValue);
            }
            if (null != paramBuffer) {
                url = url + paramBuffer.toString();
            }
        }
        return url;
    }

    // appends the params to a url that already has a query string
    public static String getUrlByCheck(String url, HashMap<String, String> params) {
        // Example: "list?id=3" with {p=2} gives "list?id=3&p=2". A null or empty map leaves url
        // unchanged.
        StringBuffer paramBuffer = null;
        if (null != params) {
            for (String key : params.keySet()) {
                String paramKeyValue = params.get(key);
                if (null == paramBuffer) {
                    paramBuffer = new StringBuffer();
                    paramBuffer.append("&");
                } else {
                    paramBuffer.append("&");
                }
                paramBuffer.append(key);
                paramBuffer.append("=");
                paramBuffer.append(paramKeyValue);
            }
            if (null != paramBuffer) {
                url = url + paramBuffer.toString();
            }
        }
        return url;
    }

}
