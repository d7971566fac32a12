/*
 * Supplies the five fixed pages of a guide pager. The base class calls a(position) to build each
 * page's fragment, getCount fixes the count at five, and getPageTitle reads each title from a list
 * filled in the constructor.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanbevio.baobeiwansha.guide.CategoryFragment;
import com.lanbevio.baobeiwansha.guide.DynamicFragment;
import com.lanbevio.baobeiwansha.guide.FamousFragment;
import com.lanbevio.baobeiwansha.guide.LearnFunFragment;
import com.lanbevio.baobeiwansha.guide.TeachFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.ArrayList;

public class GuidePagerAdapter extends com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter {
    /**
     * Holds one title per page, in page order; getPageTitle indexes it directly, so it needs at
     * least getCount entries.
     */
    ArrayList titles = new ArrayList();
    private String tag = "GuidePageAdapter";

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
        LogUtils.d(tag, "SortPageAdapter");
        titles.add("1");
        titles.add("2");
        titles.add("3");
        titles.add("4");
        titles.add("5");
    }

    @Override
    protected Fragment createItem(int position) {
        LogUtils.d(tag, "createItem()");
        Fragment fragment;
        // position % 5 maps each index to a fragment type, for example 0 to DynamicFragment and 3
        // to CategoryFragment. A negative position gives a negative remainder, falls to the
        // default branch and returns null.
        switch (position % 5) {
            case 0:
                fragment = new DynamicFragment();
                break;
            case 1:
                fragment = new FamousFragment();
                break;
            case 2:
                fragment = new TeachFragment();
                break;
            case 3:
                fragment = new CategoryFragment();
                break;
            case 4:
                fragment = new LearnFunFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
