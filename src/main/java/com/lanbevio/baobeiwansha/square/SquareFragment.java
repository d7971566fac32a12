/*
 * Loads a paged list of SquareBean posts into a CacheRecyclerView and sends like and comment
 * actions for them. onCreateView runs initHandler, initView, initListener and initDatas in that
 * order: the handler must exist before any request, and the listeners need the views. Requests go
 * through the inherited requestHelper with SquareListHandler as the callback. That handler fills
 * squareBeans, advances currentPage and sets hasMore, which loadMore and onRefresh then read.
 * Results from the post detail screen, and a post id stored on the application, change the list in
 * place.
 */
package com.lanbevio.baobeiwansha.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.add.AddActivity;
import com.lanbevio.baobeiwansha.bean.SquareBean;
import com.lanbevio.baobeiwansha.initiate.LoginDialogCallback;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.PostFilter;
import com.lanbevio.baobeiwansha.square.adapter.SquareAdapter;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.Loading;
import com.lanbevio.baobeiwansha.widget.Title;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SquareFragment extends BaseFragment implements ActivityCallbacks, PostFilter, LoginDialogCallback, CacheRecyclerView.RecyclerViewListener {
    /**
     * Also serves as the analytics page name in onResume and onPause, and SquareListHandler reads
     * it for logging.
     */
    String TAG = "SquareFragment";

    private View rootView9;
    /**
     * Shared with SquareListHandler, which replaces it on page 1 and appends to it on later pages;
     * the adapter is given the current list after each change.
     */
    List<SquareBean> squareBeans;
    private Title titleBar;
    CacheRecyclerView recyclerView;
    SquareAdapter squareAdapter;

    /**
     * The next page to request, starting at 1. SquareListHandler advances it only when a full page
     * arrives, and onRefresh resets it.
     */
    int currentPage = 1;
    private SquareBean selectedBean;

    /**
     * Becomes true only after a page of at least ApiConfig.COUNT_EIGHT items; loadMore sends no
     * request while it is false.
     */
    boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView9 = inflater.inflate(R.layout.fragment_square, container, false);
        initHandler();
        initView();
        initListener();
        initDatas();
        return rootView9;
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Replaces whatever handler the base class set up, so list replies and action replies
        // arrive at SquareListHandler.
        handler = new SquareListHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        loadingView = (Loading) rootView9.findViewById(R.id.loading);
        loadingView.setRefreshAction(this);
        titleBar = (Title) rootView9.findViewById(R.id.title);
        titleBar.setCenterText("广场");
        squareBeans = new ArrayList<>();
        recyclerView = (CacheRecyclerView) rootView9.findViewById(R.id.recycler);
        recyclerView.setCacheSize(10);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        squareBeans = new ArrayList<>();
        // The adapter gets this fragment as its callback target and the current isLogin value,
        // which onResume pushes to it again.
        squareAdapter = new SquareAdapter(context, squareBeans, this, isLogin);
        contentView = LayoutInflater.from(context).inflate(R.layout.footer_load, null);
        squareAdapter.setCustomLoadMoreView(contentView);
        recyclerView.setAdapter(squareAdapter);
        // Pull-to-refresh reaches onRefresh and load-more reaches loadMore through the listeners
        // registered in initListener.
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.enableLoadmore();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        if (squareAdapter != null) {
            // Login state can change while another screen is shown, so it is sent to the adapter
            // on every resume.
            squareAdapter.setLogin(isLogin);
        }
        // A non-zero post id from getRemoveSquareBean() marks a post removed elsewhere. Only the
        // first matching entry is taken out, and the adapter is reset even when nothing matched.
        if (app.getRemoveSquareBean() != 0 && squareBeans != null && squareBeans.size() > 0) {
            for (int i = 0; i< squareBeans.size(); i++) {
                if(squareBeans.get(i).getPost_id() == app.getRemoveSquareBean()) {
                    squareBeans.remove(i);
                    break;
                }
            }
            squareAdapter.setSquareBeanList(squareBeans);
            squareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void scrollToTop() {
        recyclerView.scrollVerticallyToPosition(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The title bar's edit action comes back to onClick, where R.id.title_edit opens
        // AddActivity.
        titleBar.SetEditListener(this);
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
        // An age of 0 becomes -1 when there is no baby. For a guest (userId 0) that means the
        // stored babyJson string fails checkString; for a logged-in user it means the profile
        // lists no babies.
        if (age == 0) {
            if (userId == 0) {
                String totLostForeverBabyId = (String) SpUtils.get(context, "babyJson", "");
                if (!ValidationUtils.checkString(totLostForeverBabyId)) {
                    age = -1;
                }
            } else {
                // This branch assumes userDetail is loaded whenever userId is non-zero.
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {
                    age = -1;
                }
            }
        }
        //请求广场列表
        getSquareListByNet();
    }

    /**
     * Sends userid, accesstoken and page as a GET query. The reply comes back under code 34, where
     * the handler replaces or extends the list depending on currentPage.
     */
    public void getSquareListByNet() {
        paramsMap = new HashMap<>();
        paramsMap.put("userid", "" + userId);
        paramsMap.put("accesstoken", token);
        paramsMap.put("page", "" + currentPage);
        String url = UrlUtil.getUrl(ApiConfig.FORUM_LISTS_URL, paramsMap);
        requestHelper.requestByGet(url, handler, 34);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Going back to page 1 before the request makes the handler replace the list rather than
        // append to it. Load-more is switched back on because a short last page may have turned it
        // off.
        currentPage = 1;
        hasMore = false;
        recyclerView.enableLoadmore();
        getSquareListByNet();
        scrollToTop();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        LogUtils.debug(TAG, "loadMore()");
        // When hasMore is false this only logs. Otherwise the request uses currentPage, which the
        // handler has already moved past the last full page.
        if (hasMore) {
            getSquareListByNet();
        } else {
            LogUtils.debug(TAG, "没有更多数据");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_edit:
                // 52 is the request code given to AddActivity; onActivityResult here acts only on
                // request code 47.
                AddActivity.start(getActivity(), 52);
                break;

        }
        super.onClick(v);
    }

    @Override
    public void clickZan(int postion, boolean zanValue, long postId) {
        clickZanByNet(zanValue, postId);
    }

    /**
     * The post id and forumcommentid 0 go in the URL query, while type and the star or unstar
     * action go in the POST body. The reply uses code 44, which has no case in SquareListHandler;
     * there it only stops the refresh indicator.
     */
    public void clickZanByNet(boolean zanValue, long postId) {
        paramsMap = new HashMap<>();
        paramsMap.put("userid", "" + userId);
        paramsMap.put("forumpostid", "" + postId);
        paramsMap.put("accesstoken", token);
        paramsMap.put("forumcommentid", "0");
        Map<String, String> paramsMapPost = new HashMap<>();
        paramsMapPost.put("type", "post");
        if (zanValue) {
            paramsMapPost.put("action", "star");
        } else {
            paramsMapPost.put("action", "unstar");
        }
        String url = UrlUtil.getUrl(ApiConfig.FORUM_ACTIONS_URL, paramsMap);
        requestHelper.requestByPost(url, paramsMapPost, handler, 44);
    }

    @Override
    public void clickComment(boolean current, long postId) {
        paramsMap = new HashMap<>();
        paramsMap.put("userid", "" + userId);
        paramsMap.put("forumpostid", "" + postId);
        paramsMap.put("accesstoken", token);
        paramsMap.put("forumcommentid", "0");
        Map<String, String> paramsMapPost = new HashMap<>();
        paramsMapPost.put("type", "post");
        // true sends the comment action and false sends delete, both at post level with
        // forumcommentid 0; replies use code 7.
        if (current) {
            paramsMapPost.put("action", "comment");
        } else {
            paramsMapPost.put("action", "delete");
        }
        String url = UrlUtil.getUrl(ApiConfig.FORUM_ACTIONS_URL, paramsMap);
        requestHelper.requestByPost(url, paramsMapPost, handler, 7);

    }


    @Override
    public void showLoginDialog() {
        super.showLoginDialog("点赞需要先登录哦！", R.drawable.dialog_iv_login);
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG, "--------onActivityResult()----------");
        // Acts only when the detail screen returns result 200 for request code 47; a missing
        // position extra defaults to 0.
        if (resultCode == 200 && requestCode == 47) {
            boolean isChangeZan = data.getBooleanExtra("isChangeZan", false);
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isChangeZan) {
                int mPosition = data.getIntExtra("position", 0);
                SquareBean squareBean = squareBeans.get(mPosition);


                // The like is toggled locally instead of reloading the list. For example, a liked
                // post with count 5 becomes unliked with 4, and only that row is redrawn.
                if (squareBean.isPost_star_flag()) {
                    squareBean.setPost_star_flag(false);
                    squareBean.setPost_star_count(squareBean.getPost_star_count() - 1);
                } else {
                    squareBean.setPost_star_flag(true);
                    squareBean.setPost_star_count(squareBean.getPost_star_count() + 1);
                }
                squareBeans.set(mPosition, squareBean);
                squareAdapter.notifyItemChanged(mPosition);
            }
            // Both flags can arrive in one result; the like change is applied before the removal,
            // so both use the same position.
            if (isDelete) {
                int mPosition = data.getIntExtra("position", 0);
                squareAdapter.remove(mPosition);
            }
        }
    }
}
