/*
 * Shows one lesson's detail screen. requestLessonDetail sends a GET (what 71) to a handler built
 * in initHandler, and refreshUIAfterNet then fills the header views and the two GalleryFlow pages
 * of a HorizontalPager: lesson items on page 0 and recommended off-class items on page 1. Both
 * galleries share one position space: positions below lessonCount are lesson items, and higher
 * ones are off-class items shifted down by lessonCount. Selecting a position swaps the fragment
 * for that item's type into the container. beginLearnLessonByNet posts 1-based progress, which
 * also makes a back press return result 200 with isNeedRefresh.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.LessonDetailBean;
import com.lanbevio.baobeiwansha.bean.LessonItem;
import com.lanbevio.baobeiwansha.initiate.ShareBoardCallback;
import com.lanbevio.baobeiwansha.lesson.adapter.GalleryAdapter;
import com.lanbevio.baobeiwansha.lesson.adapter.LessonDetailAdapter;
import com.lanbevio.baobeiwansha.lesson.fragment.AudioFragment;
import com.lanbevio.baobeiwansha.lesson.fragment.GameFragment;
import com.lanbevio.baobeiwansha.lesson.fragment.LessonPlayFragment;
import com.lanbevio.baobeiwansha.lesson.fragment.TextFragment;
import com.lanbevio.baobeiwansha.listener.PageListener;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.HorizontalPager;
import com.lanbevio.baobeiwansha.widget.galleryFlow.GalleryFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程详情页
 */
public class LessonDetailActivity extends BaseActivity implements
        PageListener, ShareBoardCallback {
    /**
     * Returned by isFirst for PageListener; within this class it is only ever cleared, by the
     * lesson tag click in onClick.
     */
    boolean firstPage;

    /**
     * Returned by isLast for PageListener; within this class it is only ever cleared, by the
     * recommend tag click in onClick.
     */
    boolean lastPage;

    /**
     * Stored and exposed only through its accessors; nothing in this class reads it.
     */
    int offClassPosition = 0;

    public int getOffClassPosition() {
        return offClassPosition;
    }

    public void setOffClassPosition(int offClassPosition) {
        this.offClassPosition = offClassPosition;
    }

    /**
     * Index of the current lesson item in the lesson gallery. Within this class it is written only
     * by refreshUIAfterNet, as the 0-based form of the step number; curLesson and nextLesson
     * compare it with currentStepNumber.
     */
    int curPosition;

    public int getCurPosition() {
        return curPosition;
    }

    /**
     * Public accessors let other objects read and replace this activity's state. Each setter only
     * swaps the field and never updates a view, so a caller that changes a value must also refresh
     * the display itself.
     */
    public GalleryFlow getOffClassFlow() {
        return offClassGallery;
    }

    public void setOffClassFlow(GalleryFlow offClassGallery) {
        this.offClassGallery = offClassGallery;
    }

    public List<LessonItem> getOffClassList() {
        return offClassList;
    }

    public void setOffClassList(List<LessonItem> offClassList) {
        this.offClassList = offClassList;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setFragmentHeight(int fragmentHeight) {
        this.fragmentHeight = fragmentHeight;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

    /**
     * lessonDetail must be set before refreshUIAfterNet, initShareDatas, setSelectFragment or
     * setCurrentItem run, because each of them dereferences it without a null check on every path.
     */
    public LessonDetailBean getLessonDetailResponseBean() {
        return lessonDetail;
    }

    public void setLessonDetailResponseBean(LessonDetailBean lessonDetail) {
        this.lessonDetail = lessonDetail;
    }

    /**
     * Opens the screen with request code 77. When progress was posted, a back press finishes with
     * result 200 and the boolean extra isNeedRefresh set to true, so the caller can reload.
     */
    public static void startActivityForResult(Activity mContext, long lessonId) {
        Intent i = new Intent();
        i.putExtra("lessonId", lessonId);
        i.setClass(mContext, LessonDetailActivity.class);
        mContext.startActivityForResult(i, 77);
    }

    /**
     * Opens the screen without expecting a result; the lessonId extra is read back in initIntent.
     */
    public static void start(Context mContext, long lessonId) {
        Intent i = new Intent();
        i.putExtra("lessonId", lessonId);
        i.setClass(mContext, LessonDetailActivity.class);
        mContext.startActivity(i);
    }

    /**
     * 课程id
     */
    private long lessonId;
    /**
     * 课程详情响应bean
     */
    LessonDetailBean lessonDetail;

    private UltimateRecyclerView recyclerView;
    private LessonDetailAdapter adapter;
    private List<LessonItem> lessonItems;

    private TextView titleCenter;
    private ImageView blurryImage;
    private TextView titleText;
    private TextView detailText;
    private TextView timeText;
    private TextView ageText;
    private TextView countText;
    private TextView actionButton;
    private Button backButton;
    private Button shareButton;
    private ImageView videoIcon;

    private TextView subTitle;
    private TextView subTimeText;
    /**
     * Static, so one value is shared by every instance and survives between them. curLesson and
     * nextLesson set it, while onKeyDown and resetScreen read it to choose between the fullscreen
     * and normal layout.
     */
    public static boolean isBigScreen = false;
    /**
     * These constants are matched against LessonItem.getItem_type in setSelectFragment to pick the
     * fragment class: 1 text, 2 video, 3 audio, 4 game.
     */
    private final int typeText = 1;
    private final int typeVideo = 2;
    private final int typeAudio = 3;
    private final int typeGame = 4;
    private HorizontalPager pager;
    private TextFragment textFragment;
    private LessonPlayFragment playFragment;
    private AudioFragment audioFragment;
    private GameFragment gameFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * refreshUIAfterNet fills both lists with one entry per combined position, lessonCount +
     * offClassCount in all: an empty Fragment and a false flag for each.
     */
    private List<Fragment> pageFragments;
    private Fragment fragment;
    private List<Boolean> pageFlags;
    /**
     * fragment控件
     */
    RelativeLayout fragmentContainer;
    /**
     * 课程gallery
     */
    private GalleryFlow lessonGallery;
    /**
     * 相关推荐gallery
     */
    private GalleryFlow offClassGallery;
    RelativeLayout titleLayout;
    /**
     * 课程总数
     */
    int lessonCount;
    /**
     * 拓展课程数
     */
    int offClassCount;
    /**
     * Taken from lessonDetail.getItems_for_offclass in refreshUIAfterNet, so it may be null when
     * the response has no such list.
     */
    private List<LessonItem> offClassList;
    /**
     * 存放当前课程信息
     */
    private LessonItem currentItem;
    /**
     * 课程链接地址
     */
    private String linkStr;
    /**
     * 分享链接
     */
    private String targetUrl;

    private String imgUrl;
    private long subId;
    private String titleStr;
    private String timeStr;
    private View placeholderView;
    private RelativeLayout fullscreenLayout;
    private TextView fullscreenSubTitle;
    private TextView fullscreenSubTime;
    private ImageView closeIcon;
    private WebView fullscreenWebView;
    private UMSocialService shareService;

    int titleHeight;
    int fragmentHeight;
    /**
     * The learner's 1-based progress step from the server, where 0 means not started. Step n
     * corresponds to lesson position n - 1.
     */
    private int currentStepNumber;

    int screenWidth;
    int screenHeight;

    ImageView recommendTag;
    ImageView lessonTag;

    /**
     * Page name reported to the analytics agent in onResume.
     */
    String pageName = "LessonDetailActivity";
    boolean showOffClass = false;

    /**
     * 在 super.onCreate 之前设置布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared on every creation because the static value may still hold true from an earlier
        // instance.
        isBigScreen = false;
        setContentView(R.layout.activity_lesson_detail);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);

        // A new LessonLayoutListener is added on each resume. It fires on the container's next
        // global layout pass, when view sizes are known.
        fragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new LessonLayoutListener(this));
        if (fullScreen) {
        }
    }

    public boolean isShowOffclass() {
        return showOffClass;
    }

    public void setIsShowOffclass(boolean isShowOffclass) {
        this.showOffClass = isShowOffclass;
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // A missing extra yields 0, which is then sent as the lesson_id query value.
        lessonId = getIntent().getLongExtra(
                "lessonId", 0);
    }

    /**
     * Fills the screen from lessonDetail after the detail request returns. It first binds both
     * galleries, then counts items, builds per-position placeholders, sets the header texts and
     * listeners, and finally restores the learner's position from the step number.
     */
    public void refreshUIAfterNet() {
        offClassList = lessonDetail.getItems_for_offclass();
        int spacing = getResources().getDimensionPixelOffset(R.dimen.gallery_gap);
        /**
         * 设置GalleryFlow
         */
        lessonGallery.setSpacing(spacing);
        lessonGallery.setFadingEdgeLength(0);
        lessonGallery.setGravity(Gravity.CENTER_VERTICAL);
        GalleryAdapter adapter = new GalleryAdapter(this, lessonDetail.getLesson_items());
        lessonGallery.setAdapter(adapter);

        offClassGallery.setSpacing(spacing);
        offClassGallery.setFadingEdgeLength(0);
        offClassGallery.setGravity(Gravity.CENTER_VERTICAL);
        GalleryAdapter adapter1 = new GalleryAdapter(this, lessonDetail.getItems_for_offclass());
        offClassGallery.setAdapter(adapter1);

        // The counts change only when a list is non-empty. Otherwise they keep their prior value,
        // which is 0 on the first load, so the recommend tag stays hidden when there are no
        // off-class items.
        if (lessonDetail != null && lessonDetail.getLesson_items() != null && lessonDetail.getLesson_items().size() > 0) {
            lessonCount = lessonDetail.getLesson_items().size();

        }
        if (lessonDetail != null && lessonDetail.getItems_for_offclass() != null && lessonDetail.getItems_for_offclass().size() > 0) {
            offClassCount = lessonDetail.getItems_for_offclass().size();
            recommendTag.setVisibility(View.VISIBLE);
        }

        // New lists are built on each call, so calling again replaces the placeholders rather than
        // appending to them.
        pageFragments = new ArrayList<Fragment>();
        pageFlags = new ArrayList<Boolean>();
        for (int i = 0; i < lessonCount + offClassCount; i++) {
            Fragment tmpFragment = new Fragment();
            pageFragments.add(tmpFragment);
            pageFlags.add(false);
        }

        if (ValidationUtils.checkString(lessonDetail.getLesson_video_link())){
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(lessonDetail.getLesson_blurry_image(), blurryImage,
                app.getCustomOptions(R.color.bg_img));
        titleText.setText(lessonDetail.getLesson_name());
        detailText.setText(lessonDetail.getLesson_excerpt());
        timeText.setText(DateUtils.getMinuteByLength(lessonDetail
                .getLesson_length()) + "分钟");
        // The upper age rounds months up to whole years, while the lower age rounds down. For
        // example, a range of 18 to 30 months gives 18 / 12 = 1, and since 30 % 12 = 6, 30 / 12 +
        // 1 = 3, so the text shows 1-3; an end of 36 gives exactly 3.
        int maxAge;
        if (lessonDetail.getFit_month_end() % 12 != 0) {
            maxAge = lessonDetail.getFit_month_end() / 12 + 1;
        } else {
            maxAge = lessonDetail.getFit_month_end() / 12;
        }
        ageText.setText("适合年龄" + lessonDetail.getFit_month_begin() / 12 + "-"
                + maxAge + "岁");
        countText
                .setText(lessonDetail.getLesson_learn_count() + "人已学习");

        /**
         * 设置一系列监听器
         */
        setGalleryListeners();
        // Listeners are attached before this selection, so the gallery's selection listener sees
        // the restored position.
        currentStepNumber = lessonDetail.getCurrent_step_number();

        if (currentStepNumber != 0) {
            // Step n maps to index n - 1. With step 3, curPosition becomes 2 and the third item is
            // selected, and the button reads continue instead of start.
            curPosition = currentStepNumber - 1;
            actionButton.setText("继续学习");
            lessonGallery.setSelection(currentStepNumber - 1);
        } else {
            actionButton.setText("开始学习");

        }
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // The handler receives both the detail GET response (what 71) and the progress POST
        // response (what 76).
        handler = new LessonDetailHandler(this);
    }

    @Override
    public void initView() {
        // Empty list that backs the LessonDetailAdapter created further down this method.
        lessonItems = new ArrayList<LessonItem>();

        super.initView();
        actionButton = (TextView) findViewById(R.id.lesson_detail_tv_action);
        videoIcon = (ImageView) findViewById(R.id.lesson_detail_iv_video);
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        titleCenter = (TextView) findViewById(R.id.title_center);
        backButton = (Button) findViewById(R.id.title_back);
        shareButton = (Button) findViewById(R.id.title_share);

        //设置透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        /**
         * 获取fragment manager
         */
        fragmentManager = getSupportFragmentManager();

        // Pages are added in a fixed order, lesson gallery first and off-class gallery second. The
        // changePage(0) and changePage(1) calls in onClick and scrollToClassPage rely on this
        // order.
        pager = (HorizontalPager) findViewById(R.id.horizontal_pager);

        /**
         * 初始化课程gallery
         */
        RelativeLayout lessonClassLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.gallery_class,
                null);
        lessonGallery = (GalleryFlow) lessonClassLayout.findViewById(R.id.item_lesson_detail_gallery);
        pager.addPage(lessonClassLayout);


        //拓展课程gallery
        RelativeLayout offClassLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.gallery_off_class,
                null);
        offClassGallery = (GalleryFlow) offClassLayout.findViewById(R.id.item_lesson_detail_gallery_offclass);
        pager.addPage(offClassLayout);

        // The recommend tag sits in the lesson page's layout and the lesson tag in the off-class
        // page's layout, so each tag sends the user to the other page.
        recommendTag = (ImageView) lessonClassLayout.findViewById(R.id.gallerty_tag_recommend);
        lessonTag = (ImageView) offClassLayout.findViewById(R.id.gallerty_tag_lesson);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        adapter = new LessonDetailAdapter(this, lessonItems);

        subTitle = (TextView) findViewById(R.id.lesson_detail_sub_title);
        subTimeText = (TextView) findViewById(R.id.lesson_detail_sub_time);

        blurryImage = (ImageView) findViewById(R.id.lesson_detail_glass);
        titleText = (TextView) findViewById(R.id.lesson_detail_title);
        detailText = (TextView) findViewById(R.id.lesson_detail_tv_detail);
        timeText = (TextView) findViewById(R.id.lesson_detail_tv_time);
        ageText = (TextView) findViewById(R.id.lesson_detail_tv_age);
        countText = (TextView) findViewById(R.id.lesson_detail_tv_count);

        fragmentContainer = (RelativeLayout) findViewById(R.id.lesson_detail_fragment);
        titleLayout = (RelativeLayout) findViewById(R.id.lesson_detail_rl_title);
        fullscreenLayout = (RelativeLayout) findViewById(R.id.lesson_detail_web_fullscreen);
    }

    /**
     * 显示全屏模式的课程内容界面
     *
     * @param mItem
     */
    private void showFullscreenWeb(LessonItem mItem) {
        // Looks up the fullscreen views on each call, fills the title and the length in minutes,
        // moves focus to the fullscreen layout, and loads the item's link into the WebView with
        // JavaScript and app cache enabled, routing navigation through a TextWebViewClient.
        fullscreenSubTitle = (TextView) findViewById(R.id.text_fullscreen_sub_title);
        fullscreenSubTime = (TextView) findViewById(R.id.text_fullscreen_sub_time);
        fullscreenWebView = (WebView) findViewById(R.id.webview_lesson_detail);
        closeIcon = (ImageView) findViewById(R.id.text_fullscreen_iv_close);
        fullscreenSubTitle.setText(mItem.getItem_name());
        fullscreenSubTime.setText(DateUtils.getMinuteByLength(mItem.getItem_length()) + "分钟");
        /**
         * Fullscreen layout处理
         */
        fullscreenLayout.setFocusable(true);
        fullscreenLayout.setFocusableInTouchMode(true);
        fullscreenLayout.requestFocus();
        /**
         * Webview设置
         */
        fullscreenWebView.setFocusable(true);
        fullscreenWebView.getSettings().setJavaScriptEnabled(true);

        //加载需要显示的网页
        fullscreenWebView.loadUrl(mItem.getItem_link());

        //设置cache
        fullscreenWebView.getSettings().setAppCacheEnabled(true);
        //设置Web视图
        fullscreenWebView.setWebViewClient(new TextWebViewClient(this));
    }

    public int getFragmentHeight() {
        return fragmentHeight;
    }

    /**
     * 设置选中的Fragment
     */
    public void setSelectFragment(int position) {

        LessonItem mItem = null;
        if (position < lessonCount) {
            mItem = lessonDetail.getLesson_items().get(position);
        } else {
            mItem = lessonDetail.getItems_for_offclass().get(
                    position - lessonCount);
        }
        // Video and audio fragments are reset and removed from the container. Text and game
        // fragments are removed as well, and each selection adds a new
        // instance.
        transaction = fragmentManager.beginTransaction();
        if (playFragment != null) {
            playFragment.resore();
            transaction.remove(playFragment);
        }

        if (audioFragment != null) {
            audioFragment.resore();
            transaction.remove(audioFragment);
        }

        if (textFragment != null) {
            transaction.remove(textFragment);
        }

        if (gameFragment != null) {
            transaction.remove(gameFragment);
        }

        // Runs on the same transaction after the removals, so all four known fragments are both
        // removed and hidden before the new one is added.
        hideFragments(transaction);
        // 根据条目类型加载不同的Fragment
        switch (mItem.getItem_type()) {
            case typeText:
                textFragment = new TextFragment();
                transaction.add(R.id.lesson_detail_fragment, textFragment);
                transaction.show(textFragment);
                transaction.commit();
                break;
            case typeVideo:
                playFragment = new LessonPlayFragment();
                transaction.add(R.id.lesson_detail_fragment, playFragment);
                transaction.show(playFragment);
                transaction.commit();
                break;
            case typeAudio:

                audioFragment = new AudioFragment();
                transaction.add(R.id.lesson_detail_fragment, audioFragment);
                transaction.show(audioFragment);
                transaction.commit();
                break;

            case typeGame:
                gameFragment = new GameFragment();
                transaction.add(R.id.lesson_detail_fragment, gameFragment);
                transaction.show(gameFragment);
                transaction.commit();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 is forwarded to a fragment: request 74 goes to the video fragment, 75 to
        // the game fragment and 78 to the text fragment. Any exception, such as one from a
        // fragment that was never created, is printed and swallowed.
        if (resultCode == 200) {
            switch (requestCode) {
                case 74:
                    try {
                        playFragment.onActivityResult(requestCode, resultCode, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 75:
                    try {
                        gameFragment.onActivityResult(requestCode, resultCode, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 78:
                    try {
                        textFragment.onActivityResult(requestCode, resultCode, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

        }
        // Independent of resultCode, the share service's SSO handler for this request code gets
        // the callback, but only after showShareBoard has created the service.
        if (shareService != null) {
            UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void initShareDatas() {
        //初始化分享信息
        if (targetUrl == null) {
            targetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lanbevio.baobeiwansha";
        }

        /**
         * 设置默认分享内容
         */
        shareService.setShareContent(lessonDetail.getLesson_name() + "," + targetUrl);
        UMImage img = new UMImage(this, lessonDetail.getLesson_cover_image());

        shareService.setShareMedia(img);

        /**
         * 自定义分享内容
         */
        CircleShareContent rm = new CircleShareContent();
        rm.setTitle(lessonDetail.getLesson_name());
        rm.setTargetUrl(targetUrl);
        rm.setShareContent(lessonDetail.getLesson_excerpt());
        UMImage detailImg = new UMImage(this, lessonDetail.getLesson_cover_image());
        rm.setShareImage(detailImg);
        shareService.setShareMedia(rm);

        WeiXinShareContent audio = new WeiXinShareContent();
        audio.setShareContent(lessonDetail.getLesson_excerpt());
        audio.setTitle(lessonDetail.getLesson_name());
        audio.setTargetUrl(targetUrl);
        audio.setShareImage(detailImg);
        shareService.setShareMedia(audio);

        QQShareContent image = new QQShareContent();
        image.setShareContent(lessonDetail.getLesson_excerpt());
        image.setTitle(lessonDetail.getLesson_name());
        UMImage detail1Img = new UMImage(this, lessonDetail.getLesson_cover_image());
        image.setShareImage(detail1Img);
        image.setTargetUrl(targetUrl);
        shareService.setShareMedia(image);

        shareService.setAppWebSite(SHARE_MEDIA.RENREN,
                targetUrl);
    }

    @Override
    public void showShareBoard() {
        // The service is set up lazily, once per activity. The first call registers the QQ and
        // QZone SSO handlers and fills the share data; later calls reuse that content, so a later
        // change to targetUrl or lessonDetail is not picked up.
        if (shareService == null) {
            shareService = app.getShareService();
            /**
             * 注册SSO授权处理
             */
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
                    ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
            qqSsoHandler.addToSocialSDK();

            QZoneSsoHandler wxHandler = new QZoneSsoHandler(this,
                    ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
            wxHandler.addToSocialSDK();
            /**
             * 初始化分享的数据
             */
            initShareDatas();
        }
        shareService.openShare(this, false);
    }


    /**
     * Adds a hide for each fragment field that has ever been created; fields stay non-null after
     * removal, so older instances are included.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (textFragment != null) {
            transaction.hide(textFragment);
        }
        if (playFragment != null) {
            transaction.hide(playFragment);
        }
        if (audioFragment != null) {
            transaction.hide(audioFragment);
        }
        if (gameFragment != null) {
            transaction.hide(gameFragment);
        }
    }

    /**
     * Leaves fullscreen: it clears the flag and restores a stable system UI layout. The resize
     * animation is handed to a LessonAnimLayoutListener that runs on the container's next layout
     * pass with a new AnimatorSet.
     */
    public void smallScreen(View cover, View fi, View parent) {
        cover.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        AnimatorSet set = new AnimatorSet();
        fullScreen = false;

        fragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new LessonAnimLayoutListener(this, set,
                        parent, fi));
    }

    private boolean fullScreen = false;

    private boolean needRefresh = false;

    /**
     * Chooses the layout from the static isBigScreen flag, so whatever curLesson or nextLesson
     * last set decides the outcome.
     */
    public void resetScreen(View cover, View fi, View parent) {

        if (isBigScreen) {
            bigScreen(cover, fi, parent);
        } else {
            smallScreen(cover, fi, parent);
        }
    }

    /**
     * Mirror of smallScreen: it sets the flag, hides the status bar, and lets a
     * ScaleOnLayoutListener animate the change on the next layout pass.
     */
    public void bigScreen(View cover, View imageCover, View parent) {
        fullScreen = true;
        cover.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        AnimatorSet set = new AnimatorSet();

        fragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ScaleOnLayoutListener(this, set,
                        parent, imageCover));

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (LessonDetailActivity.isBigScreen) {
                    try {
                        LessonDetailActivity.isBigScreen = false;
                        audioFragment.fullScreen();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if(needRefresh){
                        Intent intent = new Intent();
                        intent.putExtra("isNeedRefresh",true);
                        setResult(200,intent);
                    }
                    finish();
                }
                break;
        }
        return false;
    }


    /**
     * Uses the same position mapping as setSelectFragment and caches the item's link, cover, sub
     * id, name and length text for the getters. With lessonCount 5, position 5 reads off-class
     * index 0. The length is shown as whole minutes followed by the minute suffix.
     */
    void setCurrentItem(int position) {
        //根据position设置整个页面的跳转联动
        if (position < lessonCount) {
            currentItem = lessonDetail.getLesson_items().get(position);

        } else {
            currentItem = lessonDetail.getItems_for_offclass().get(
                    position - lessonCount);
        }
        linkStr = currentItem.getItem_link();
        imgUrl = currentItem.getCover_image();
        subId = currentItem.getItem_subdb_id();
        titleStr = currentItem.getItem_name();
        timeStr = DateUtils.getMinuteByLength(currentItem.getItem_length())
                + "分钟";
        subTitle.setText(currentItem.getItem_name());
        subTimeText.setText(timeStr);
    }


    /**
     * Each gallery gets its own selection listener type, and both receive this activity.
     */
    private void setGalleryListeners() {
        /**
         * 设置拓展课程和课程gallery的选中监听
         */
        offClassGallery.setOnItemSelectedListener(new LessonDetailItemSelectListener(this));
        lessonGallery.setOnItemSelectedListener(new LessonItemSelectListener(this));
    }

    @Override
    public boolean isLast() {
        return lastPage;
    }

    @Override
    public boolean isFirst() {
        return firstPage;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();
    }

    @Override
    public void requestNet() {
        super.requestNet();
        requestLessonDetail();
    }

    /**
     * GET request with the lesson id and the device idfa; the handler receives the response with
     * what 71.
     */
    private void requestLessonDetail() {
        paramsMap = new HashMap<String, String>();
        paramsMap.put("lesson_id", lessonId + "");
        paramsMap.put("idfa", app.getIdfa() + "");

        String url = UrlUtil.getUrl(ApiConfig.LESSON_DETAIL_URL, paramsMap);
        urlUtil.requestByGet(url, handler,
                71);
    }

    @Override
    public void initListener() {
        super.initListener();
        videoIcon.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        lessonTag.setOnClickListener(this);
        recommendTag.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * 按钮点击监听事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            /**
             * 返回按钮点击
             */
            case R.id.title_back:
                if(needRefresh){
                    Intent intent = new Intent();
                    intent.putExtra("isNeedRefresh",true);
                    setResult(200,intent);
                }
                finish();
                break;
            /**
             * 开始/继续学习
             */
            case R.id.lesson_detail_tv_action:
                // With no lesson items there is nothing to start, and beginLearnLessonByNet would
                // divide by zero in its modulo.
                if (lessonCount == 0) {
                    break;
                }
                actionButton.setText("继续学习");
                // Order matters: beginLearnLessonByNet turns step 0 into 1 before curLesson reads
                // currentStepNumber, and the pager then returns to the lesson page.
                beginLearnLessonByNet();
                curLesson();
                scrollToClassPage();
                break;

            case R.id.title_share:
                showShareBoard();
                break;
            case R.id.lesson_detail_iv_video:
                LessonPlayActivity.start(this, lessonDetail.getLesson_vid(), lessonDetail.getLesson_video_link());
                break;


            /**
             * 拓展课程转换page
             */
            case R.id.gallerty_tag_recommend:
                // Switches to the off-class page and shows its first item, which is combined
                // position lessonCount; with 5 lessons that is off-class index 0.
                pager.changePage(1);
                lastPage = false;
                showOffClass = true;
                setCurrentItem(lessonCount);
                setSelectFragment(lessonCount);
                break;

            /**
             *课程转换page
             */
            case R.id.gallerty_tag_lesson:
                // Only switches the page back; the fragment showing the off-class item stays in
                // place.
                pager.changePage(0);
                firstPage = false;
                showOffClass = false;
                break;
        }
    }

    public void scrollToClassPage() {
        pager.changePage(0);
    }

    /**
     * Selects the item for the current step and turns on the fullscreen flag; a step past
     * lessonCount does nothing. When the gallery is already at step - 1, setSelection would not
     * change the selection, so setSelectFragment is called directly. With step 1 and curPosition
     * 0, both calls run, and with step 3 and curPosition 2, only the fragment load runs.
     */
    public void curLesson() {
        if (currentStepNumber <= lessonCount) {
            LessonDetailActivity.isBigScreen = true;
            if (currentStepNumber == 1) {
                if (curPosition == 0) {
                    setSelectFragment(currentStepNumber - 1);
                    lessonGallery.setSelection(currentStepNumber - 1);
                } else {
                    lessonGallery.setSelection(currentStepNumber - 1);
                }
            } else {
                if (currentStepNumber == 0 || currentStepNumber - 1 != curPosition) {
                    lessonGallery.setSelection(currentStepNumber - 1);
                } else {
                    setSelectFragment(currentStepNumber - 1);
                }
            }

        }
    }

    /**
     * Advances the lesson gallery by one, wrapping. With 5 lessons and curPosition 2, position is
     * 3, so item 3 is selected in fullscreen. With curPosition 4, position wraps to 0, so
     * fullscreen is cleared and the selection is left alone.
     */
    public void nextLesson() {
        int position = -1;
        if (curPosition < lessonCount) {
            position = (curPosition + 1) % lessonCount;
            if (position <= curPosition) {
                LessonDetailActivity.isBigScreen = false;
            } else {

                LessonDetailActivity.isBigScreen = true;
                lessonGallery.setSelection(position);
            }
        }
        // A 0-based next position equal to the 1-based step means the learner just finished their
        // furthest step. For example, at step 3 with curPosition 2, position 3 matches, so step 4
        // is posted.
        if (position == currentStepNumber) {
            currentStepNumber += 1;
            beginLearnLessonByNet();
        }
    }

    public void beginLearnLessonByNet() {
        // Not started counts as the first step, so the first post reports step 1.
        if (currentStepNumber == 0) {
            currentStepNumber = 1;
        }
        // From here on, leaving through the back key or button returns result 200 with
        // isNeedRefresh.
        needRefresh = true;
        // lessonCount must be above zero here, or the modulo throws. Step n (1-based) is item n-1,
        // so the next item is n, wrapping to the first: with 5 lessons and step 5, nextPosition is 0.
        int nextPosition = currentStepNumber % lessonCount;
        // otherStringParams is reused between calls, so each put overwrites the previous value.
        // next_step_item_id carries the position index nextPosition, and the item type is read
        // from the lesson item at that index.
        otherStringParams.put("idfa", app.getIdfa() + "");
        otherStringParams.put("lesson_id", lessonId + "");
        otherStringParams.put("current_step_number", currentStepNumber + "");
        otherStringParams.put("total_step_number", lessonCount + "");
        otherStringParams.put("next_step_item_type", lessonDetail.getLesson_items().get(nextPosition).getItem_type() + "");
        otherStringParams.put("next_step_item_id", nextPosition + "");

        // Posts the progress; the handler receives the response with what 76.
        urlUtil.requestByPost(ApiConfig.LESSON_MINE_URL, otherStringParams, handler, 76);
    }

    @Override
    public void loadMore(int first, int last) {
        super.loadMore(first, last);
    }
}
