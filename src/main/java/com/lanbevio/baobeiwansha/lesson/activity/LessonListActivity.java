/*
 * Lists the lesson series for the app id passed in the intent, one page per request, in a recycler
 * view. initHandler creates LessonListHandler, and every request built in requestLessons goes to
 * it under tag 72. onRefresh, also reached through refresh, resets paging and requests again.
 * loadMore sends another request only while hasMore is true.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.lesson.adapter.LessonSeriesAdapter;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程系列视频列表界面
 */
public class LessonListActivity extends BaseActivity implements ActivityCallbacks, CacheRecyclerView.RecyclerViewListener {
    /**
     * Defaults to 0 when the "appId" extra is missing, and is still sent as app_id "0".
     */
    private long appId;
    private String title;


    CacheRecyclerView recyclerView;
    List lessonList;
    LessonSeriesAdapter lessonAdapter;
    String tag = "videoListActivity";
    /**
     * This class only resets hasMore to false and page to 1; it never sets hasMore true or
     * increments page.
     */
    boolean hasMore = false;
    int page = 1;
    private Handler handler;

    //启动器
    public static void start(Context context, long appId, String title) {
        Intent intent = new Intent();
        intent.putExtra("appId", appId);
        // The key is "titleStr", which initIntent reads; CategoryDetailActivity uses "title"
        // instead.
        intent.putExtra("titleStr", title);
        intent.setClass(context, LessonListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout comes before super.onCreate, so R.id.recycler can be found if the base class
        // runs initView during its creation.
        setContentView(R.layout.activity_lesson_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        title = intent.getStringExtra("titleStr");
        appId = intent.getLongExtra("appId", 0);
        // initView also sets the center text, to "我的课程". Whichever of the two the base class calls
        // last decides the title shown.
        super.title.setCenterText(title);
    }

    /**
     * 数据刷新至UI显示
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Must exist before requestLessons, which passes it as the response target.
        handler = new LessonListHandler(this);
    }



    /**
     * 界面初始化
     * 界面数据初始化，比如listview适配器初始化
     */
    @Override
    public void initView() {
        // Created before the adapter that wraps it.
        lessonList = new ArrayList();
        super.initView();
        loading.setRefreshAction(this);
        super.title.setCenterText("我的课程");
        recyclerView = (CacheRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setCacheSize(10);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        lessonAdapter = new LessonSeriesAdapter(this, lessonList);

        recyclerView.setAdapter(lessonAdapter);

    }

    /**
     * 界面初始化后刷新
     */
    @Override
    public void refresh() {
        // Routes the base class refresh hook into the same reset-and-request path as
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setDefaultOnRefreshListener(this);
    }

    /**
     * 获取网络数据在这里初始化
     */
    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();
    }

    @Override
    public void requestNet() {
        super.requestNet();
        requestLessons();
    }

    private void requestLessons() {
        params = new HashMap();
        params.put("page", "" + page);
        params.put("app_id", "" + appId);
        String url = urlUtil.getUrl(ApiConfig.SERIES_LIST_URL, params);
        // Tag 72 identifies this response to LessonListHandler.
        urlUtil.requestByGet(url, handler, 72);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Back to page 1 with hasMore false, so loadMore sends nothing until hasMore is set true
        // again.
        page = 1;
        recyclerView.enableLoadmore();
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.d(tag, "loadMore()");
        // Without more pages this only logs, so scrolling to the end sends no request.
        if (hasMore) {
            requestNet();
        } else {
            Log.d(tag, "没有更多数据");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
