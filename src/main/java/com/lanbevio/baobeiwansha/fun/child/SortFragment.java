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
import com.lanbevio.baobeiwansha.bean.FunBean;
import com.lanbevio.baobeiwansha.callback.CollectionListener;
import com.lanbevio.baobeiwansha.callback.RefreshListener;
import com.lanbevio.baobeiwansha.fragment.BaseFragment;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.util.AppConstants;
import com.lanbevio.baobeiwansha.util.SharedPrefUtils;
import com.lanbevio.baobeiwansha.util.StringUtils;
import com.lanbevio.baobeiwansha.util.VolleyUtils;
import com.lanbevio.baobeiwansha.widget.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SortFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        CollectionListener, RefreshListener {
    private View rootView4;
    UltimateRecyclerView recyclerView;
    FunAdapter adapter;
    List<FunBean> goods = new ArrayList<FunBean>();
    int page = 1;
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
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        handler = new FunSortHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        loading = (Loading) rootView4.findViewById(R.id.loading);
        loading.setRefreshAction(this);
        recyclerView = (UltimateRecyclerView) rootView4.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        goods = new ArrayList<>();
        List<FunBean> goods2 = new ArrayList<>();
        adapter = new FunAdapter(context, goods, 2,this, "book");
        rootView = LayoutInflater.from(context).inflate(R.layout.footer_load, null);
        adapter.setCustomLoadMoreView(rootView);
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

    public void getFunListByNet() {
        if (age == 0) {
            if (userId == 0) {
                String babyJson = (String) SharedPrefUtils.get(context, "babyJson", "");
                if (!StringUtils.checkString(babyJson)) {// 未添加宝贝
                    age = -1;
                }
            } else {
                if (this.userDetailBean.getBabies() == null
                        || this.userDetailBean.getBabies().size() == 0) {// 没有宝贝
                    age = -1;
                }
            }
        }
        dataMap = new HashMap<String, String>();
        dataMap.put("userid", "" + userId);
        dataMap.put("age", "" + age);
        dataMap.put("accesstoken", "" + token);
        dataMap.put("page", "" + page);
        dataMap.put("categoryid", "" + categoryId);
        String url = VolleyUtils.getUrl(AppConstants.POST_CATEGORY_URL, dataMap);
        netRequest.requestByGet(url, handler, 11);
    }

    @Override
    public void onRefresh() {
        page = 1;
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.d(TAG, "loadMore()");
        if (hasMore) {
            getFunListByNet();
        } else {
            Log.d(TAG, "没有更多数据");
        }
    }

    @Override
    public void clickCollection(boolean collect, long postId) {
        dataMap.put("userid", "" + userId);
        dataMap.put("accesstoken", token);
        if (collect) {
            dataMap.put("bbwspostid", "" + postId);
            dataMap.put("bbwscommentid", "0");
            paramsMap.put("type", "post");
            paramsMap.put("action", "collect");
            String url = VolleyUtils.getUrl(AppConstants.POST_ACTIONS_URL, dataMap);
            netRequest.requestByPost(url, paramsMap, handler, 7);
        } else {
            paramsMap.put("postid", "" + postId);
            paramsMap.put("action", "delect");
            String url = VolleyUtils.getUrl(AppConstants.MY_COLLECTIONS_URL, dataMap);
            netRequest.requestByPost(url, paramsMap, handler, 7);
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
