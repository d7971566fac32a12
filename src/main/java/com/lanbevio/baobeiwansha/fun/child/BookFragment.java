/*
 * Shows a list of posts from category 3 in FunAdapter's "book" mode, with pull-to-refresh and
 * load-more. onCreateView runs initHandler, initView, initListener and initDatas in that order, so
 * the BookListHandler exists before any request passes it. getFunListByNet sends a GET tagged 11
 * for the current page. BookListHandler then fills funBeans and updates page and hasMore, and
 * onRefresh and loadMore read these to decide what to fetch next. clickCollection posts collect or
 * uncollect requests, tagged 7, through the same handler.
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

public class BookFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.OnLoadMoreListener, FunListener, ActivityCallbacks {
    private View rootView5;
    /**
     * Package-private, like adapter, funBeans, page and hasMore, so BookListHandler can update
     * them directly.
     */
    UltimateRecyclerView recyclerView;
    FunAdapter adapter;

    //用于展示信息的列表
    List<FunPost> funBeans = new ArrayList<FunPost>();

    //记录当前要加载的page
    int page = 1;

    /**
     * Sent as categoryid on every list request; ParentChildFragment uses 1.
     */
    private int categoryId = 3;

    //loadMore时  这个值为真则继续发生网络请求
    boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView5 = inflater.inflate(R.layout.fragment_sort, container, false);
        initHandler();
        initView();
        initListener();
        initDatas();
        return rootView5;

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
        handler = new BookListHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        loadingView = (Loading) rootView5.findViewById(R.id.loading);
        loadingView.setRefreshAction(this);
        recyclerView = (UltimateRecyclerView) rootView5.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // Reset here so a rebuilt view starts with an empty list. The handler later swaps in its
        // own list and hands it to the adapter through setFunBeanList.
        funBeans = new ArrayList<FunPost>();
        List<FunPost> beanTemp = new ArrayList<FunPost>();
        adapter = new FunAdapter(context, funBeans, 2, this, "book");

        // The adapter shows this footer as the load-more indicator at the end of the list.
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
        getFunListByNet();
    }

    /**
     * 网络请求
     */
    public void getFunListByNet() {
        // An age of 0 becomes -1 when there is no baby to go on. For a guest (userId 0) that is
        // when the stored babyJson fails ValidationUtils.checkString, and for a logged-in user
        // when userDetail lists no babies. Any other age is sent unchanged.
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
        // A new map for each list request, so the bbwspostid and bbwscommentid keys that
        // clickCollection adds never end up in list URLs.
        extraMap = new HashMap<String, String>();
        extraMap.put("userid", "" + userId);
        extraMap.put("age", "" + age);
        extraMap.put("accesstoken", "" + token);
        extraMap.put("page", "" + page);
        extraMap.put("categoryid", "" + categoryId);
        String url = UrlUtil.getUrl(ApiConfig.POST_CATEGORY_URL, extraMap);
        // Tag 11 is the only what value BookListHandler acts on.
        requestHelper.requestByGet(url, handler, 11);
    }

    @Override
    public void onRefresh() {
        // Starting again from page 1 makes the handler replace the list instead of appending to
        // it. hasMore is cleared so load-more does nothing until that first page answers.
        page = 1;
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int lastVisibleItemPosition, int adapterItemCount) {
        Log.d(tag, "loadMore()");
        // Only the handler sets hasMore, after a full batch, so a short page ends paging until the
        // next refresh.
        if (hasMore) {
            //请求数据
            getFunListByNet();
        } else {
            Log.d(tag, "没有更多数据");
        }
    }

    @Override
    public void clickCollection(boolean isCollect, long id) {
        // Adds to the map left by the last list request, so its age, page and categoryid keys also
        // go into the collection URL.
        extraMap.put("userid", "" + userId);
        extraMap.put("accesstoken", token);
        if (isCollect) {
            extraMap.put("bbwspostid", "" + id);
            extraMap.put("bbwscommentid", "0");
            paramsMap.put("type", "post");
            paramsMap.put("action", "collect");
            String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, extraMap);
            // Tag 7 is not handled by BookListHandler's switch, so the reply only hides the
            // loading view and stops the refresh spinner.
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
