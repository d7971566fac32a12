/*
 * Lists FunPost items of category 1 in a vertical recycler with load-more and swipe refresh.
 * onCreateView inflates the layout, then wires views, listeners and the first GET request in that
 * order. The reply reaches FunListFragmentHandler, which reads and updates page, hasMore and
 * funBeans on this fragment and pushes the list into funAdapter.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FunListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener {
    /**
     * Sent as categoryid with every list request; ToyFragment uses 2.
     */
    private int categoryId = 1;
    private UltimateRecyclerView recyclerView;
    private View rootView;
    boolean hasMore = true;
    /**
     * Next page to ask for: at 1 the handler replaces funBeans, above 1 it appends, and it
     * advances page after each full reply.
     */
    int page = 1;
    FunAdapter funAdapter;
    List<FunPost> funBeans = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_sort, viewGroup, false);
        // Views must exist before initListener attaches to recyclerView and before initDatas fires
        // the request whose reply fills funAdapter.
        initView();
        initListener();
        initDatas();
        return this.rootView;
    }

    @Override
    public void initHandler() {
        super.initHandler();
        this.handler = new FunListFragmentHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        this.recyclerView = (UltimateRecyclerView) this.rootView.findViewById(R.id.recycler);
        this.recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on this empty list; the handler later swaps in the list it builds
        // through setFunBeanList.
        this.funBeans = new ArrayList();
        new ArrayList();
        this.funAdapter = new FunAdapter(this.context, this.funBeans, 2);
        this.recyclerView.setAdapter(this.funAdapter);
        this.recyclerView.enableLoadmore();
        this.recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        this.recyclerView.setOnLoadMoreListener(this);
        this.recyclerView.setDefaultOnRefreshListener(this);
    }

    @Override
    public void initDatas() {
        requestNet();
    }

    @Override
    public void requestNet() {
        getFunListByNet();
    }

    public void getFunListByNet() {
        this.extraMap = new HashMap();
        this.extraMap.put("userid", "" + this.userId);
        this.extraMap.put("age", "" + this.age);
        this.extraMap.put("accesstoken", "" + this.token);
        this.extraMap.put("page", "" + this.page);
        this.extraMap.put("categoryid", "" + this.categoryId);
        // The reply arrives on this.handler with what-code 11, the only code
        // FunListFragmentHandler acts on; failures come back as -1.
        this.requestHelper.requestByGet(UrlUtil.getUrl(ApiConfig.POST_PAGE1_URL, this.extraMap), this.handler, 11);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void loadMore(int i, int i2) {
    }
}
