/*
 * Shows a list of posts from category 1 in FunAdapter's "game" mode, with pull-to-refresh and
 * load-more. onCreateView runs the init steps in order so that GameListHandler is in place before
 * any request passes it. getGameListByNet sends a GET tagged 11 for the current page.
 * GameListHandler writes the result back into funBeans, page and hasMore, and onRefresh and
 * loadMore read these to choose the next request. clickCollection posts collect or uncollect
 * requests tagged 7.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.FunListener;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParentChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.OnLoadMoreListener, FunListener, ActivityCallbacks {
    private View rootView6;
    /**
     * Package-private, like adapter, funBeans, page and hasMore, so GameListHandler can update
     * them directly.
     */
    UltimateRecyclerView recyclerView;
    FunAdapter adapter;

    //用于展示信息的列表
    List<FunPost> funBeans = new ArrayList<FunPost>();

    //记录当前要加载的page
    int page = 1;

    /**
     * Sent as categoryid on every list request; BookFragment uses 3.
     */
    private int categoryId = 1;

    //loadMore时  这个值为真则继续发生网络请求
    boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView6 = inflater.inflate(R.layout.fragment_sort, container, false);
        initHandler();
        initView();
        initListener();
        initDatas();
        return rootView6;

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag); // 统计页面
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        handler = new GameListHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        loadingView = (Loading) rootView6.findViewById(R.id.loading);
        loadingView.setRefreshAction(this);
        recyclerView = (UltimateRecyclerView) rootView6.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // Reset so a rebuilt view starts empty; GameListHandler later gives the adapter whichever
        // list it builds.
        funBeans = new ArrayList<FunPost>();
        List<FunPost> beanTemp = new ArrayList<FunPost>();
        adapter = new FunAdapter(context, funBeans, 2, this, "game");
        // The adapter shows this footer as the load-more indicator.
        contentView = LayoutInflater.from(context).inflate(R.layout.footer_load, null);
        adapter.setCustomLoadMoreView(contentView);
        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadmore();
        recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setDefaultOnRefreshListener(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void requestNet() {
        super.requestNet();
        getGameListByNet();
    }

    public void getGameListByNet() {
        // An age of 0 turns into -1 when no baby is known. For a guest that is when the stored
        // babyJson fails ValidationUtils.checkString, and for a logged-in user when userDetail has
        // no babies. Any other age is passed through unchanged.
        if (age == 0) {
            if (userId == 0) {
                String babyJson = (String) SpUtils.get(context, "babyJson", "");
                if (!ValidationUtils.checkString(babyJson)) {
                    age = -1;
                }
            } else {
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {
                    age = -1;
                }
            }
        }
        // A fresh map for each list request keeps the post keys added by clickCollection out of
        // list URLs.
        extraMap = new HashMap<String, String>();
        extraMap.put("userid", "" + userId);
        extraMap.put("age", "" + age);
        extraMap.put("accesstoken", "" + token);
        extraMap.put("page", "" + page);
        extraMap.put("categoryid", "" + categoryId);
        String url = UrlUtil.getUrl(ApiConfig.POST_CATEGORY_URL, extraMap);
        // GameListHandler acts only on tag 11.
        requestHelper.requestByGet(url, handler, 11);
    }

    @Override
    public void onRefresh() {
        /**
         * 把页数设置为第一页
         */
        page = 1;
        // Cleared so load-more does nothing until the page 1 response decides whether more pages
        // exist.
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int lastVisibleItemPosition, int adapterItemCount) {
        Log.d(tag, "loadMore()");
        // hasMore becomes true only after a full batch arrives, so after a short page, scrolling
        // to the end sends nothing.
        if (hasMore) {
            //请求数据
            getGameListByNet();
        } else {
            Log.d(tag, "没有更多数据");
        }
    }

    @Override
    public void clickCollection(boolean isCollect, long id) {
        // Adds to the map from the last list request, so age, page and categoryid also go into the
        // collection URL.
        extraMap.put("userid", "" + userId);
        extraMap.put("accesstoken", token);
        if (isCollect) {
            extraMap.put("bbwspostid", "" + id);
            extraMap.put("bbwscommentid", "0");
            paramsMap.put("type", "post");
            paramsMap.put("action", "collect");
            String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, extraMap);
            // Tag 7 is not handled by GameListHandler's switch, so the reply only stops the
            // refresh spinner.
            requestHelper.requestByPost(url, paramsMap, handler, 7);
        } else {
            paramsMap.put("postid", "" + id);
            paramsMap.put("action", "delect");
            String url = UrlUtil.getUrl(ApiConfig.MY_COLLECTIONS_URL, extraMap);
            requestHelper.requestByPost(url, paramsMap, handler, 7);
        }
    }

    @Override
    public void showLoginDialog() {
        super.showLoginDialog("收藏要先登录哦！", R.drawable.dialog_iv_login);
    }

    @Override
    public void refresh() {
        onRefresh();
    }
}
