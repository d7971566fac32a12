/*
 * Drives the home feed screen. It picks the current baby and age from the user detail or saved
 * preferences, sets up the title bar to match, and sends GET and POST requests whose replies come
 * back to a FunHandler, keyed by message codes. The banner reply (code 1) and the feed page reply
 * (code 2) each raise loadedCount, and the adapter is filled once that count reaches two.
 * onRefresh resets paging and the counter, then requests both again; loadMore requests only the
 * next feed page while hasMore is set. The title click listeners, the popup and the handler reach
 * into this fragment through package-visible fields and methods.
 */
package com.lanbevio.baobeiwansha.fun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.ConditionActivity;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.activity.SearchActivity;
import com.lanbevio.baobeiwansha.bean.Banner;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.FunPost;
import com.lanbevio.baobeiwansha.bean.Lesson;
import com.lanbevio.baobeiwansha.bean.PosterBean;
import com.lanbevio.baobeiwansha.bean.SenseResponseBean;
import com.lanbevio.baobeiwansha.bean.UpdateLoginBean;
import com.lanbevio.baobeiwansha.fun.adapter.FunAdapter;
import com.lanbevio.baobeiwansha.fun.adapter.HomeAdapter;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.BabyNameListener;
import com.lanbevio.baobeiwansha.listener.FunListener;
import com.lanbevio.baobeiwansha.listener.BannerTitleCallback;
import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.CommonUtils;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.BabyListPopup;
import com.lanbevio.baobeiwansha.widget.Loading;
import com.lanbevio.baobeiwansha.widget.Title;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FunFragment extends BaseFragment implements BannerTitleCallback, FunListener, ActivityCallbacks, BabyNameListener,CacheRecyclerView.RecyclerViewListener {
    CacheRecyclerView recyclerView;
    Title titleBar;
    /**
     * A feed reply whose themes list has at least this many entries, which means any non-empty
     * list, counts as full: FunHandler then sets hasMore and advances page.
     */
    int pageSize = 1;
    String TAG = "FunFragment";
    /**
     * 1-based page number sent with each feed request. onRefresh resets it to 1, and FunHandler
     * increments it after each full page.
     */
    int page = 1;
    boolean hasMore = false;
    /**
     * Index into userDetail's babies. It round-trips through the instance state bundle, and
     * refreshUI reloads it from preferences when logged in.
     */
    private int babyPosition = 0;
    private View headerView;
    private View footerView;
    /**
     * Decides whether showBabyPopup builds the list with initBabys (first call) or only replaces
     * it with setBabys (later calls).
     */
    private boolean firstPopupShow = true;
    private LinearLayoutManager layoutManager;
    private RelativeLayout parentLayout;
    private boolean firstResume = true;
    /**
     * Id of the baby whose red-spot state is fetched and passed to ConditionActivity from the
     * bell.
     */
    private long babyId;
    HomeAdapter bannerAdapter;
    /**
     * Last non-null lessons taken from a feed reply; passed to the adapter together with both
     * lists.
     */
    Lesson lessons = new Lesson();
    // 首页和banner的
    List<SenseResponseBean> funDataList;
    SenseResponseBean funData;
    List<Banner> bannerList;
    /**
     * View that gets the arrow show and dismiss animations when the baby popup opens and closes.
     */
    View centerRightButton;
    private String cachedBabyJson;
    private BabyListPopup babyPopup;
    private BabyBean currentBaby;
    private Animation arrowAnimation;
    private LinearInterpolator arrowInterpolator;
    List<FunPost> funList;
    MainActivity mainActivity;
    private PosterBean babyBean;
    private View errorView;
    private TextView bannerTitleView;
    private FunAdapter funAdapter;
    /**
     * Counts the non-empty banner replies and non-null feed replies since the last refresh. For
     * example, refresh, then a banner reply (1), then a feed reply (2) binds the adapter; each
     * later load-more reply (3, 4, and so on) binds it again.
     */
    int loadedCount = 0;
    /**
     * Shared query map; each request method replaces it with a new map before filling it.
     */
    private HashMap<String, String> params;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(TAG, "-----------onCreateView-----------");
        // Every view lookup in initView searches this root, so it must be inflated first.
        rootView3 = inflater.inflate(R.layout.fragment_fun, container, false);
        // initHandler must run before initView, because initView ends in checkNotificationId,
        // which may post to funHandler. initListener needs the views found in initView.
        if (savedInstanceState != null) {
            onRestore(savedInstanceState);
            initHandler();
            initView();
            initListener();
            // A restored fragment rebuilds the title through refreshUI. initView has replaced the
            // restored lists, so initDatas loads the feed again.
            refreshUI();
            initDatas();
        } else {
            initHandler();
            initView();
            initListener();
            initDatas();
        }
        return rootView3;
    }

    private View rootView3;

    /**
     * Reads back what onSaveInstanceState stored; a missing key gives 0 for the position and null
     * for the lists.
     */
    public void onRestore(Bundle bundle) {
        if (bundle != null) {
            LogUtils.debug(TAG, "------------onViewStateRestored-------------");
            babyPosition = bundle.getInt("babyPosition");
            funList = (ArrayList<FunPost>) bundle.getSerializable("funList");
            bannerList = (ArrayList<Banner>) bundle.getSerializable("bannerList");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is closed by onPageEnd in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        // The first resume only clears the flag; later resumes take the else branch.
        if (firstResume) {
            firstResume = false;
        } else {
            if (bannerList != null && bannerList.size() > 1 && !firstResume) {
            }
        }
        // An existing popup gets the current babies list, so a baby added elsewhere appears the
        // next time it opens.
        if (babyPopup != null) {
            if (userDetail != null && userDetail.getBabies() != null && userDetail.getBabies().size() > 0) {
                babyPopup.setBabys(userDetail.getBabies());
            }
        }
        // The refresh flag is cleared right after onRefresh, so the next resume does not reload
        // again.
        if (refreshState.isRefreshFun()) {
            onRefresh();
            refreshState.setIsRefreshFun(false);
        }
        if (app.getUserDetailBean() == null) {
            titleBar.initcenterLeft();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Every request method passes funHandler as its reply target.
        funHandler = new FunHandler(this);
    }

    private Handler funHandler;

    @Override
    public void initView() {
        // New empty containers. The adapter built below receives these same list objects.
        funDataList = new ArrayList<>();
        bannerList = new ArrayList<>();
        funData = new SenseResponseBean();
        super.initView();
        loadUserInfo();
        // mainActivity must be assigned before initClickListeners, which calls updatePoins on it.
        mainActivity = (MainActivity) getActivity();
        loadingView = (Loading) rootView3.findViewById(R.id.loading);
        loadingView.setRefreshAction(this);
        parentLayout = (RelativeLayout) rootView3.findViewById(R.id.parent);
        titleBar = (Title) rootView3.findViewById(R.id.title);
        titleBar.setCenterText("好玩");
        centerRightButton = titleBar.getCenterRightBtn();
        recyclerView = (CacheRecyclerView) rootView3.findViewById(R.id.recycler);
        recyclerView.setCacheSize(10);
        recyclerView.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_main));
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Posts that onActivityResult updates by position; FunAdapter is built on this list.
        funList = new ArrayList();
        initClickListeners();
        funAdapter = new FunAdapter(context, funList, 0, this, "other");
        bannerAdapter = new HomeAdapter(getActivity(), funDataList, bannerList);
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_load, null);
        bannerAdapter.setCustomLoadMoreView(footerView);
        // The recycler shows bannerAdapter. funAdapter only gets item-changed notices from
        // onActivityResult.
        recyclerView.setAdapter(bannerAdapter);
        recyclerView.enableDefaultSwipeRefresh(true);
        checkNotificationId(); // 检查notificationID是否需要上报
    }

    /**
     * Sets no listeners. It passes the app's stored UpdateLoginBean, if one exists, to
     * MainActivity.updatePoins.
     */
    private void initClickListeners() {
        UpdateLoginBean u = new UpdateLoginBean();
        u = app.getUpdateLoginBean();
        if (u != null) {
            mainActivity.updatePoins(u);
        }
    }

    /**
     * Only logs the screen width and height.
     */
    private void loadUserInfo() {
        LogUtils.debug(TAG, "width:" + ScreenUtils.getScreenWidth(context));
        LogUtils.debug(TAG, "height" + ScreenUtils.getScreenHeight(context));
    }

   @Override
    public void refreshUI() {
        super.refreshUI();
        // 首先判断是否登录
        if (userId == 0) { // 如果是未登录
            cachedBabyJson = (String) SpUtils.get(context, "babyJson", "");
            // 接下来判断是否本地保存了宝贝数据
            if (userDetail != null && userDetail.getBabies() != null && userDetail.getBabies().size() > 0) {
                // Logged out: the first baby is always the current one, and its age in months
                // comes from its birthday through DateUtils.getMonth.
                currentBaby = userDetail.getBabies().get(0);
                babyId = currentBaby.getBaby_id();
                checkConditionByNet();
                titleBar.isNoBaby(false);
                titleBar.setCenterText(currentBaby.getBaby_name());
                age = DateUtils.getMonth(currentBaby.getBaby_birthday());
                titleBar.initcenteRight();
                titleBar.setCenterListener(new TitleCenterClickListener
                        (this));
                titleBar.setCenterRightBtnListener(new TitleCenterRightClickListener
                        (this));
            } else {
                // 没有登录没添加宝贝的情况
                titleBar.isNoBaby(true);
                titleBar.setCenterText("添加宝贝");
                titleBar.initcenterLeft();
                titleBar.setCenterListener(new AddBabyClickListener
                        (this));
                titleBar.setCenterRightBtnListener(new AddBabyRightClickListener
                        (this));
            }
        } else {
            //登陆了
            if (userDetail.getBabies() != null && userDetail.getBabies().size() > 0) {
                // An age of 0 means it is not yet known, so the age last saved by nameClick is
                // used.
                if (age == 0) {
                    age = (int) SpUtils.get(context, "age", 0);
                }
                titleBar.isNoBaby(false);
                babyPosition = (int) SpUtils.get(context, "babyPosition", 0);
                // Example: a saved position of 2 with two babies falls back to babies[0].
                if (babyPosition >= userDetail.getBabies().size()) {
                    // 防止有人删除上次宝宝
                    titleBar.setCenterText(userDetail.getBabies().get(0).getBaby_name());
                    babyId = userDetail.getBabies().get(0).getBaby_id();
                    checkConditionByNet();
                } else {
                    titleBar.setCenterText(userDetail.getBabies().get(babyPosition).getBaby_name());
                    babyId = userDetail.getBabies().get(babyPosition).getBaby_id();
                    checkConditionByNet();
                }
                titleBar.setCenterListener(new BabyCenterClickListener
                        (this));
                titleBar.setCenterRightBtnListener(new BabyCenterRightClickListener
                        (this));
                titleBar.initcenteRight();
            } else {
                titleBar.isNoBaby(true);
                titleBar.setCenterText("添加宝贝");
                titleBar.setCenterListener(new BabyDetailClickListener
                        (this));
                titleBar.initcenterLeft();
            }
        }
    }

    /**
     * Builds or refreshes the baby picker and shows it under the title text. Only firstPopupShow,
     * not the null check, chooses the path, so babyPopup must exist whenever the flag is false.
     * The header and dismiss listeners are attached again on every show.
     */
    final void showBabyPopup() {
        if (firstPopupShow) {
            firstPopupShow = false;
            if (babyPopup == null) {
                babyPopup = new BabyListPopup(context);
            }
            babyPopup.initBabys(userDetail.getBabies(), this);
        } else {
            babyPopup.setBabys(userDetail.getBabies());
        }
        babyPopup.showPopupWindow(titleBar.getCenterTv());
        babyPopup.setTitleHeaderListener(new BabyAddClickListener
                (this));
        babyPopup.setOnDismissListener(new PopupDismissListener
                (this));
    }

    /**
     * Loads a new animation on each call into the arrowAnimation field it shares with
     * hideArrowAnimation, so the most recent call owns the field.
     */
    void showArrowAnimation(View arror) {
        arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_show);
        arrowInterpolator = new LinearInterpolator();
        arrowAnimation.setInterpolator(arrowInterpolator);
        if (arrowAnimation != null) {
            arror.startAnimation(arrowAnimation);
        }
    }

    /**
     * Plays the dismiss animation; PopupDismissListener calls it when the picker closes.
     */
    void hideArrowAnimation(View arror) {
        arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_dismiss);
        arrowInterpolator = new LinearInterpolator();
        arrowAnimation.setInterpolator(arrowInterpolator);
        if (arrowAnimation != null) {
            arror.startAnimation(arrowAnimation);
        }
    }

    public void scrollToTop() {
        // Jumps straight to the first row without smooth scrolling; nameClick calls it before
        // reloading.
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

   @Override
    public void initListener() {
        // The fragment itself handles search and bell taps in onClick, pull-to-refresh in
        // onRefresh, and load-more in loadMore.
        super.initListener();
        titleBar.SetSearchListener(this);
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        titleBar.SetBellListener(this);
    }

   @Override
    public void initDatas() {
        super.initDatas();
    }

   @Override
    public void requestNet() {
        super.requestNet();
        // An unknown age (0) becomes -1 when there is no baby: either logged out and the saved
        // babyJson fails ValidationUtils.checkString, or logged in with a null or empty babies
        // list. An age of 0 with a baby present is sent as 0.
        if (age == 0) {
            if (userId == 0) {
                // 说明还没设置宝宝信息
               if (!ValidationUtils.checkString((String) SpUtils.get(context, "babyJson", ""))) {
                    age = -1;
                }
            } else {
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {
                    age = -1;
                }
            }
        }
        // Both requests read age, page and userId at call time; their replies arrive as codes 2
        // and 1.
        getFunListByNet();
        getBannersByNet();
    }

   @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_search:
                SearchActivity.start(getActivity());
                break;
            case R.id.title_bell:
                // Hides the bell's red point before opening the conditions screen for the current
                // babyId.
                titleBar.setPointViewVisible(View.INVISIBLE);
                ConditionActivity.start(getActivity(), babyId, true);
                break;
            case R.id.title_center_left:
                BabyDetailActivity.start(context);
                break;
        }
    }

    /**
     * Asks for the red-spot flag of babyId, so callers set babyId first. The code 65 reply shows
     * or hides the title's point view.
     */
    public void checkConditionByNet() {
        params = new HashMap<>();
        params.put("babyid", "" + babyId);
        params.put("idfa", app.getIdfa());
        String url = UrlUtil.getUrl(ApiConfig.RED_SPOT_URL, params);
        requestHelper.requestByGet(url, funHandler, 65);
    }

   /**
    * Requests the page held in page. Because FunHandler advances page after a full reply, a repeat
    * call fetches the next page.
    */
   public void getFunListByNet() {
        params = new HashMap<>();
        params.put("idfa", "" + app.getIdfa());
        params.put("userid", "" + userId);
        params.put("age", "" + age);
        params.put("page", "" + page);
        String url = UrlUtil.getUrl(ApiConfig.POST_PAGE1_URL, params);
        requestHelper.requestByGet(url, funHandler, 2);
    }

    public void getBannersByNet() {
        params = new HashMap<>();
        params.put("userid", "" + userId);
        params.put("age", "" + age);
        params.put("idfa", "" + app.getIdfa());
        // The channel name is sent with the banner request only.
        String channelName = CommonUtils.getChannelName(getActivity());
        params.put("channelname", "" + channelName);
        String url = UrlUtil.getUrl(ApiConfig.BANNERS_URL, params);
        requestHelper.requestByGet(url, funHandler, 1);
    }

   @Override
    public void onRefresh() {
        // Resets paging so the next feed reply is page 1 and the two-reply gate in FunHandler
        // counts from 0 again.
        page = 1;
        loadedCount = 0;
        // New list objects are assigned rather than the old ones cleared; FunHandler hands them to
        // the adapter through initDataList.
        funDataList = new ArrayList<>();
        bannerList = new ArrayList<>();
        hasMore = false;
        bannerAdapter.setIsShowFooter(true);
        recyclerView.enableLoadmore();
        requestNet();
    }

    @Override
    public void loadMore(int count , int position) {
        LogUtils.debug(TAG, "loadMore()");
        if (hasMore) {
            getFunListByNet();
        } else {
            LogUtils.debug(TAG, "没有更多数据");
        }
    }

    @Override
    public void clickCollection(boolean isCollect, long id) {
        params = new HashMap<>();
        paramsMap = new HashMap<>();
        params.put("userid", "" + userId);
        params.put("accesstoken", token);
        if (isCollect) {
            // collect
            params.put("bbwspostid", "" + id);
            params.put("bbwscommentid", "0");
            paramsMap.put("type", "post");
            paramsMap.put("action", "collect");
            String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, params);
           requestHelper.requestByPost(url, paramsMap, funHandler, 7);
        } else {
            //delect
            paramsMap.put("postid", "" + id);
            paramsMap.put("action", "delect");
            String url = UrlUtil.getUrl(ApiConfig.MY_COLLECTIONS_URL, params);
            requestHelper.requestByPost(url, paramsMap, funHandler, 7);
        }
    }

    /**
     * The content depends on age, so it is reloaded only when the age differs. Picking a baby of
     * the same age only changes the title and babyId, and saves babyPosition.
     */
    @Override
    public void nameClick(String babyName, int age, int position, long babyId) {
        titleBar.setCenterText(babyName);
        this.babyId = babyId;
        babyPopup.dismiss();
        SpUtils.put(context, "babyPosition", position);
        // The parameter is the picked baby's age and is compared with the field before the field
        // is overwritten. For example, a field value of 12 and a pick of 30 saves 30 and reloads
        // the feed with age=30.
        if (this.age != age) {
            funDataList = new ArrayList<>();
            bannerList = new ArrayList<>();
            checkConditionByNet();
            this.age = age;
            MainActivity activity = (MainActivity) getActivity();
            SpUtils.put(context, "age", age);
            activity.refreshInitiateFragment();
            scrollToTop();
            // Shows the spinner for the reload; FunHandler turns it off on the first reply of any
            // kind.
            recyclerView.setRefreshing(true);
            onRefresh();
        }
    }

    public void checkAge() {
        // A saved age of 0 means none was saved, so nothing is reloaded.
        int spAge = (int) SpUtils.get(context, "age", 0);
        if (spAge != 0) {
            age = spAge;
            onRefresh();
        }
    }

    private void reportUserInfo() {
        paramsMap = new HashMap<>();
        paramsMap.put("idfa", app.getIdfa());
        paramsMap.put("ostype", "android");
        requestHelper.requestByPost(ApiConfig.RECORD_LOGIN_URL, paramsMap, funHandler, 56);
    }

    @Override
    public void showLoginDialog() {
        super.showLoginDialog("收藏需要登录哦！", R.drawable.dialog_iv_login);
    }

    @Override
    public void refresh() {
        // initView registers the fragment as the loading view's refresh action.
        onRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.debug(TAG, "------------onSaveInstanceState-------------");
        outState.putInt("babyPosition", babyPosition);
        // These casts need funList and bannerList to hold ArrayList instances.
        outState.putSerializable("funList", (ArrayList<FunPost>) funList);
        outState.putSerializable("bannerList", (ArrayList<Banner>) bannerList);
    }

    public void checkNotificationId() {
        // The upload runs only while the updateNotificationId flag is set and a registerId is
        // saved. FunHandler clears the flag after a successful code 46 reply.
        if ((boolean) SpUtils.get(getActivity(), "updateNotificationId", false)) {
            String notificationId = (String) SpUtils.get(context, "registerId", "");
            if (ValidationUtils.checkString(notificationId)) {
                uploadNotificationByNet(notificationId);
            }
        }
    }

    public void uploadNotificationByNet(String notificationId) {
        HashMap<String, String> upLoadParams = new HashMap<>();
        upLoadParams.put("idfa", app.getIdfa());
        upLoadParams.put("ostype", "android");
        upLoadParams.put("pushtype", "jpush");
        upLoadParams.put("notificationid", notificationId);
        // The reply comes back as code 46.
        requestHelper.requestByPost(ApiConfig.NOTIFICATION_ID_URL, upLoadParams, funHandler, 46);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG, "--------onActivityResult()----------");
        // Only result code 200 is handled; any other result is ignored.
        if (resultCode == 200) {
            if (requestCode == 48) {
                boolean isClickCollection = data.getBooleanExtra("isClickCollection", false);
                // A missing position defaults to 0. A position past funList, which the feed doesn't
                // fill, has no post to update.
                int position = data.getIntExtra("position", 0);
                if (isClickCollection && position < funList.size()) {
                    FunPost post = funList.get(position);
                    // Toggles the post's collect state and moves its count by one; for example, a
                    // collected post with count 5 becomes uncollected with count 4.
                    if (post.isPost_collect_flag()) {
                        post.setPost_collect_flag(false);
                        post.setPost_collect_count(post.getPost_collect_count() - 1);
                    } else {
                        post.setPost_collect_flag(true);
                        post.setPost_collect_count(post.getPost_collect_count() + 1);
                    }
                    funList.set(position, post);
                    // The adapter row notified is one past the list index.
                    funAdapter.notifyItemChanged(position + 1);
                }
            }
            if (requestCode == 77) {
                boolean isNeedRefresh = data.getBooleanExtra("isNeedRefresh", false);
                // Request 77 reloads the feed only when the returned intent asks for it.
                if (isNeedRefresh) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void bannerTitle(String title) {
        LogUtils.debug(TAG, "bannerTitle()");
        // Shows a title reported through BannerTitleCallback.
        bannerTitleView.setText(title);
    }
}
