/*
 * Shows one square post with its comments, and lets the user comment, reply, star, share, preview
 * pictures and delete. initIntent reads the post id, then requestNet asks for the detail and the
 * first comment page. Every network call is tagged with a number and answered through handler: 9
 * detail, 27 comments, 25 comment, 28 star, 29 comment delete, 15 post delete. The request maps,
 * commentId, imagePath and imageId are shared by the calls, so reply, upload and delete state
 * carries over until cleanDatas or clickOther resets it. A global layout listener watches the
 * keyboard and moves the comment bar above it or above the photo panel.
 */
package com.lanbevio.baobeiwansha.square.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.material.app.SimpleDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.Comment;
import com.lanbevio.baobeiwansha.bean.Image;
import com.lanbevio.baobeiwansha.bean.SquareBean;
import com.lanbevio.baobeiwansha.bean.SquareResponseBean;
import com.lanbevio.baobeiwansha.initiate.ShareBoardCallback;
import com.lanbevio.baobeiwansha.listener.CommentActionCallback;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;
import com.lanbevio.baobeiwansha.listener.PicPreviewDialog;
import com.lanbevio.baobeiwansha.square.adapter.CommentDetailAdapter;
import com.lanbevio.baobeiwansha.square.adapter.HeaderPictureAdapter;
import com.lanbevio.baobeiwansha.util.AnimatorType;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.CommonUtils;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UploadUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.ActionDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import me.iwf.photopicker.utils.ImageCaptureManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 广场-帖子详情 页面
 */
public class SquareDetailActivity extends BaseActivity implements UltimateRecyclerView.OnLoadMoreListener,
        ActivityCallbacks, PicPreviewDialog, CommentActionCallback, LoginDialogListener, ShareBoardCallback {
    /**
     * Main list: comment rows from commentAdapter, with headerView (post body, pictures, star,
     * delete) attached as its normal header in initView.
     */
    UltimateRecyclerView recyclerView;
    CommentDetailAdapter commentAdapter;// 详情页评论适配器
    HeaderPictureAdapter headerAdapter;// 详情页图片适配器


    SimpleDialog actionDialog;// 选择照片/拍照dialog

    PicPreviewDialog picBannerListener;// 预览图片实现类

    View headerGapView;

    private UMSocialService shareService;//友盟分享

    private String shareLink;

    /**
     * Null until the detail response arrives; refreshUI skips everything while it is null.
     */
    SquareResponseBean postDetail;// 广场帖子详情

    private long postId;// 主键id

    private SquareBean pageInfo;

    private TextView authorText, titleText, contentText;

    private ConvenientBanner banner;// 预览图片用的第三方控件

    private UltimateRecyclerView headerRecyclerView;

    private View headerView;

    private ImageView zanIcon;

    private View zanView;

    private TextView zanCount;

    private View deleteLineView;

    private RelativeLayout parentLayout; // 底层view

    RelativeLayout addPhotoLayout;//选择照片/拍照

    EditText commentEdit;//评论内容编辑框

    private ImageView addPhotoIcon,//添加图片后的展示图
            pickPhotoIcon,//添加图片按钮
            deleteIcon;//删除图片按钮

    private TextView deleteText;//删除帖子按钮

    private CircleImageView authorAvatar;//作者头像

    private RelativeLayout commentLayout; // 评论布局

    private EditText focusEdit;

    Button publishButton;//发表评论按钮

    List<Comment> comments; // 帖子评论集合

    List<Image> pictures; // 帖子图片集合

    private List<String> bannerUrls;//预览banner

    /**
     * 0 means a comment on the post itself (type "post" in addComment); any other value makes the
     * next comment a reply of type "comment".
     */
    long commentId = 0;//回复的评论id

    View defaultCommentView; //默认评论View

    Comment currentComment;// 当前选中的评论

    String logTag = "SquareDetailActivity";// 用于控制log打印

    private String imagePath; // file path for image;

    private int pageSize = 3; // 每一页的个数,默认为3个

    /**
     * Sent as imageid with a comment; "0" stands for no attached image and is restored by
     * cleanDatas and the delete-image click.
     */
    String imageId = "0"; // 默认为0

    /**
     * Comment page sent by getCommentDetail; onRefresh puts it back to 1.
     */
    int page = 1; // 当前页码,默认为第一页

    /**
     * loadMore only requests another page while this is true; onRefresh sets it false before
     * reloading.
     */
    boolean hasMore = false; // 控制评论是否有 加载全部功能

    ImageCaptureManager photoPicker; // 拍照后加入相册,获取照片路径

    /**
     * Last measured keyboard height in pixels, rewritten on every layout pass and read by
     * setHighByKeyBoard.
     */
    int keyboardHeight = 0; //键盘高度

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener; // 布局监听

    private ActionDialog deleteDialog;

    private String dialogMessage;// 删除帖子提示语

    private int dialogIcon; // 删除帖子提示图标

    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    /**
     * Position of the comment being deleted, kept so the result for tag 29 can find the row; -1
     * while none is pending.
     */
    int commentPosition = -1; // 当前选中评论位置,默认值为-1

    int pendingPosition = 0;

    boolean isReplying = false;

    boolean isPickingPhoto = false;

    private int screenWidth = 0;// 屏幕宽度

    /**
     * Keyboard height from the previous layout pass; setHighByKeyBoard only runs when the new
     * height differs from it.
     */
    private int cachedHeight = 0;// 上次的高度

    boolean firstLoad = true;

    /**
     * Set on every star tap, even when a second tap undoes the first, and read only by
     * finishWithZanResult.
     */
    private Boolean zanChanged = false; // 赞的状态是否已经改变

    /**
     * Row position in the calling list, returned unchanged with the star result so that list can
     * update the right row.
     */
    int position = 0; // 这是项目列表传过来的位置

    /**
     * Chooses which dialog the shared dialog callbacks serve: true sends initDialogView and sure
     * to the base class, false to post deletion.
     */
    private boolean isCommentAction = true;

    boolean tokenObtained = false;

    boolean showDeletedNotice = true; // 只提示一次"原帖已删除"

    boolean keyboardShown = false;

    /**
     * Opens the post with a plain startActivity, so no result comes back; the extras are the keys
     * initIntent reads.
     */
    public static void start(Context context, long postId, String title) {
        Intent intent = new Intent();
        intent.putExtra("forumpostid", postId);
        intent.putExtra("title", title);
        intent.setClass(context, SquareDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the first start, but fills the caller's Intent, keeping any extras or flags it
     * already holds.
     */
    public static void start(Intent intent, Context context, long postId, String title) {
        intent.putExtra("forumpostid", postId);
        intent.putExtra("title", title);
        intent.setClass(context, SquareDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts for result with request code 47, and adds position so the star change can be reported
     * back to that row.
     */
    public static void start(Activity context, long postId, String title, int position) {
        Intent intent = new Intent();
        intent.putExtra("forumpostid", postId);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        intent.setClass(context, SquareDetailActivity.class);
        context.startActivityForResult(intent, 47);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_square_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        // A missing forumpostid leaves postId at 0; a missing position leaves 0.
        postId = intent.getLongExtra("forumpostid", 0);
        position = intent.getIntExtra("position", 0);
        String title = intent.getStringExtra("title");
        // This title is shown only until refreshUI, which replaces it with a fixed heading.
        this.title.setCenterText(title);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // All request tags used below (9, 15, 25, 27, 28, 29 and the upload result) are routed to
        // this handler, built around this activity.
        handler = new DetailResponseHandler(this);
    }

    public void initKeyBoardHighListener() {
        // Keyboard height is inferred from how much of the root view lies below the visible window
        // frame; no keyboard callback is used.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);

                int screenHeight = parentLayout.getRootView().getHeight();

                // r.bottom 为当前可见区域的底部y坐标
                // 即Math.max(0,screenHeight - r.bottom)= 键盘高度
                int currentHeight = Math.max(0, screenHeight - r.bottom);
                // Updated on every pass, even when unchanged, so setHighByKeyBoard always sees the
                // newest height.
                keyboardHeight = currentHeight;
                // Example: root height 1920 and visible bottom 1200 give 720; the bar is moved
                // only on the pass where 720 first differs from cachedHeight, and moved back when
                // it returns to 0.
                if (currentHeight != cachedHeight) {
                    cachedHeight = currentHeight;
                    boolean isVisable = currentHeight > 0 ? true : false;

                    setHighByKeyBoard(isVisable);
                }
            }
        };
        // 注册布局监听器
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * 根据键盘高低来设置布局的高度
     *
     * @param isVisable 是否可见
     */
    public void setHighByKeyBoard(boolean isVisable) {
        // With a 720 px keyboard and a 60 px status bar the comment bar gets a bottom margin of
        // 660, sitting on top of the keyboard.
        if (isVisable) {
            commentLayout.setVisibility(View.VISIBLE);
            ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0, keyboardHeight - ScreenUtils.getStatusHeight(this));
        } else {
            // Closing the keyboard on an empty reply drops the reply target, so the next comment
            // goes to the post; a reply with text keeps its target.
            if (commentId != 0 && commentEdit.getText().length() == 0) {
                clickOther();
            }
            ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0, 0);
        }
    }

    /**
     * Clears the reply target and restores the default hint; the typed text is left as it is.
     */
    public void clickOther() {
        commentId = 0;
        commentEdit.setHint("发表一个评论吧");
    }

    public void closeKeyBoardView() {
        ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0, 0);
    }

    /**
     * Scales a picture to the content width while keeping its aspect ratio; float division keeps
     * the fraction before the final int cast.
     */
    public int getOnePicHeight(Image image) {

        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(this);
        }

        float margin = getResources().getDimension(R.dimen.margin_l);

        float width = screenWidth - margin;

        int height = image.getPic_h();
        int picWidth = image.getPic_w();

        // Example: screen 1080 and margin_l 30 give width 1050; a 500 x 1000 picture becomes 1050
        // / 500 * 1000 = 2100 px high.
        int onePicHeight = (int) (width / picWidth * height);

        return onePicHeight;
    }

    /**
     * Sets the nested picture list to the full height of all its pictures, so it does not scroll
     * inside the outer comment list.
     */
    public void resetRecyclerHeight() {

        float margin = getResources().getDimension(R.dimen.margin_s);

        // One margin_s gap per picture plus one more; two pictures with a 10 px margin add 30 px
        // to their scaled heights.
        int total = (int) ((pictures.size() + 1) * margin);

        int totalPicHeight = 0;

        for (int i = 0; i < pictures.size(); i++) {
            int height = getOnePicHeight(pictures.get(i));
            totalPicHeight += height;
        }

        total = totalPicHeight + total;

        ScreenUtils.resetLLHighAndWidth(headerRecyclerView, 0, total);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();

        title.setCenterText("分享内容");
        // 更新数据成功后才相应的去刷新
        if (postDetail != null) {
            // The delete button and its divider show only when the logged-in userId equals the
            // post's author id.
            if (userId == postDetail.getAuthor_id()) {
                deleteText.setVisibility(View.VISIBLE);
                deleteLineView.setVisibility(View.VISIBLE);
            } else {
                deleteText.setVisibility(View.GONE);
                deleteLineView.setVisibility(View.GONE);
            }

            if (postDetail.getPost_icon() != null) {
                ImageLoader.getInstance().displayImage(postDetail.getPost_icon(), authorAvatar);
            }
            // 作者
            if (postDetail.getPost_author() != null)
                authorText.setText(postDetail.getPost_author());
            // 内容
            if (postDetail.getPost_content() != null)
                contentText.setText(postDetail.getPost_content());
            // 标题
            if (postDetail.getPost_title() != null)
                titleText.setText(postDetail.getPost_title());

            // 点赞数
            zanCount.setText(postDetail.getPost_star_count() + "");

            // The star icon and count colour follow the server flag; the click handler later
            // changes them locally without waiting for this.
            if (postDetail.isPost_star_flag()) {
                zanIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_square_zan_on));
                zanCount.setTextColor(getResources().getColor(R.color.black));
            } else {
                zanIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_square_zan_off));
                zanCount.setTextColor(getResources().getColor(R.color.gray_s));
            }


        }
    }

    // 根据具体需要实现相关View的逻辑
    @Override
    public void initView() {
        super.initView();
        // The loading view calls refresh() on this activity, which runs onRefresh.
        loading.setRefreshAction(this);
        picBannerListener = this;
        bannerUrls = new ArrayList<>();
        banner = (ConvenientBanner) findViewById(R.id.banner);
        photoPicker = new ImageCaptureManager(this);// 拍照和跳转到相册

        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        addPhotoLayout = (RelativeLayout) findViewById(R.id.square_detail_rl_add_photo);

        comments = new ArrayList<>();// 评论集合
        pictures = new ArrayList<>();// 图片集合

        title.setCenterText("分享内容");
        title.setShareBtnClickAble(false);

        deleteIcon = (ImageView) findViewById(R.id.square_detail_iv_delete);

        publishButton = (Button) findViewById(R.id.square_detail_bottom_publish);

        addPhotoIcon = (ImageView) findViewById(R.id.square_detail_iv_add_photo);

        recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler);

        pickPhotoIcon = (ImageView) findViewById(R.id.square_detail_bottom_pickphoto);

        commentEdit = (EditText) findViewById(R.id.square_detail_et_comment);

        // Focus goes to the comment box at start, before the keyboard listener is attached further
        // down.
        commentEdit.requestFocus();

        focusEdit = (EditText) findViewById(R.id.focus_et);

        commentLayout = (RelativeLayout) findViewById(R.id.activity_square_detail_rl_comment);

        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated against the inner RecyclerView for its layout params but not
        // attached; setNormalHeader attaches it.
        headerView = layoutInflater.inflate(R.layout.item_square_detail_header, recyclerView.mRecyclerView, false);
        zanView = headerView.findViewById(R.id.item_square_iv_zan);
        zanIcon = (ImageView) headerView.findViewById(R.id.item_square_zan_iv);
        zanCount = (TextView) headerView.findViewById(R.id.item_square_zan_tv);

        deleteText = (TextView) headerView.findViewById(R.id.square_detail_tv_delete);
        deleteLineView = headerView.findViewById(R.id.square_detail_delete_line);

        defaultCommentView = headerView.findViewById(R.id.item_header_square_default_comment);

        headerRecyclerView = (UltimateRecyclerView) headerView.findViewById(R.id.recycler);

        authorAvatar = (CircleImageView) headerView.findViewById(R.id.circle_image);

        headerRecyclerView.setHasFixedSize(false);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both adapters hold the same pictures and comments lists that the response handling
        // fills, so the lists must stay these instances.
        headerAdapter = new HeaderPictureAdapter(this, pictures, this);
        headerRecyclerView.setAdapter(headerAdapter);

        authorText = (TextView) headerView.findViewById(R.id.item_header_square_name);
        authorText = (TextView) headerView.findViewById(R.id.item_header_square_name);
        titleText = (TextView) headerView.findViewById(R.id.item_header_square_title);
        contentText = (TextView) headerView.findViewById(R.id.item_header_square_content);

        headerGapView = headerView.findViewById(R.id.square_header_comment_gap);

        commentAdapter = new CommentDetailAdapter(this, comments, userId, this);

        // The footer view is stored in the base class's contentView field and serves as the
        // load-more row.
        contentView = LayoutInflater.from(this).inflate(R.layout.footer_load, null);
        commentAdapter.setCustomLoadMoreView(contentView);

        recyclerView.setAdapter(commentAdapter);

        recyclerView.setNormalHeader(headerView);
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.enableLoadmore();

        // Needs parentLayout and commentLayout, so it runs only after those views are found above.
        initKeyBoardHighListener();

        // Uses the first AnimatorType value; adds and removes animate for 300 ms.
        recyclerView.setItemAnimator(AnimatorType.values()[0].getAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);

    }

    /**
     * Fills the banner URLs from the big-image URLs only while the list is empty, so later picture
     * changes do not change the banner.
     */
    public void showPicBanner() {
        // 只用第一次进来的时候进去设置.
        if (bannerUrls.size() == 0) {
            for (int i = 0; i < pictures.size(); i++) {
                bannerUrls.add(pictures.get(i).getPic_image_big_url());
            }
        }

        // The pages and the two indicator dots are set again on every call, using the URL list
        // built the first time.
        banner.setPages(new BannerHolderFactory(this), bannerUrls)
                .setPageIndicator(new int[]{R.drawable.bg_point_off, R.drawable.bg_point_on});
    }

    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();// 进来就去请求数据,获取详情数据,评论数据
    }

    /**
     * Puts the comment bar back to a plain post comment: no reply target, no image, default hint
     * and the placeholder image.
     */
    public void cleanDatas() {
        commentId = 0;
        imageId = "0";
        imagePath = null;
        commentEdit.setHint("发表一个评论吧");
        deleteIcon.setVisibility(View.GONE);
        // The placeholder comes from a fixed drawable URI; the delete-image click loads the same
        // one.
        ImageLoader.getInstance().displayImage(ApiConfig.DRAWABLE_URI_PREFIX + "2130837623", addPhotoIcon);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every click, refresh and load-more event here goes to this activity, and onClick sorts
        // clicks by view id.
        deleteText.setOnClickListener(this);
        title.setShareBtnListener(this);
        zanView.setOnClickListener(this);
        addPhotoIcon.setOnClickListener(this);// 添加图片按钮
        parentLayout.setOnClickListener(this);

        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        publishButton.setOnClickListener(this);
        pickPhotoIcon.setOnClickListener(this);
        commentEdit.setOnClickListener(this);

        deleteIcon.setOnClickListener(this); // 删除图片
        title.setTitleBackOnclickListener(this);

    }

    @Override
    public void requestNet() {
        super.requestNet();
        // Both requests go out together. The detail and the comments arrive separately through
        // handler, tagged 9 and 27.
        getSquareDetail();// 首先获取朋友圈详情
        getCommentDetail();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        recyclerView.enableLoadmore();
        hasMore = false;
        page = 1;
        requestNet();
    }


    /**
     * 添加评论
     */
    public void addComment() {
        //网络请求接口参数设置
        stringParams.put("userid", userId + "");
        // stringParams and otherStringParams are shared fields used by most requests here; each
        // call overwrites only the keys it sets.
        stringParams.put("accesstoken", token);
        stringParams.put("forumpostid", postId + "");
        stringParams.put("forumcommentid", commentId + "");
        if (commentId == 0) {
            otherStringParams.put("type", "post");
        } else {
            otherStringParams.put("type", "comment");
        }
        // action "comment" with imageid carries the uploaded image id, or "0" when no image is
        // attached.
        otherStringParams.put("action", "comment");
        otherStringParams.put("words", commentEdit.getText().toString());
        otherStringParams.put("imageid", imageId);

        String url = UrlUtil.getUrl(ApiConfig.FORUM_ACTIONS_URL, stringParams);
        // 网络请求
        urlUtil.requestByPost(url, otherStringParams, handler, 25);
    }

    /**
     * 获取帖子详情
     */
    public void getSquareDetail() {
        stringParams.put("userid", userId + "");
        // Sent with GET and tag 9, the response goes to handler as the post detail.
        stringParams.put("accesstoken", token + "");
        stringParams.put("forumpostid", postId + "");

        String url = UrlUtil.getUrl(ApiConfig.FORUM_DETAIL_URL, stringParams);
        urlUtil.requestByGet(url, handler, 9);
    }

    /**
     * 获取评论详情
     */
    public void getCommentDetail() {
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token + "");
        stringParams.put("forumpostid", postId + "");
        // The page value is read when this runs, so it must be set before loadMore or onRefresh
        // calls in.
        stringParams.put("page", page + "");
        String url = UrlUtil.getUrl(ApiConfig.FORUM_COMMENTS_URL, stringParams);
        urlUtil.requestByGet(url, handler, 27);
    }

    /**
     * Raises the comment bar by the photo panel's height so the bar sits right above the panel.
     */
    public void setPickPhotoHeight() {
        int addPhotoHeight = ScreenUtils.getViewHigh(addPhotoLayout);
        ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0, addPhotoHeight);
    }

    /**
     * 上传评论图片
     */
    public void uploadImage() {

        // Uses a fresh map for stringParams, so no keys from earlier requests go with the upload
        // token request.
        stringParams = new HashMap<String, String>();
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token + "");
        stringParams.put("tokentype", "commentpic");
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // Key is COMMENT_PREFIX, the user id, an underscore and a timestamp down to the second.
        String saveKey = ApiConfig.COMMENT_PREFIX + userId + "_" + format.format(new Date());

        // The upload runs through urlUtil, and its result comes back on handler. The
        // comment itself is posted from there, not here.
        UploadUtil.upload(this, urlUtil, stringParams, ApiConfig.QINIU_TOKEN_URL, imagePath, saveKey, handler);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_back:
                // The title back button and the hardware back key both finish through
                // finishWithZanResult, so both return the star result.
                finishWithZanResult();
                break;
            case R.id.title_share:
                Log.d(logTag, "click share");
                showShareBoard();
                break;
            case R.id.square_detail_bottom_pickphoto: // 获取图片
                // 防止重复点击
                if (addPhotoLayout.getVisibility() != View.VISIBLE) {
                    isPickingPhoto = true;
                    InputMethodUtils.hideByView(this, commentEdit);
                    closeKeyBoardView();
                    // The panel height is measured and applied 50 ms later, after
                    // closeKeyBoardView has already set the bar's margin to 0.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            setPickPhotoHeight();
                            addPhotoLayout.setVisibility(View.VISIBLE);
                        }
                    }, 50);

                }
                break;
            case R.id.square_detail_et_comment: // 评论输入框
                // Switching to typing hides the photo panel, puts the bar back at 0, and shows the
                // keyboard for the box.
                isPickingPhoto = false;
                closeKeyBoardView();
                addPhotoLayout.setVisibility(View.GONE);

                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();
                InputMethodUtils.showByView(getApplicationContext(), commentEdit);
                break;
            case R.id.square_detail_bottom_publish: // 发表按钮
                if (isLogin) {
                    // Text present: the button is disabled and the comment is sent directly, or
                    // after the image upload when an image is attached.
                    if (commentEdit.getText().toString().length() > 0) {
                        publishButton.setEnabled(false);
                        progressDialog.setText("发表评论");
                        progressDialog.show();
                        if (imagePath == null) {
                            addComment(); // 添加评论
                        } else {
                            uploadImage(); // 先上传,再调用它的回调
                        }
                    } else if (imagePath != null) {
                        progressDialog.setText("发表评论");
                        progressDialog.show();
                        uploadImage(); // 上传图片
                    } else {
                        ToastUtil.showShort(this, "请输入评论内容或者图片");
                    }
                } else {
                    super.showLoginDialog("评论需要先登录哦！", R.drawable.dialog_iv_login);
                }
                break;
            case R.id.square_detail_iv_add_photo: // 添加图片
                // A new dialog is built each time, with "相册" preselected; the listeners are
                // attached right after show().
                actionDialog = new SimpleDialog(this);
                String[] options = {"相册", "拍照"};
                actionDialog.items(options, 0).title("选择图片").positiveAction("确定").negativeAction("取消");
                actionDialog.show();
                // 监听对话框确定按钮
                actionDialog.positiveActionClickListener(new PhotoSourceClickListener(this));
                // 监听对话框取消按钮
                actionDialog.negativeActionClickListener(new DismissClickListener(this));
                break;
            case R.id.square_detail_iv_delete:
                // Drops the attached image: no path, imageid back to "0", placeholder shown.
                imagePath = null;
                imageId = "0";
                deleteIcon.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(ApiConfig.DRAWABLE_URI_PREFIX + "2130837623",
                        addPhotoIcon);
                addPhotoIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_add));
                break;
            case R.id.item_square_iv_zan: // 赞点击
                // Marks dialogs as comment actions, so a login dialog opened from here goes
                // through the base class callbacks.
                isCommentAction = true;
                if (isLogin) {
                    // Star changes are applied locally first (flag, icon, animation, count) and
                    // only then sent with clickZan; a count of 5 becomes 4 on unstar or 6 on star.
                    if (postDetail.isPost_star_flag()) {
                        zanChanged = true;
                        postDetail.setPost_star_flag(false);
                        zanIcon.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.btn_square_zan_off));

                        // 设置帖子赞按钮取消赞的动画
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.an_btn);
                        zanIcon.setAnimation(animation);
                        animation.start();

                        // 获取当前点赞数量,并且在点击之后,更新数量
                        postDetail.setPost_star_count(postDetail.getPost_star_count() - 1);// 数量减1
                        zanCount.setText(postDetail.getPost_star_count() + "");
                        zanCount.setTextColor(getResources().getColor(R.color.gray_s));

                        clickZan(postId, false);// 取消赞
                    }
                    // 点击空心的,即表明需要点赞
                    else {
                        zanChanged = true;
                        postDetail.setPost_star_flag(true);// 设置本地数据为赞
                        zanIcon.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.btn_square_zan_on));

                        // 设置动画效果
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.an_btn);
                        zanIcon.setAnimation(animation);
                        animation.start();

                        // 获取当前点赞数量,并且在点击之后,更新数量
                        postDetail.setPost_star_count(postDetail.getPost_star_count() + 1);// 数量加1
                        zanCount.setText(postDetail.getPost_star_count() + "");
                        zanCount.setTextColor(getResources().getColor(R.color.black));

                        clickZan(postId, true);// 点击了赞
                    }
                } else {
                    showLoginDialog("点赞需要先登录哦！", R.drawable.dialog_iv_login);
                }
                break;
            case R.id.square_detail_tv_delete:
                // Routes the shared dialog callbacks to the post-delete branch before the dialog
                // is built.
                isCommentAction = false;
                initDeleteDialog();
                break;
        }
    }

    /**
     * 删除帖子
     *
     * @param postId 帖子Id
     */
    public void delete(Long postId) {
        // Overwrites the postId field, which the later comment and star requests also read.
        this.postId = postId;
        // A new stringParams map is used, while otherStringParams is reused with forumpostid
        // added; sent with tag 15.
        stringParams = new HashMap<String, String>();
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token);
        otherStringParams.put("forumpostid", postId + "");// 帖子id
        String url = UrlUtil.getUrl(ApiConfig.MY_POSTS_URL, stringParams);
        urlUtil.requestByPost(url, otherStringParams, handler, 15);
    }

    /**
     * 删除评论
     *
     * @param commentId       评论Id
     * @param commentPosition 评论在列表中的位置
     */
    @Override
    public void delectComment(long commentId, int commentPosition) {

        // The row position and commentId are kept in fields for the handler; the same commentId
        // field is also the reply target read by addComment and clickZan.
        this.commentPosition = commentPosition;

        progressDialog.setText("删除评论");
        progressDialog.show();

        this.commentId = commentId;
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token);

        otherStringParams.put("type", "1");
        otherStringParams.put("postid", postId + ""); // 帖子id
        otherStringParams.put("commentid", commentId + ""); // 评论id
        String url = UrlUtil.getUrl(ApiConfig.MY_COMMENTS_ALT_URL, stringParams);
        // 29 is the tag handed to handler with this request.
        urlUtil.requestByPost(url, otherStringParams, handler, 29);
    }

    /**
     * 回复某人
     *
     * @param somebody  被回复的人
     * @param commentId 评论ID
     */
    @Override
    public void replaySomebody(String somebody, long commentId) {

        // The hint names the person replied to; setHighByKeyBoard removes the reply when the
        // keyboard closes with an empty box.
        commentEdit.setHint("@" + somebody + ":");

        // 更新评论Id,用于向服务器添加评论
        this.commentId = commentId;

        // Runs the comment-box branch of onClick, which hides the photo panel and opens the
        // keyboard.
        commentEdit.performClick();
    }

    /**
     * 赞点击
     *
     * @param postid   帖子的id
     * @param isClicks 是否点赞
     */
    @Override
    public void clickZan(long postid, boolean isClicks) {
        //网络请求接口参数设置
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token);
        stringParams.put("forumpostid", postId + "");
        stringParams.put("forumcommentid", commentId + "");
        otherStringParams.put("type", "post");
        if (isClicks) {
            otherStringParams.put("action", "star");
        } else {
            otherStringParams.put("action", "unstar");
        }

        // Empty words and imageid overwrite whatever an earlier comment left in those keys.
        otherStringParams.put("words", "");
        otherStringParams.put("imageid", "");

        String url = UrlUtil.getUrl(ApiConfig.FORUM_ACTIONS_URL, stringParams);
        //网络请求
        urlUtil.requestByPost(url, otherStringParams, handler, 28);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Does nothing until hasMore is true, so load-more events do not send requests past the
        // last page.
        if (hasMore) {
            getCommentDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 这里使用第三方控件
        if (resultCode == Activity.RESULT_OK) {
            // 201 is the photo picker's result: only the first selected path is used, given a file
            // URI prefix and shown in the thumbnail.
            if (requestCode == 201) {
                if (data != null) {
                    ArrayList<String> datas = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (datas.size() > 0) {
                        imagePath = ApiConfig.FILE_URI_PREFIX + datas.get(0);
                        ImageLoader.getInstance().displayImage(imagePath, addPhotoIcon,
                                app.getOptions());
                        deleteIcon.setVisibility(View.VISIBLE);
                    }

                }
            } else if (requestCode == 1) {
                // Request code 1 is the camera: the new photo is announced to the gallery and its
                // path, if any, is attached like a picked one.
                photoPicker.galleryAddPic();// 发送广播消息给相册

                String path = photoPicker.getCurrentPhotoPath();

                if (path != null && path.length() > 0) {
                    Log.d(logTag, "-------path!=null---------");
                    imagePath = ApiConfig.FILE_URI_PREFIX + path;
                    ImageLoader.getInstance().displayImage(imagePath, addPhotoIcon,
                            app.getOptions());
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 使用SSO授权必须添加如下代码
         */

        if (shareService != null) {
            UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }


    }

    // 点击banner时候的监听
    @Override
    public void show(int index) {
        // The index from the picture adapter is not used; the banner is shown from its set pages.
        banner.setVisibility(View.VISIBLE);
        showPicBanner();
    }

    @Override
    public void dismiss() {
        // 点击dismiss后,关闭banner
        banner.setVisibility(View.GONE);
    }

    /**
     * 初始化分享数据
     */
    @Override
    public void initShareDatas() {

        // The share link is built once, from type 1 and the post id, and reused for each platform
        // below.
        if (shareLink == null) {
            shareLink = CommonUtils.getShareLink(1, postDetail.getPost_id());
        }

        // This needs postDetail to be loaded. Without images the share goes out without a picture.
        shareService.setShareContent(postDetail.getPost_title() + "," + shareLink);
        UMImage localImage = postDetail.getPost_images().isEmpty() ? null : new UMImage(this,
                postDetail.getPost_images().get(0).getPic_image_small_url());
        if (localImage != null) {
            shareService.setShareMedia(localImage);
        }

        //设置微信好友分享内容
        com.umeng.socialize.weixin.media.WeiXinShareContent weixinContent = new com.umeng.socialize.weixin.media.WeiXinShareContent();
        //设置标题
        weixinContent.setTitle(postDetail.getPost_title());
        //设置点击之后的跳转链接
        weixinContent.setTargetUrl(shareLink);
        //设置分享文字
        weixinContent.setShareContent(postDetail.getPost_content());
        //设置分享图片
        if (localImage != null) {
            weixinContent.setShareImage(localImage);
        }
        // Each platform gets its own content object: WeChat friends, WeChat moments and QQ, each
        // with title, text, link and optional image.
        shareService.setShareMedia(weixinContent);


        //设置朋友圈分享的内容
        com.umeng.socialize.weixin.media.CircleShareContent circleMedia = new com.umeng.socialize.weixin.media.CircleShareContent();
        circleMedia.setShareContent(postDetail.getPost_content());
        //设置朋友圈title
        circleMedia.setTitle(postDetail.getPost_title());
        //设置朋友圈点击之后的跳转链接
        circleMedia.setTargetUrl(shareLink);
        if (localImage != null) {
            circleMedia.setShareImage(localImage);
        }
        shareService.setShareMedia(circleMedia);

        com.umeng.socialize.media.QQShareContent qqShareContent = new com.umeng.socialize.media.QQShareContent();
        qqShareContent.setShareContent(postDetail.getPost_content());
        qqShareContent.setTitle(postDetail.getPost_title());
        if (localImage != null) {
            qqShareContent.setShareImage(localImage);
        }
        qqShareContent.setTargetUrl(shareLink);
        shareService.setShareMedia(qqShareContent);

        // Renren gets only the link as its app website.
        shareService.setAppWebSite(SHARE_MEDIA.RENREN, shareLink);
    }

    @Override
    public void showShareBoard() {
        // Set up once: the QZone and QQ SSO handlers are registered and the share content is built
        // on the first tap only, so a later refresh does not change it.
        if (shareService == null) {
            shareService = app.getShareService();
            com.umeng.socialize.sso.QZoneSsoHandler qZoneSsoHandler =
                    new com.umeng.socialize.sso.QZoneSsoHandler(this, ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
            qZoneSsoHandler.addToSocialSDK();

            com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler =
                    new com.umeng.socialize.sso.UMQQSsoHandler(this, ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
            qqSsoHandler.addToSocialSDK();

            initShareDatas();
        }
        // Every tap, including the first, opens the share board with the content set up above.
        shareService.openShare(this, false);
    }

    /** Closes the post; a changed star goes back to the list with the post's position. */
    private void finishWithZanResult() {
        // 回退时是否赞改变
        if (zanChanged) {
            Intent intent = new Intent();
            intent.putExtra("isChangeZan", zanChanged);
            intent.putExtra("position", position);
            setResult(200, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back with the photo panel open only closes the panel and lowers the bar; the next
            // back press leaves the page.
            if (addPhotoLayout.getVisibility() == View.VISIBLE) {
                setHighByKeyBoard(false);
                addPhotoLayout.setVisibility(View.GONE); // 按了回退后回到初始状态
            } else {
                finishWithZanResult();
            }

        }
        // false is returned whatever super.onKeyDown returned.
        return false;
    }


    public void initDeleteDialog() {
        // 删除dialog初始化
        deleteDialog = new ActionDialog(this, R.style.SpecialDialog, this);
        showDialog("确定删除该帖子？", R.drawable.dialog_iv_nothing);
    }

    @Override
    public void initDialogView(TextView dialogText, ImageView imageView) {
        if (isCommentAction) {
            super.initDialogView(dialogText, imageView);
        } else {
            // Post-delete text and icon come from dialogMessage and dialogIcon, which showDialog
            // stores.
            dialogText.setText(dialogMessage);
            imageView.setBackgroundDrawable(getResources().getDrawable(dialogIcon));
        }
    }

    @Override
    public void sure() {
        if (isCommentAction) {
            super.sure();
        } else {
            // The confirm dialog closes, a progress dialog shows, and deletion uses the id from
            // the loaded detail.
            deleteDialog.dismiss();
            progressDialog.setText("正在删除");
            progressDialog.show();
            delete(postDetail.getPost_id());
        }
    }

    /**
     * 显示dialog对话框
     *
     * @param message 对话框显示文字
     * @param icon    对话框显示图标的id
     */
    public void showDialog(String message, int icon) {
        // Message and icon are stored before show(), so they are ready whenever initDialogView is
        // called back.
        this.dialogMessage = message;
        this.dialogIcon = icon;
        deleteDialog.show();
    }

    // 重写刷新方法
    @Override
    public void refresh() {
        // Called by the loading view set up in initView, so a reload there works like a
        // pull-to-refresh.
        onRefresh();
    }

}
