/*
 * Fragment that lists FunPost items for one category, one page at a time. getFunListByNet builds a
 * GET URL from user id, age, token, page and category, and sends it with request id 11 to
 * SortResponseHandler. The handler then updates funList, pageNum and hasMore on this fragment and
 * refreshes the adapter. setCategoryid resets paging and fetches page 1 again. Scrolling to the
 * end triggers loadMore, which requests the next page until hasMore turns false.
 */
package com.lanbevio.baobeiwansha.add.sort;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SortFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,UltimateRecyclerView.OnLoadMoreListener{
    private View rootView2;//缓存Fragment view
    private UltimateRecyclerView recyclerView;
    FunAdapter adapter;
    /**
     * Shared with SortResponseHandler, which appends to it or replaces the whole reference, so the
     * adapter is handed the list again after each response.
     */
    List<FunPost> funList = new ArrayList<FunPost>();
    /**
     * Next page to request, starting at 1. Only the handler advances it, and only after a full
     * page arrives.
     */
    int  pageNum = 1;
    private int categoryId = 1;
    /**
     * Cleared by the handler when a page comes back short. It gates loadMore, and setCategoryid
     * sets it again.
     */
    boolean hasMore = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView2 = inflater.inflate(R.layout.fragment_sort, container, false);
            // The handler must exist before initDatas sends the first request. The view must be
            // built before initListener attaches listeners to recyclerView.
            initHandler();
            initView();
            initListener();
            initDatas();
        return rootView2;
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Assigned to the handler field declared outside this class. Every request from this
        // fragment delivers its result to this handler.
        handler = new SortResponseHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (UltimateRecyclerView) (rootView2.findViewById(R.id.recycler));
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new list is created here, so the adapter and the fragment start out sharing the same
        // instance.
        funList = new ArrayList<FunPost>();
        adapter = new FunAdapter(context,funList,1);
        ((UltimateRecyclerView)recyclerView).setAdapter(adapter);
        recyclerView.enableLoadmore();
        recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        ((UltimateRecyclerView)recyclerView).setOnLoadMoreListener(this);
        ((UltimateRecyclerView)recyclerView).setDefaultOnRefreshListener(this);
    }

    @Override
    public void initDatas() {
        requestNet();
    }

    @Override
    public void requestNet() {
        getFunListByNet();
    }

    /**
     * Resets paging and clears the current items before fetching page 1 of the new category. The
     * adapter is notified only if it exists, because this can be called before onCreateView has
     * run.
     */
    public void setCategoryid(int categoryId) {
        this.categoryId = categoryId;
        pageNum = 1;
        hasMore = true;
        funList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        getFunListByNet();
    }
    public void getFunListByNet() {
        // A new map is built on every call, so each request carries the current pageNum and
        // categoryId.
        extraMap = new HashMap<>();
        extraMap.put("userid", userId + "");
        extraMap.put("age", age + "");//年龄
        extraMap.put("accesstoken", token + "");//验证口令
        extraMap.put("page", pageNum + "");
        extraMap.put("categoryid", categoryId + "");
        String url = UrlUtil.getUrl(ApiConfig.POST_CATEGORY_URL, extraMap);
        // Request id 11 is the case SortResponseHandler parses; responses with any other id are
        // ignored there.
        requestHelper.requestByGet(url, handler, 11);

    }

    @Override
    public void onRefresh() {
        // Defers entirely to the base class; pageNum and hasMore are not reset here.
        super.onRefresh();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.d(tag,"loadMore()");
        // The scroll arguments are not used; only hasMore decides whether another page is fetched.
        if (hasMore) {
         getFunListByNet();
        } else {
            Log.d(tag, "没有更多数据");
        }
    }
}
