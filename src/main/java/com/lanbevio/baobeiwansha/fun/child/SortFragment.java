/*
 * Shows a paged list of posts for one category, with pull-to-refresh, load-more and collecting.
 * onCreateView sets up the handler, views, listeners and data in that order. requestNet sends a
 * GET carrying user, age, token, page and category to a FunSortHandler with request code 11, and
 * collect actions post to the same handler with code 7. page and hasMore drive paging: refresh
 * resets them, and loadMore only requests while hasMore is true.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.listener.FunListener;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SortFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        FunListener, ActivityCallbacks {
    private View rootView4;
    UltimateRecyclerView recyclerView;
    FunAdapter adapter;
    List<FunPost> goods = new ArrayList<FunPost>();
    int page = 1;
    /**
     * Category sent with every list request; nothing in this class changes it from 3.
     */
    private int categoryId = 3;
    boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView4 = inflater.inflate(R.layout.fragment_sort, container, false);
        // 初始化
        initHandler();
        initView();
        initListener();
        initDatas();
        return rootView4;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired in onResume and onPause under the same tag, so analytics count
        // only the visible period.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        handler = new FunSortHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        loadingView = (Loading) rootView4.findViewById(R.id.loading);
        loadingView.setRefreshAction(this);
        recyclerView = (UltimateRecyclerView) rootView4.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        goods = new ArrayList<>();
        List<FunPost> goods2 = new ArrayList<>();
        adapter = new FunAdapter(context, goods, 2,this, "book");
        // The footer is kept in the inherited rootView field and used as the adapter's load-more
        // view.
        rootView = LayoutInflater.from(context).inflate(R.layout.footer_load, null);
        adapter.setCustomLoadMoreView(rootView);
        recyclerView.setAdapter(adapter);
        // Load-more and swipe refresh are switched on here, but their callbacks are only attached
        // in initListener, which must run after this.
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
        getFunListByNet();
    }

    public void getFunListByNet() {
        // An age of 0 is resolved here: a guest with no stored babyJson, or a signed-in user with
        // no babies, gets -1; otherwise it stays 0 and is sent as is.
        if (age == 0) {
            if (userId == 0) {
                String babyJson = (String) SpUtils.get(context, "babyJson", "");
                if (!ValidationUtils.checkString(babyJson)) {// 未添加宝贝
                    age = -1;
                }
            } else {
                if (this.userDetail.getBabies() == null
                        || this.userDetail.getBabies().size() == 0) {// 没有宝贝
                    age = -1;
                }
            }
        }
        // The query map is rebuilt on every call, and clickCollection later reuses whatever this
        // call left in it, page and age included.
        extraMap = new HashMap<String, String>();
        extraMap.put("userid", "" + userId);
        extraMap.put("age", "" + age);
        extraMap.put("accesstoken", "" + token);
        extraMap.put("page", "" + page);
        extraMap.put("categoryid", "" + categoryId);
        String url = UrlUtil.getUrl(ApiConfig.POST_CATEGORY_URL, extraMap);
        // Code 11 tags this reply for the handler; collect actions use 7.
        requestHelper.requestByGet(url, handler, 11);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 and clearing hasMore makes loadMore do nothing until hasMore is set
        // true again.
        page = 1;
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.d(tag, "loadMore()");
        // Requests whatever page currently holds; this class itself only ever sets page to 1.
        if (hasMore) {
            getFunListByNet();
        } else {
            Log.d(tag, "没有更多数据");
        }
    }

    @Override
    public void clickCollection(boolean collect, long postId) {
        // Relies on the extraMap built by getFunListByNet; the user id and token are rewritten in
        // it before each action.
        extraMap.put("userid", "" + userId);
        extraMap.put("accesstoken", token);
        // Collecting posts to the actions URL, with the post id in the query and type and action
        // in the body; uncollecting posts to the collections URL, with the post id in the body.
        if (collect) {
            extraMap.put("bbwspostid", "" + postId);
            extraMap.put("bbwscommentid", "0");
            paramsMap.put("type", "post");
            paramsMap.put("action", "collect");
            String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, extraMap);
            requestHelper.requestByPost(url, paramsMap, handler, 7);
        } else {
            paramsMap.put("postid", "" + postId);
            paramsMap.put("action", "delect");
            String url = UrlUtil.getUrl(ApiConfig.MY_COLLECTIONS_URL, extraMap);
            requestHelper.requestByPost(url, paramsMap, handler, 7);
        }
    }

    @Override
    public void showLoginDialog() {
        // The shown text and image are specific to collecting.
        super.showLoginDialog("收藏要先登录哦！", R.drawable.dialog_iv_login);
    }

    @Override
    public void refresh() {
        // The activity callback goes through onRefresh, so paging is reset as well.
        onRefresh();
    }
}
