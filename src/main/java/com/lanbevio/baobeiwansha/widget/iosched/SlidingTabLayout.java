/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager. setViewPager rebuilds the
 * TabStrip from the pager's adapter and attaches a PageListener. That listener and each tab's
 * TabClickListener are the only links between the two, so the pager decides which tab is selected.
 * select stores the position and offset in the strip, which redraws its bar, and scrolls the row
 * to centre the tab. setCustomTabView and setDistributeEvenly only affect tabs built by a later
 * setViewPager.
 */
package com.lanbevio.baobeiwansha.widget.iosched;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs bound to a ViewPager: one tab per page, titled by the adapter's page title. A tap on a
 * tab turns the pager to it, and a bar under the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        // Delegates with null attributes, so both constructors build the strip the same way.
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Each tab is inflated from layoutResId, and its title goes into the TextView textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Colours are picked by tab position modulo their count, so with two colours, tabs 0 and 2
        // share the first.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first so that a second call does not append a second set.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter the row stays empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // A layout id of 0 means setCustomTabView was not called, so a padded plain TextView
            // becomes the tab.
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        getResources().getDisplayMetrics());
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            if (distributeEvenly) {
                // Width 0 with weight 1 makes every tab an equal share of the row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tabView.setLayoutParams(lp);
            }
            CharSequence title = adapter.getPageTitle(i);
            // findViewById can return null when the custom layout lacks that id; the tab is then
            // added without a title.
            if (titleView != null) {
                titleView.setText(title);
            }
            tabView.setOnClickListener(new TabClickListener(i));
            tabStrip.addView(tabView);
            // The initial selected state matches the pager's current item.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
        // Puts the bar under the current page before any scroll callback arrives.
        tabStrip.selectedPosition = viewPager.getCurrentItem();
    }

    private void select(int position, float offset) {
        tabStrip.selectedPosition = position;
        tabStrip.selectionOffset = offset;
        tabStrip.invalidate();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the row. For a 360 px row and a tab at left 400, 120 wide, offset
            // 0 gives 400 − (360 − 120)/2 = 280, and offset 0.5 gives 340. Math.max stops
            // negatives for the first tabs; HorizontalScrollView clamps the far end.
            int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, target), 0);
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the pager is changed here; its change callbacks then update the tabs and the
            // bar.
            viewPager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, positionOffset is the fraction of the way from position toward
            // position + 1, so the bar slides along with it.
            select(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Exactly one tab, the one for the new page, is left selected.
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            select(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The row of tab views; draws the bar under the selected one. */
    private static class TabStrip extends LinearLayout {
        int[] colors = {Color.parseColor("#FF7A45")};
        int selectedPosition;
        float selectionOffset;
        private final Paint paint = new Paint();
        private final int barHeight;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this line the bar would never be
            // drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // The bar's edges are interpolated toward the next tab. With offset 0.25, a tab at
            // left 0 and a next tab at left 100 give left = 25.
            if (selectionOffset > 0f && next != null) {
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            paint.setColor(colors[selectedPosition % colors.length]);
            // The bar runs along the strip's bottom edge, barHeight (3 dp) tall.
            canvas.drawRect(left, getHeight() - barHeight, right, getHeight(), paint);
        }
    }
}
