/*
 * Shows a list of purchase links in a recycler view, using a list passed in by whoever opens the
 * screen. The static start method packs the list, a browser flag and a title into the Intent.
 * initIntent later reads those values back and rebuilds the adapter through refreshUI. The Bundle
 * keys written in start and read in initIntent must stay identical. The page and session analytics
 * calls in onResume and onPause are paired.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.adapter.BuyAdapter;
import com.lanbevio.baobeiwansha.bean.BuyLink;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends BaseActivity{
    private UltimateRecyclerView recyclerView;
    private BuyAdapter adapter;
    private List<BuyLink> buyBeans;
    private boolean gotoBrowser;
    private String titleStr;
    private String pageName = "BuyActivity";

    /**
     * The layout is set before calling super.onCreate, so it is already in place for whatever the
     * base class does during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy);
        super.onCreate(savedInstanceState);
    }

    /**
     * The list is cast to ArrayList<BuyLink> so it can be stored as Serializable, so callers must
     * pass an ArrayList or the cast throws ClassCastException.
     */
    public static void start(Context context, List buyBeans, boolean gotoBrowser,String titleStr) {
        Intent intent = new Intent();
        intent.setClass(context, BuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGotoBrower", gotoBrowser);
        bundle.putString("titleStr",titleStr);
        bundle.putSerializable("buyBeanList", (ArrayList<BuyLink>) buyBeans);
        intent.putExtras(bundle);//not  extra
        context.startActivity(intent);
    }


    @Override
    public void initIntent() {
        super.initIntent();
        // The keys "buyBeanList", "isGotoBrower" and "titleStr" must match the ones written in
        // start; a missing list leaves buyBeans null and skips refreshUI.
        Bundle bundle = getIntent().getExtras();
        buyBeans = (List<BuyLink>) bundle.getSerializable("buyBeanList");//赋予新数据
        gotoBrowser = bundle.getBoolean("isGotoBrower");
        titleStr = bundle.getString("titleStr");
        if(buyBeans!=null)
        refreshUI();
        // This replaces the default title set in initView with the caller's title.
        title.setCenterText(titleStr);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        loading.dimiss();
        // The adapter starts on an empty list; refreshUI later swaps in a new adapter holding the
        // real data.
        buyBeans = new ArrayList<>();
        title.setCenterText("购买道具");
        recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // gotoBrowser is passed by value here, so later changes to the field reach the screen only
        // through the new adapter built in refreshUI.
        adapter = new BuyAdapter(this, buyBeans, gotoBrowser);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        if (buyBeans != null) {
            adapter = new BuyAdapter(this, buyBeans,gotoBrowser);
            recyclerView.setAdapter(adapter);
        }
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
