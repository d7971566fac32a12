/*
 * Shows the lesson list. The fragment builds a RecyclerView with a load-more footer, then requests
 * every lesson for the stored age, and LessonHandler fills the list from the reply. Opening the
 * screen, swipe-to-refresh and refresh() all reach the same GET request, tagged 67, through
 * onRefresh or requestNet. LessonHandler writes the fragment's list, adapter, paging fields and
 * loading view directly, which is why those fields are package-visible.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.lesson.adapter.LessonListAdapter2;
import com.lanbevio.baobeiwansha.bean.LessonResponseBean;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.Loading;
import com.lanbevio.baobeiwansha.widget.Title;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheVerticalRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LessonFragment extends BaseFragment implements ActivityCallbacks {

    CacheVerticalRecyclerView recyclerView;
    /**
     * Next page number. It is reset to 1 on refresh and raised by LessonHandler after a full
     * reply, though the request built here sends only the age.
     */
    int page = 1;
    /**
     * True after a reply filled a page, so more items may follow; false after a short reply or a
     * refresh.
     */
    boolean hasMore = false;
    /**
     * LessonHandler replaces this list as a whole on each successful reply and hands the new list
     * to the adapter.
     */
    List<LessonResponseBean> lessons;
    LessonListAdapter2 adapter;
    private Title title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The init steps run in this order because each one uses views or the handler set up by an
        // earlier one. initDatas sends the first request, so the handler must already exist.
        rootView = inflater.inflate(R.layout.fragment_lesson, container, false);
        initHandler();
        initView();
        initListener();
        initDatas();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        handler = new LessonHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        loadingView = (Loading) rootView.findViewById(R.id.loading);
        // Registers this fragment, through ActivityCallbacks, as the loading view's refresh
        // action; its refresh() reloads the list.
        loadingView.setRefreshAction(this);
        title = (Title) rootView.findViewById(R.id.title);
        title.setCenterText("学堂");

        recyclerView = (CacheVerticalRecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setCacheSize(10);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        lessons = new ArrayList<>();
        adapter = new LessonListAdapter2(getActivity(), lessons);
        // The footer is built before setAdapter, so the adapter has its load-more view from the
        // first layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.footer_load, null);
        adapter.setCustomLoadMoreView(contentView);
        recyclerView.setAdapter(adapter);
        recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        recyclerView.setDefaultOnRefreshListener(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();
    }

    @Override
    public void requestNet() {
        super.requestNet();
        initClickListeners();
    }

    private void initClickListeners() {
        // The age parameter is the stored age, or -1 when that age is 0 and no baby is known. For
        // userId 0 this means the stored babyJson fails checkString; for any other userId it means
        // userDetail has no babies. A stored age of 3 is sent as age=3 whatever the babies.
        age = (Integer) SpUtils.get(getActivity(), "age", 0);
        if (age == 0) {
            if (userId == 0) {
                if (!ValidationUtils.checkString((String) SpUtils.get(context, "babyJson", ""))) {
                    age = -1;
                }
            } else {
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {
                    age = -1;
                }
            }
        }
        extraMap = new HashMap<>();
        extraMap.put("age", "" + age);
        String url = UrlUtil.getUrl(ApiConfig.LESSON_ALL_URL, extraMap);
        // The reply reaches LessonHandler with what = 67, the only code it parses.
        requestHelper.requestByGet(url, handler, 67);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Paging state is reset and load-more re-enabled before the request, so a list that had
        // ended can page again once the reply shows a full page.
        page = 1;
        hasMore = false;
        recyclerView.enableLoadmore();
        requestNet();
    }

    public void scrollToTop() {
        recyclerView.scrollVerticallyToPosition(0);
    }

    @Override
    public void refresh() {
        onRefresh();
    }
}
