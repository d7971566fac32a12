/*
 * Hosts a tabbed ViewPager of category pages under a "分类" title, with a search button that opens
 * SearchActivity. initView builds the pager, its SortPageAdapter and the SlidingTabLayout bound to
 * it. initIntent then selects the page index passed to start, so initView must run before it.
 * refresh hands off to the inherited onRefresh.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.SearchActivity;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.fun.adapter.SortPageAdapter;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.widget.Title;
import com.lanbevio.baobeiwansha.widget.iosched.SlidingTabLayout;

import java.util.HashMap;
import java.util.List;

public class SortActivity extends BaseActivity implements View.OnClickListener, ActivityCallbacks {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private SortPageAdapter pagerAdapter;
    private Title titleView;
    private List<FunPost> funBeans;
    private FunAdapter funAdapter;
    private String tag = "SortActivity";
    private int defaultPosition = 1;
    private boolean enabled = true;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_sort);
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SortActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on a given tab; the plain start leaves the pager on index 0, the first
     * page.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.setClass(context, SortActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initHandler() {

    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the map inherited from the base class with a fresh empty one.
        paramsMap = new HashMap<String, String>();

        titleView = (Title) findViewById(R.id.title);
        titleView.setCenterText("分类");

        viewPager = (ViewPager) findViewById(R.id.sort_viewpage);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new SortPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) findViewById(R.id.sort_sliding_tabs);
        // Each tab is inflated from tab_indicator, and its label goes into the text1 view.
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_tv_select));
        tabLayout.setDistributeEvenly(true);
        // Bound last, after the pager has its adapter, so the tab strip can build one tab for each
        // adapter page.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initListener() {
        // Only the title's search button is wired up here; onClick sends that id to
        // SearchActivity.
        titleView.SetSearchListener(this);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void requestNet() {
    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.title_search:
                SearchActivity.start(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh() {
        onRefresh();
    }
}
