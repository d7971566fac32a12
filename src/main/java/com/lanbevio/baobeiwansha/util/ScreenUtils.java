/*
 * Screen sizes and view sizing. The reset*HighAndWidth methods set a view's layout width and height
 * (a 0 leaves that side as it is); the letters name the parent's LayoutParams type used when the view
 * has none yet (RL RelativeLayout, LL LinearLayout, RV RecyclerView item, GL grid item).
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Height of the status bar in pixels, 0 when the system names none. */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height the view wants, measured without limits. */
    public static int getViewHigh(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    private static void measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static void resetRLHighAndWidth(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        reset(view, params != null ? params : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), width, height);
    }

    public static void resetLLHighAndWidth(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        reset(view, params != null ? params : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), width, height);
    }

    public static void resetRVHighAndWidth(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        reset(view, params != null ? params : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), width, height);
    }

    public static void reseGLHighAndWidth(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        reset(view, params != null ? params : new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), width, height);
    }

    private static void reset(View view, ViewGroup.LayoutParams params, int width, int height) {
        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** Sets the view's margins (left, top, right, bottom) in pixels. */
    public static void setRelativeViewLocation(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams margins = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params : new RelativeLayout.LayoutParams(params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        margins.setMargins(left, top, right, bottom);
        view.setLayoutParams(margins);
    }
}
