/*
 * Lists the user's messages in a paged, pull-to-refresh list. initDatas calls requestNet, which
 * GETs the page numbered by page from MY_MESSAGES_URL with code 14, passing the MessageHandler set
 * in initHandler. Unlike the collection and comment pages, hasMore starts false and onRefresh
 * resets it to false. loadMore fetches only while hasMore is true, and this class itself never
 * sets it to true. refresh() from ActivityCallbacks routes to onRefresh.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.MessageBean;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.mine.adapter.MessageAdapter;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的消息
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener,
        ActivityCallbacks {
    UltimateRecyclerView recyclerView;
    List<MessageBean> items;
    MessageAdapter adapter;
    String tag = "MessageActivity";
    int page = 1;
    /**
     * Starts false; loadMore requests nothing while it stays false.
     */
    boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context, Long userId) {
        Intent intent = new Intent();
        // Stored under "userid", the key initIntent reads back.
        intent.putExtra("userid", userId);
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(MessageActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(MessageActivity.this);

    }


    @Override
    public void initIntent() {
        super.initIntent();
        // Falls back to 0 when the extra is absent, and that 0 is then sent as userid.
        userId = getIntent().getLongExtra("userid", 0);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        handler = new MessageHandler(this);
    }


    @Override
    public void initView() {
        super.initView();
        // Registers this activity, an ActivityCallbacks, as the loading view's refresh action.
        loading.setRefreshAction(this);
        title.setCenterText("我的消息");
        recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);  //设置布局
        // The same instance is given to MessageAdapter, so the adapter and the activity share one
        // list.
        items = new ArrayList<>();
        adapter = new MessageAdapter(this, items);
        recyclerView.setAdapter(adapter);  //设置适配器
        recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Scroll-to-end goes to loadMore and swipe goes to onRefresh; both can end in
        // getMsgListByNet.
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setDefaultOnRefreshListener(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void requestNet() {
        super.requestNet();
        getMsgListByNet();
    }

    /**
     * 刷新时重置为第1页并重新请求
     */
    @Override
    public void onRefresh() {
        // Requests page 1 again with hasMore left false.
        page = 1;
        hasMore = false;
        requestNet();
    }


    @Override
    public void loadMore(int itemsCount, final int maxLastPosition) {
        Log.d(tag, "loadMore()");
        // When hasMore is false this only logs and returns.
        if (hasMore) {
            getMsgListByNet();
        } else {
            Log.d(tag, "没有更多数据");
        }
    }

    /**
     * 从网络获取消息数组
     */
    public void getMsgListByNet() {
        // A fresh map, so the query holds only userid, accesstoken and the current page.
        stringParams = new HashMap<>();
        stringParams.put("userid", "" + userId);
        stringParams.put("accesstoken", token);
        stringParams.put("page", "" + page);

        String url = UrlUtil.getUrl(ApiConfig.MY_MESSAGES_URL, stringParams);
        urlUtil.requestByGet(url, handler, 14);
    }

    @Override
    public void refresh() {
        // Same reset and request as a swipe refresh.
        onRefresh();
    }
}
