/*
 * Shows the swipeable guide pages, with a dot indicator that follows the current page. initView
 * creates the fragment pager adapter, attaches it to the ViewPager, and then binds the indicator
 * to that pager. The other lifecycle overrides only delegate to the base class. Analytics records
 * the session in onResume and onPause.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.adapter.GuidePagerAdapter;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity {


    private ViewPager viewPager;
    private CircleIndicator indicator;
    private GuidePagerAdapter adapter;

    private String pageName = "GuideActivity";

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The layout is set before super.onCreate so it exists for any view lookups made during the
     * base class's creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        // With a limit of 2, up to two pages on each side of the current one stay alive, so
        // swiping between nearby pages does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);//预加载的页数
        // The support fragment manager lets the adapter create and keep the page fragments.
        adapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        // The indicator builds its dots from the pager's adapter when it is bound, so the adapter
        // must already be set.
        indicator.setViewPager(viewPager);//放在adapter设置下面
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        super.loadMore(itemsCount, maxLastVisiblePosition);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
