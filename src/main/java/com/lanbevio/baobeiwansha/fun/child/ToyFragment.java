/*
 * Lists FunPost items of category 2 with swipe refresh, paged load-more and per-item collect
 * toggles. Requests go out through requestNet, loadMore and clickCollection, all answered on
 * CollectableFunHandler, which writes back page, hasMore, funBeans and funAdapter. refresh() and
 * onRefresh restart from page 1, and MobclickAgent counts the page between onResume and onPause.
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

public class ToyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener, FunListener, ActivityCallbacks {
    private int categoryId = 2;
    UltimateRecyclerView recyclerView;
    private View rootView;
    /**
     * Starts false, so loadMore does nothing until a full page has arrived and
     * CollectableFunHandler sets it true.
     */
    boolean hasMore = false;
    int page = 1;
    FunAdapter funAdapter;
    List<FunPost> funBeans = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_sort, viewGroup, false);
        // The handler is created first because every request made after this point passes
        // this.handler to receive its reply.
        initHandler();
        initView();
        initListener();
        initDatas();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.tag);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        this.handler = new CollectableFunHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        this.loadingView = (Loading) this.rootView.findViewById(R.id.loading);
        this.loadingView.setRefreshAction(this);
        this.recyclerView = (UltimateRecyclerView) this.rootView.findViewById(R.id.recycler);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.funBeans = new ArrayList();
        new ArrayList();
        // The fragment is passed as FunListener, so item collect taps come back to clickCollection
        // and showLoginDialog.
        this.funAdapter = new FunAdapter(this.context, this.funBeans, 2, this, "toy");
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.footer_load, (ViewGroup) null);
        this.funAdapter.setCustomLoadMoreView(this.contentView);
        this.recyclerView.setAdapter(this.funAdapter);
        this.recyclerView.enableLoadmore();
        this.recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        this.recyclerView.setOnLoadMoreListener(this);
        this.recyclerView.setDefaultOnRefreshListener(this);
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
        // Without any stored baby profile the age is sent as -1
        if (this.age == 0) {
            if (this.userId == 0) {
                if (!ValidationUtils.checkString((String) SpUtils.get(this.context, "babyJson", ""))) {
                    this.age = -1;
                }
            } else if (this.userDetail.getBabies() == null || this.userDetail.getBabies().size() == 0) {
                this.age = -1;
            }
        }
        // A new map each time, so no key from an earlier collect call leaks into the list query.
        this.extraMap = new HashMap();
        this.extraMap.put("userid", "" + this.userId);
        this.extraMap.put("age", "" + this.age);
        this.extraMap.put("accesstoken", "" + this.token);
        this.extraMap.put("page", "" + this.page);
        this.extraMap.put("categoryid", "" + this.categoryId);
        this.requestHelper.requestByGet(UrlUtil.getUrl(ApiConfig.POST_CATEGORY_URL, this.extraMap), this.handler, 11);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the handler replace the list instead of appending, and
        // clearing hasMore blocks load-more until the first page returns.
        this.page = 1;
        this.hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int i, int i2) {
        Log.d(this.tag, "loadMore()");
        // Without this gate, scrolling to the end after the last page would fetch that same page
        // again, since page is not advanced after a short reply.
        if (this.hasMore) {
            getFunListByNet();
        } else {
            Log.d(this.tag, "没有更多数据");
        }
    }

    @Override
    public void clickCollection(boolean z, long j) {
        // Reuses extraMap from the last list request, so its age, page and categoryid entries go
        // out here too; paramsMap is not cleared either.
        this.extraMap.put("userid", "" + this.userId);
        this.extraMap.put("accesstoken", this.token);
        // true posts a collect action for post j; false posts action delect for post j to
        // MY_COLLECTIONS_URL. Both replies use what-code 7, which CollectableFunHandler only uses
        // to stop the spinner and hide loading.
        if (z) {
            this.extraMap.put("bbwspostid", "" + j);
            this.extraMap.put("bbwscommentid", "0");
            this.paramsMap.put("type", "post");
            this.paramsMap.put("action", "collect");
            this.requestHelper.requestByPost(UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, this.extraMap), this.paramsMap, this.handler, 7);
            return;
        }
        this.paramsMap.put("postid", "" + j);
        this.paramsMap.put("action", "delect");
        this.requestHelper.requestByPost(UrlUtil.getUrl(ApiConfig.MY_COLLECTIONS_URL, this.extraMap), this.paramsMap, this.handler, 7);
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
