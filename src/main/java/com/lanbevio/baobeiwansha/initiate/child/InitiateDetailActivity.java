/*
 * Shows a paged list of posts picked by one filter (theme, tag, category or search words) and
 * narrowed by a child age range. The static start methods put the filter into the launch intent
 * and initIntent reads it back. requestNet works out the age range, then distribute picks the
 * endpoint and sends a request with code 10. InitiateDetailHandler parses the reply and updates
 * page, items, hasMoreData and the adapter, which are fields it shares with this class.
 * Pull-to-refresh, load-more, the age popup and the retry callback all send new requests through
 * distribute, and they all use the request maps held by the base class.
 */
package com.lanbevio.baobeiwansha.initiate.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.CollectionListener;
import com.lanbevio.baobeiwansha.listener.FunListener;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.SuitableStrPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动详情列表页面的activity
 */
public class InitiateDetailActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener, FunListener, ActivityCallbacks, CollectionListener {

    /**
     * Shared with InitiateDetailHandler, which hands it each new list and tells it to redraw.
     */
    FunAdapter adapter;
    /**
     * On page 1 the handler puts a new list here instead of clearing this one, then gives that
     * list to the adapter; later pages are appended to it.
     */
    List<FunPost> items;
    UltimateRecyclerView recyclerView;
    /**
     * The next page to request: the handler increments it after a full page, and onRefresh and
     * itemClick set it back to 1.
     */
    int page = 1;
    private Long tagId;//标签
    /**
     * Stays 0 unless the activity was opened by startByTheme; the theme request is what distribute
     * falls back to when no other filter is set.
     */
    private long themeId = 0;
    private Long categoryId;//活动分类
    /**
     * ageRangeBegin and ageRangeEnd are sent as age_range_begin and age_range_end; requestNet or
     * itemClick sets them.
     */
    private int ageRangeBegin;
    private int ageRangeEnd;
    private String words;
    private String initiateTitle;
    private InitiateDetailActivity self;
    String logTag = "InitiateListActivity";
    /**
     * The handler sets this after each list reply, and loadMore only sends a request while it is
     * true.
     */
    boolean hasMoreData = false; //是否还有更多数据
    private SuitableStrPopup suitablePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_initiate_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // BaseActivity reloads age from the preferences; the list keeps the age it asked page 1 with.
        int listAge = age;
        super.onResume();
        age = listAge;
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    /**
     * All four launchers use request code 40, which onActivityResult in this class also checks
     * when a screen it opened returns.
     */
    public static void startByTheme(Activity context, long themeId, String initiateTitle) {
        Intent intent = new Intent();
        intent.putExtra("themeid", themeId);
        intent.putExtra("initiateTitle", initiateTitle);
        intent.setClass(context, InitiateDetailActivity.class);
        context.startActivityForResult(intent, 40);
    }

    public static void startByTag(Activity context, String initiateTitle, long tagId) {
        Intent intent = new Intent();
        intent.putExtra("tagId", tagId);
        intent.putExtra("initiateTitle", initiateTitle);
        intent.setClass(context, InitiateDetailActivity.class);
        context.startActivityForResult(intent, 40);
    }

    public static void startByCategory(Activity context, String initiateTitle, long categoryId) {
        Intent intent = new Intent();
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("initiateTitle", initiateTitle);
        intent.setClass(context, InitiateDetailActivity.class);
        context.startActivityForResult(intent, 40);
    }

    /**
     * No title extra is put here, so initIntent shows the search words as the title instead.
     */
    public static void startBySearch(Activity context, String words) {
        Intent intent = new Intent();
        intent.putExtra("words", words);
        intent.setClass(context, InitiateDetailActivity.class);
        context.startActivityForResult(intent, 40);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        // Extras that are missing read back as 0, or as null for words, and distribute uses this
        // to tell which launcher opened the activity.
        themeId = intent.getLongExtra("themeid", 0);
        tagId = intent.getLongExtra("tagId", 0);
        categoryId = intent.getLongExtra("categoryId", 0);
        words = intent.getStringExtra("words");
        initiateTitle=intent.getStringExtra("initiateTitle");
        title.setCenterText(initiateTitle);
        // In search mode the words replace the title and the age-filter button is hidden.
        if (words != null) {
            title.setCenterText(words);
            title.setSuitableVisible(View.GONE);
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initHandler() {
        super.initHandler();
        handler = new InitiateDetailHandler(this);
    }

    @Override
    public void initView() {
        items = new ArrayList<>();
        super.initView();
        loading.setRefreshAction(this);
        self = this;
        recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // At first the adapter gets the same list object as items; the handler later gives it
        // replacement lists through setFunBeanList.
        adapter = new FunAdapter(this, items, 2, this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // contentView is a base-class field; the inflated footer becomes the adapter's load-more
        // view.
        contentView = LayoutInflater.from(this).inflate(R.layout.footer_load, null);
        //设置自定义加载更多的view
        adapter.setCustomLoadMoreView(contentView);
        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadmore();
        recyclerView.enableDefaultSwipeRefresh(true);
        //弹出控制器
        suitablePopup = new SuitableStrPopup(this);
        suitablePopup.initSuitableStr(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        recyclerView.setDefaultOnRefreshListener(this);
        title.setSuitableClicklistener(this);
        this.recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // The first load goes through requestNet so the age range is set before distribute runs.
        requestNet();
    }

    @Override
    public void onRefresh() {
        // Only page and the load-more state are reset; the age and range from the last requestNet
        // or itemClick are kept. hasMoreData stays false until page 1 comes back, so load-more
        // calls made during the refresh do nothing.
        page = 1;
        recyclerView.enableLoadmore();
        hasMoreData = false;
        distribute();
    }

    /**
     * 如果是本地内存筛选年龄段时，会修改age的值，所以多个地方使用了age，
     */
    @Override
    public void requestNet() {
        super.requestNet();
        //内存筛选范围
        if (age == 0) {//没有选择筛选按钮
            if (userId == 0) {//没有登录
                //如果本地没有宝宝信息
                if (!ValidationUtils.checkString((String) SpUtils.get(this, "babyJson", ""))) {//本地没有宝宝信息
                    age = -1;
                    ageRangeBegin = 0;
                    ageRangeEnd = 0;
                }
            } else {
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {//登录没有上传过宝宝信息
                    age = -1;
                    ageRangeBegin = 0;
                    ageRangeEnd = 0;
                } else {
                    ageRangeBegin = age;
                    ageRangeEnd = age;
                }
            }
        } else {//点击筛选按钮，会修改age和ageRangeBegin等参数
            ageRangeBegin = age;
            ageRangeEnd = age;
        }
        // The range is worked out before the request, because every list request reads these
        // fields.
        distribute();
    }

    public void distribute() {
        // Filters are checked in a fixed order: tag, then category, then words, then theme. For
        // example, with tagId 5 and categoryId 7 only the tag request is sent.
        if (tagId != 0) {
            getInitiateDetailListByTag();
        } else if (categoryId != 0) {
            getInitiateDetailListByCategory();
        } else if (words != null) {
            getInitiateDetailByWords();
        } else {
            getInitiateDetailList();
        }
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.d(logTag, "loadMore()");
        // loadMore ignores its arguments; the page to load comes from the page field, which the
        // last full reply advanced.
        if (hasMoreData) {
            distribute();
        } else {
            Log.d(logTag, "没有更多数据");
        }
    }

    public void getInitiateDetailList() {
        // This adds to the stringParams map held by the base class instead of making a new one, so keys
        // put there earlier stay in the URL.
        stringParams.put("userid", "" + userId);
        stringParams.put("themeid", "" + themeId);
        stringParams.put("age", "" + age);
        stringParams.put("page", "" + page);
        stringParams.put("age_range_begin", "" + ageRangeBegin);
        stringParams.put("age_range_end", "" + ageRangeEnd);
        Log.d(logTag, "------themeid--------" + themeId);
        String url = UrlUtil.getUrl(ApiConfig.THEME_DETAIL_URL, stringParams);
        // Every list request uses code 10, so the reply goes to the list-filling case in
        // InitiateDetailHandler.
        urlUtil.requestByGet(url, handler, 10);
    }

    public void getInitiateDetailListByCategory() {
        // A new map is used here, so keys left by earlier calls, such as the collection keys, do
        // not reach this URL.
        stringParams = new HashMap<>();
        stringParams.put("userid", "" + userId);
        stringParams.put("age", "" + age);
        stringParams.put("accesstoken", "" + token);
        stringParams.put("page", "" + page);
        stringParams.put("age_range_begin", "" + ageRangeBegin);
        stringParams.put("age_range_end", "" + ageRangeEnd);
        stringParams.put("categoryid", "" + categoryId);
        String url = UrlUtil.getUrl(ApiConfig.POST_CATEGORY_URL, stringParams);
        urlUtil.requestByGet(url, handler, 10);
    }

    public void getInitiateDetailByWords() {
        stringParams = new HashMap<>();
        stringParams.put("userid", "" + userId);
        stringParams.put("age", "" + age);
        stringParams.put("accesstoken", token);
        stringParams.put("page", "" + page);
        stringParams.put("age_range_begin", "" + ageRangeBegin);
        stringParams.put("age_range_end", "" + ageRangeEnd);
        // The search words go in the POST body through otherStringParams; the paging and age keys
        // go in the URL query.
        otherStringParams.put("words", words);
        String url = UrlUtil.getUrl(ApiConfig.SEARCH_URL, stringParams);
        urlUtil.requestByPost(url, otherStringParams, handler, 10);
    }

    public void getInitiateDetailListByTag() {
        // Like the theme request, this adds to the shared map instead of starting a new one.
        stringParams.put("userid", "" + userId);
        stringParams.put("age", "" + age);
        stringParams.put("accesstoken", token);
        stringParams.put("page", "" + page);
        stringParams.put("age_range_begin", "" + ageRangeBegin);
        stringParams.put("age_range_end", "" + ageRangeEnd);
        stringParams.put("tagid", "" + tagId);
        String url = UrlUtil.getUrl(ApiConfig.POST_TAG_URL, stringParams);
        urlUtil.requestByGet(url, handler, 10);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_rl_suitable:
                // The popup opens anchored at the title's age-filter view; the user's choice comes
                // back through itemClick.
                suitablePopup.showPopupWindow(title.getSuitableView());
                break;
        }
    }

    @Override
    public void clickCollection(boolean status, long id) {
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token);
        // true adds the post to collections: the post id goes in the URL and type and action go in
        // the body. false removes it through the collections endpoint, with the post id in the
        // body.
        if (status) {
            stringParams.put("bbwspostid", id + "");
            stringParams.put("bbwscommentid", "0");
            otherStringParams.put("type", "post");
            otherStringParams.put("action", "collect");
            String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, stringParams);
            // The handler only acts on code 10, so for this reply it just stops the refresh
            // spinner.
            urlUtil.requestByPost(url, otherStringParams, handler, 7);
        } else {
            otherStringParams.put("postid", id + "");
            otherStringParams.put("action", "delect");
            String url = UrlUtil.getUrl(ApiConfig.MY_COLLECTIONS_URL, stringParams);
            urlUtil.requestByPost(url, otherStringParams, handler, 7);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen opened with code 40 returns 200 with isSuccess true, the same result is
        // passed on to this activity's caller and this screen closes.
        switch (resultCode) {
            case 200:
                switch (requestCode) {
                    case 40:
                        boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                        if (isSuccess) {
                            Intent intent = new Intent();
                            intent.putExtra("isSuccess", true);
                            setResult(200, intent);
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 收藏弹出登陆窗口
     */
    @Override
    public void showLoginDialog() {
        // Shown when collecting needs a logged-in user; the base class builds the dialog from this
        // text and image.
        super.showLoginDialog("收藏要先登录哦！", R.drawable.dialog_iv_login);
    }

    @Override
    public void refresh() {
        // The retry callback goes the same way as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void itemClick(int begin, int end, String info) {
        page = 1;
        suitablePopup.dismiss();
        title.setSuitableTv(info);
        // The pair -1,-1 asks for the default range: requestNet works it out again from age. Any
        // other pair is used as given; for example picking 3..6 sends age_range_begin=3 and
        // age_range_end=6 for page 1.
        if (begin == -1 && end == -1) {
            requestNet();
        } else {
            this.ageRangeBegin = begin;
            this.ageRangeEnd = end;
            distribute();
        }
    }
}
