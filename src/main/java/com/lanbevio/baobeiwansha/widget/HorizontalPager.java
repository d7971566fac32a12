/*
 * Lays views side by side in a horizontal scroll view and keeps scrolling on whole pages. init
 * puts one horizontal LinearLayout inside the scroll view, and every page lives in it. onMeasure
 * keeps each page as wide as the pager, and changePage records currentPage before it posts the
 * scroll. onSizeChanged uses currentPage to keep the same page in view after a resize, and
 * onTouchEvent chooses the page to settle on when a drag ends.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Pages laid side by side, each as wide as the pager. addPage appends one; changePage scrolls
 * smoothly to a page (through PagerScrollRunnable); a drag snaps to the nearest page when released.
 */
public class HorizontalPager extends HorizontalScrollView {
    private LinearLayout pages;
    private int currentPage;

    public HorizontalPager(Context context) {
        super(context);
        init(context);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.HORIZONTAL);
        addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addPage(View page) {
        // Before the first layout getWidth() is 0, so the page starts as MATCH_PARENT; onMeasure
        // later replaces that with the measured width.
        pages.addView(page, new LinearLayout.LayoutParams(getWidth() > 0 ? getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void changePage(int page) {
        // An out-of-range page is ignored and leaves currentPage unchanged.
        if (page < 0 || page >= pages.getChildCount()) {
            return;
        }
        currentPage = page;
        // The target x is page times the pager width, so page 2 on a 360 px pager scrolls to 720.
        // Posting runs the scroll on a later turn of the UI thread.
        post(new PagerScrollRunnable(this, page * getWidth()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup.LayoutParams params = pages.getChildAt(i).getLayoutParams();
            // Widths are set before super.onMeasure so the pages are measured at the new width in
            // this same pass.
            if (params.width != width) {
                params.width = width;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the current page in view after a size change, such as a rotation, by scrolling to
        // its new offset.
        scrollTo(currentPage * w, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            // Rounds to the nearest page. On a 360 px pager, scrollX 500 gives (500 + 180) / 360 =
            // 1, and scrollX 560 gives 740 / 360 = 2.
            changePage((getScrollX() + getWidth() / 2) / getWidth());
        }
        return handled;
    }
}
