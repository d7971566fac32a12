/*
 * Shows or hides the soft keyboard for a view.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    public static void hideByView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works through the view's window token, so the view need not have focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showByView(Context context, View view) {
        // Takes focus first, because showSoftInput targets the focused view and may show nothing
        // otherwise.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
