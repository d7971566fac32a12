/*
 * Stand-in for UltimateRecyclerView's com.marshalchen.ultimaterecyclerview.URLogs (the library isn't
 * served): the library's debug log, written to logcat under the tag "URLogs".
 */
package com.marshalchen.ultimaterecyclerview;

import android.util.Log;

public class URLogs {
    public static void d(String message) {
        Log.d("URLogs", message);
    }
}
