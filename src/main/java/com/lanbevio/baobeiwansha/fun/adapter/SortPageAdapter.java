/*
 * Feeds a three-page pager. createItem builds a new fragment for each position, getPageTitle
 * returns the matching entry in titles, and the length of titles sets getCount.
 */
package com.lanbevio.baobeiwansha.fun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanbevio.baobeiwansha.fun.child.BookFragment;
import com.lanbevio.baobeiwansha.fun.child.ParentChildFragment;
import com.lanbevio.baobeiwansha.fun.child.ToyFragment;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;

public class SortPageAdapter extends com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter {
    
    /**
     * This order must match the cases in createItem: parent-child first, then toys, then books.
     */
    private static final String[] titles = {"亲子", "玩具", "童书"};
    private String logTag="SortPageAdapter";
    
    public SortPageAdapter(FragmentManager fm) {
        super(fm);
        LogUtils.debug(logTag, "SortPageAdapter");
    }
    
    @Override
    protected Fragment createItem(int position) {
        LogUtils.debug(logTag, "createItem()");
        BaseFragment f = null;
        // Taking position % 3 folds any index onto the three cases. With getCount at 3, positions
        // already run from 0 to 2; for example, 1 gives ToyFragment.
        switch (position % 3) {
            case 0: // 亲子
                f = new ParentChildFragment();
                break;
            case 1: // 玩具
                f = new ToyFragment();
                break;
            case 2: // 童书
                f = new BookFragment();
                break;
        }
        return f;
    }
    
    @Override
    public int getCount() {
        return titles.length;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
