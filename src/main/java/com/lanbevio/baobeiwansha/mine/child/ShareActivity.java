/*
 * Lists the user's shared posts page by page and lets the adapter delete one. The user id comes
 * from the "userid" extra set by start. Requests go out through urlUtil with code 16 to fetch a
 * page and code 15 to delete, and ShareHandler applies the replies to the fields here: shareList,
 * page, hasMore and deleteId. Pull-to-refresh resets page to 1 and clears hasMore before fetching
 * again. Load-more fetches the current page only if the last reply was a full page.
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
import com.lanbevio.baobeiwansha.bean.ShareBean;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.DeleteIdCallback;
import com.lanbevio.baobeiwansha.mine.adapter.ShareAdapter;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享的界面
 */
public class ShareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener, ActivityCallbacks , DeleteIdCallback{
    UltimateRecyclerView recyclerView;

    ShareAdapter shareAdapter;
    List<ShareBean> shareList;
    /**
     * The next page to request. ShareHandler advances it after a full page, and onRefresh resets
     * it to 1.
     */
    int page = 1;
    String logTag = "ShareActivity";
    /**
     * Set by ShareHandler. It stays false until a full page arrives, so load-more is ignored
     * before then.
     */
    boolean hasMore = false;
    /**
     * The id of the last post sent for deletion, read by ShareHandler when the code 15 reply
     * arrives.
     */
    long deleteId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, Long userId) {
        Intent intent = new Intent();
        intent.putExtra("userid", userId);
        intent.setClass(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // A missing extra gives 0.
        userId = getIntent().getLongExtra("userid", 0L);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        handler = new ShareHandler(this);
    }

    @Override
    public void initView() {
        super.initView();

        loading.setRefreshAction(this);
        title.setCenterText("我的分享");
        recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty, and ShareHandler later hands each fetched list to the adapter through
        // setShareBeanList.
        shareList = new ArrayList<>();
        shareAdapter = new ShareAdapter(this,shareList,this);

        recyclerView.setAdapter(shareAdapter);

        recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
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
        getShareListByNet();
    }

    @Override
    public void onRefresh() {
        // Resetting page before the request makes ShareHandler replace the list rather than append
        // to it.
        page = 1;
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int countItem, int lastVisibleItem) {
        Log.d(logTag,"loadMore()");
        // hasMore stops requests past the last page; it is true only after a full page.
        if (hasMore) {
            getShareListByNet();
        } else {
            Log.d(logTag,"没有更多数据");
        }
    }

    @Override
    public void delete(Long forumPostId) {
        // Stored for ShareHandler, which uses it when the delete reply arrives.
        deleteId = forumPostId;
        // A fresh map drops the page key left by getShareListByNet. otherStringParams is not
        // renewed, so keys put into it by earlier calls stay in it.
        stringParams = new HashMap<>();
        stringParams.put("userid", "" + userId);
        stringParams.put("accesstoken", token);
        otherStringParams.put("forumpostid", "" + forumPostId);
        String url = UrlUtil.getUrl(ApiConfig.MY_POSTS_URL,stringParams);
        // The delete is a POST to the same MY_POSTS_URL used for listing, and code 15 tells the
        // handler which reply this is.
        urlUtil.requestByPost(url,otherStringParams, handler, 15);
    }
    /**
     * 从网络上获取数据
     */
    public void getShareListByNet() {

        // Builds a GET on MY_POSTS_URL for the current page, and the reply is handled as code 16.
        stringParams = new HashMap<>();
        stringParams.put("userid", "" + userId);
        stringParams.put("accesstoken", token);
        stringParams.put("page", "" + page);
        String url = UrlUtil.getUrl(ApiConfig.MY_POSTS_URL, stringParams);
        urlUtil.requestByGet(url,handler, 16);

    }

    @Override
    public void refresh() {
        // The ActivityCallbacks entry, which behaves exactly like a pull-to-refresh.
        onRefresh();
    }
}
