/*
 * Runnable that smoothly scrolls a HorizontalPager to the x offset given by position, with y held
 * at 0.
 */
package com.lanbevio.baobeiwansha.widget;

//平滑滚动到指定位置
class
            PagerScrollRunnable implements Runnable {
        final HorizontalPager pager;
        final int position;

        PagerScrollRunnable(HorizontalPager pager, int position) {
            this.pager = pager;
            this.position = position;
        }

        @Override
        public void run() {
            pager.smoothScrollTo(position, 0);
        }
    }
