/*
 * Shows a paged list of suggested posts in a recycler list with pull-to-refresh and load-more, and
 * lets the user collect or uncollect a post. It overrides the BaseActivity init hooks: initView
 * builds the list and adapter, initListener wires refresh and load-more back to this class, and
 * initDatas starts the first request through requestNet. Requests go out through urlUtil with
 * the shared params and bodyParams maps, and their replies reach the SuggestionHandler set in
 * initHandler. onResume and onPause report page start and end to MobclickAgent.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.listener.FunListener;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class SuggessionActivity extends BaseActivity implements FunListener {

    UltimateRecyclerView recyclerView;
    List funList;
    FunAdapter adapter;
    /**
     * Doubles as the log tag and the page name sent to MobclickAgent, so changing it changes the
     * reported page name.
     */
    String tag = "SuggessionActivity";
    /**
     * Sent as the "page" query value on every requestPage call; onRefresh sets it to 1.
     */
    int page = 1;
    /**
     * loadMore sends a request only while this is true; onRefresh sets it back to false.
     */
    boolean hasMore = false;
    View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups the base class makes during
        // onCreate find this layout's views.
        setContentView(R.layout.activity_suggestion);
        super.onCreate(savedInstanceState);
    }

    /**
     * Static launcher; the "title" extra is read back in initIntent and shown in the title bar.
     */
    public static void start(final Context context, String title) {
        Intent intent = new Intent();
        intent.putExtra("title",title);
        intent.setClass(context, SuggessionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with onPageEnd in onPause, using the same tag, for the page time to be
        // counted.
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
    protected void onStart() {
        super.onStart();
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

        final Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Appending "" turns a missing extra into the text "null" rather than passing null to the
        // title bar.
        this.title.setCenterText(title+"");
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Replaces the base handler, so replies to requestPage (what 57) and clickCollection (what
        // 7) arrive at SuggestionHandler.
        handler = new SuggestionHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        title.setCenterText("今天玩啥");
        funList = new ArrayList();
        recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Passing this as the FunListener lets adapter items call back into clickCollection and
        // showLoginDialog.
        adapter = new FunAdapter(this,funList, 2, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and handed to the adapter as its load-more footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_load, null);
        adapter.setCustomLoadMoreView(footerView);

        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadmore();
        recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // This activity handles both pull-to-refresh (onRefresh) and scroll-to-end (loadMore).
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();
    }

    @Override
    public void requestNet() {
        super.requestNet();
        requestPage();
    }


    private void requestPage() {
        // params is shared with clickCollection: the keys put here overwrite earlier values, while
        // keys already in the map stay and are also passed to UrlUtil.getUrl.
        params.put("userid", "" + userId);
        params.put("age", "" + age);
        params.put("page", "" + page);
        String url = UrlUtil.getUrl(ApiConfig.POST_SUGGESTION_URL, params);
        // The 57 comes back as msg.what in the handler and tells this reply apart from the
        // collection replies.
        urlUtil.requestByGet(url, handler, 57);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Log.d(tag, "loadMore()");
        if (hasMore) {
            requestNet();
        } else Log.d(tag, "没有更多数据");
    }


    @Override
    public void onRefresh() {
        // Restarts paging at page 1 and turns load-more back on before sending the request.
        page = 1;
        recyclerView.enableLoadmore();
        hasMore = false;
        requestNet();
    }

    @Override
    public void clickCollection(boolean b, long postid) {
        // Both branches add userid and accesstoken to the query and reply with what 7, so the
        // handler can't tell a collect from an uncollect by the code alone.
        params.put("userid", "" + userId);
        params.put("accesstoken", token);
        if (b) {
            // 收藏
            params.put("bbwspostid", "" + postid);
            params.put("bbwscommentid", "" + 0);
            bodyParams.put("type", "post");
            bodyParams.put("action", "collect");
            String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, params);
            urlUtil.requestByPost(url, bodyParams, handler, 7);//帖子的收藏
        } else {
            // Uncollect: the post id goes in the body and the request goes to the collections
            // endpoint instead.
            bodyParams.put("postid", "" + postid);
            bodyParams.put("action", "delect");
            String url = UrlUtil.getUrl(ApiConfig.MY_COLLECTIONS_URL, params);
            urlUtil.requestByPost(url, bodyParams, handler, 7);
        }
    }

    @Override
    public void showLoginDialog() {
        // Meets FunListener by showing the base login dialog with a collect-needs-login prompt and
        // a login image.
        super.showLoginDialog("收藏要先登录哦！", R.drawable.dialog_iv_login);
    }
}
