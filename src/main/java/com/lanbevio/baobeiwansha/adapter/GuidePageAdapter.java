/*
 * Supplies a fixed set of four guide pages to a pager. The cache-backed state pager base calls
 * createItem to build each page fragment on demand, getCount fixes the page count at four, and
 * getPageTitle returns the matching label from the titles list filled in the constructor.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.lanbevio.baobeiwansha.guide.AbilityGuideFragment;
import com.lanbevio.baobeiwansha.guide.AnswerGuideFragment;
import com.lanbevio.baobeiwansha.guide.PlayGuideFragment;
import com.lanbevio.baobeiwansha.guide.SocialGuideFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;

import java.util.ArrayList;

public class GuidePageAdapter extends CacheFragmentStatePagerAdapter {
	private String TAG = "GuidePageAdapter";
	ArrayList titles = new ArrayList();
	
	public GuidePageAdapter(FragmentManager fm) {
		super(fm);
		LogUtils.d(TAG, "SortPageAdapter");
		// Titles are the strings "1" to "4", one per page, in page order.
		titles.add("1");
		titles.add("2");
		titles.add("3");
		titles.add("4");
	}
	
	@Override
	protected Fragment createItem(int position) {
		LogUtils.d(TAG, "createItem()");
		// Taking position modulo 4 maps any index onto the four page kinds; for example, position
		// 5 gives 1, an ability guide page.
		int real = position % 4;
		Fragment f = null;
		switch (real) {
			case 0 :
				f = new PlayGuideFragment();
				break;
			case 1 :
				f = new AbilityGuideFragment();
				break;
			case 2 :
				f = new AnswerGuideFragment();
				break;
			case 3 :
				f = new SocialGuideFragment();
				break;
			default :
				break;
		}
		return f;
	}
	
	@Override
	public int getCount() {
		return 4;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Unlike createItem, this lookup does not wrap, so position must be 0 to 3.
		return (String) titles.get(position);
	}
}
