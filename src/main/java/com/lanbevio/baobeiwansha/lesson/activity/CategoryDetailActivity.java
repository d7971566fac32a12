/*
 * Displays a paged lesson list in a recycler view for one of three sources, picked from the launch
 * intent. The category id comes first, then type TYPE_BABY, then a default list. onRefresh resets
 * paging and calls requestNet. requestNet sends one GET to the chosen endpoint, and the reply goes
 * to CategoryDetailHandler under tag 68. A refresh flag returned by a child activity (request 77,
 * result 200) is passed back to this activity's caller when the back key is pressed.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.lesson.adapter.LessonListAdapter;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类课程界面
 */
public class CategoryDetailActivity extends BaseActivity implements ActivityCallbacks, CacheRecyclerView.RecyclerViewListener {
    /**
     * Stays 0 when the intent has no "categoryId" extra. Any nonzero value makes requestNet ask
     * the category endpoint, whatever type holds.
     */
    private long categoryId = 0;
    private String title;
    /**
     * -1 when the "type" extra is missing. Only TYPE_BABY changes the endpoint, and only when
     * categoryId is 0.
     */
    private int type = -1;

    public static final int TYPE_BABY = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    CacheRecyclerView recyclerView;
    List lessonList;
    LessonListAdapter lessonAdapter;
    private View footerView;
    String tag = "CategoryDetailActivity";
    /**
     * This class only resets hasMore to false and page to 1 in onRefresh; it never sets hasMore
     * true or increments page.
     */
    boolean hasMore = false;
    int page = 1;
    private Handler handler;

    /**
     * Extra keys must match those read in initIntent. With a nonzero categoryId this launch always
     * lists that category.
     */
    public static void start(Context context, long categoryId, String title) {
        Intent intent = new Intent();
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("title", title);
        intent.setClass(context, CategoryDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Request code 77 and the result code 200 set in onKeyDown are the pair that onActivityResult
     * checks. A caller launching this screen through here can therefore receive the
     * "isNeedRefresh" flag.
     */
    public static void startForResult(Activity act, long categoryId, String title) {
        Intent intent = new Intent();
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("title", title);
        intent.setClass(act, CategoryDetailActivity.class);
        act.startActivityForResult(intent, 77);
    }

    /**
     * Leaves categoryId at 0 and type at -1, so requestNet falls through to requestDefaultLessons.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.setClass(context, CategoryDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing TYPE_BABY (2) as type selects the suggestion endpoint. Any other value still gives
     * the default list.
     */
    public static void start(Context context, String title, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.setClass(context, CategoryDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so findViewById in initView can find
        // R.id.recycler if the base class runs its init hooks from onCreate.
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
        categoryId = intent.getLongExtra("categoryId", 0);
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", -1);
        // super.title is the base class title bar; the local field named title only holds the
        // text.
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
        // requestNet passes this handler to every request, so it has to be created before the
        // first requestNet call.
        handler = new CategoryDetailHandler(this);
    }

    /**
     * 界面初始化
     * 界面数据初始化，比如listview适配器初始化
     */
    @Override
    public void initView() {
        // The list object is shared with the adapter built below, so it must exist before the
        // adapter is created.
        lessonList = new ArrayList();
        super.initView();
        loading.setRefreshAction(this);
        recyclerView = (CacheRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setCacheSize(10);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        lessonAdapter = new LessonListAdapter(this, lessonList);

        footerView = LayoutInflater.from(this).inflate(R.layout.footer_load, null);
        // The footer is inflated with a null parent and given to the adapter as the custom
        // load-more view.
        lessonAdapter.setCustomLoadMoreView(footerView);

        recyclerView.setAdapter(lessonAdapter);

    }

    /**
     * 界面初始化后刷新
     */
    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setDefaultOnRefreshListener(this);
        super.title.setBackBtnListener(new CategoryBackClickListener(this));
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
        // Example: start(ctx, "x", 2) leaves categoryId 0 with type 2, so baby lessons load.
        // start(ctx, 5, "x") loads category 5.
        if (categoryId != 0) {
            requestCategoryLessons();
        } else if (type == TYPE_BABY) {
            requestBabyLessons();
        } else {
            requestDefaultLessons();
        }

    }

    private void requestDefaultLessons() {
        //未获取到当前月龄且没有宝宝信息时，月龄传-1
        if (age == 0) {
            if (userId == 0) {
                String temp = (String) SpUtils.get(this, "babyJson", "");
                if (!ValidationUtils.checkString(temp)) {
                    age = -1;
                }
            } else {
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {
                    age = -1;
                }
            }
        }
        params = new HashMap();
        params.put("idfa", app.getIdfa());
        params.put("page", "" + page);
        params.put("age", "" + age);
        String url = urlUtil.getUrl(ApiConfig.LESSON_MINE_URL, params);
        // All three requests use tag 68, so the handler gets the same tag whichever endpoint
        // answered.
        urlUtil.requestByGet(url, handler, 68);
    }

    private void requestCategoryLessons() {
        params = new HashMap();
        params.put("id", "" + categoryId);
        params.put("page", "" + page);
        String url = urlUtil.getUrl(ApiConfig.LESSON_CATEGORY_URL, params);
        urlUtil.requestByGet(url, handler, 68);
    }

    private void requestBabyLessons() {
        //未获取到当前月龄且没有宝宝信息时，月龄传-1
        if (age == 0) {
            if (userId == 0) {
                String temp = (String) SpUtils.get(this, "babyJson", "");
                if (!ValidationUtils.checkString(temp)) {
                    age = -1;
                }
            } else {
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {
                    age = -1;
                }
            }
        }
        params = new HashMap();
        params.put("age", "" + age);
        params.put("page", "" + page);
        String url = urlUtil.getUrl(ApiConfig.LESSON_SUGGESTION_URL, params);
        urlUtil.requestByGet(url, handler, 68);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Going back to page 1 and clearing hasMore makes the next response start a fresh listing.
        // loadMore stays idle until hasMore becomes true.
        page = 1;
        recyclerView.enableLoadmore();
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.d(tag, "loadMore()");
        // With hasMore false the scroll callback only logs, so no request is sent.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for request 77 with result 200, the pair that onKeyDown here produces.
        if (resultCode == 200
                && requestCode == 77) {
            needRefresh = data.getBooleanExtra("isNeedRefresh", false);
        }
    }

    boolean needRefresh = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Result 200 with "isNeedRefresh" is set only when a child reported it. Otherwise
                // the caller gets no result data from this activity.
                if (needRefresh) {
                    Intent intent = new Intent();
                    intent.putExtra("isNeedRefresh", true);
                    setResult(200, intent);
                }
                finish();
                break;
        }
        // Returning false without calling super means only the back key is acted on here.
        return false;
    }
}
