/*
 * Shows a single post in detail. It fetches the post and its comments, then renders the post's
 * HTML, cover image, like count, collect state and a recommendation grid in a header above the
 * comment list. From this screen the user can comment (optionally with a photo), reply, like,
 * collect, share, and open the post's action links. The launch intent carries the post id under
 * "bbwspostid": initIntent reads it, initView and initListener wire the views, and initDatas calls
 * requestNet, whose replies go to a ResponseHandler. All requests fill the inherited params and
 * postParams maps, and the bottom bar switches between an action bar and a comment bar.
 */
package com.lanbevio.baobeiwansha.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Comment;
import com.lanbevio.baobeiwansha.bean.FunDetail;
import com.lanbevio.baobeiwansha.bean.RecommendBean;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.listener.CommentActionCallback;
import com.lanbevio.baobeiwansha.fun.adapter.RecommendAdapter;
import com.lanbevio.baobeiwansha.initiate.ShareBoardCallback;
import com.lanbevio.baobeiwansha.square.adapter.CommentDetailAdapter;
import com.lanbevio.baobeiwansha.util.AnimatorType;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.CommonUtils;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UploadUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Every click registered in initListener arrives at onClick in this class. The comment adapter is
 * given this activity, so row actions come back through the overridden reply, like and delete
 * methods.
 */
public class FunDetailActivity extends BaseActivity implements
		ActivityCallbacks, CommentActionCallback, ShareBoardCallback {

	/**
	 * Used both as the analytics page name in onResume/onPause and as the log tag.
	 */
	String pageName = "FunDetailActivity";
	private RelativeLayout parentLayout;
	RelativeLayout addPhotoLayout;
	RelativeLayout commentLayout;
	private RelativeLayout actionContainer;
	private RelativeLayout actionLayout;
	private TextView actionText;
	private View collectionLayout;
	private View shareLayout;
	private View commentButton;

	CommentDetailAdapter commentAdapter;
	UltimateRecyclerView recyclerView;

	/** 推荐的recyclerView */
	private UltimateRecyclerView recommendRecyclerView;
	private View headerView;
	private View unusedView;
	FunDetail funDetail;
	EditText commentEditText;
	private EditText focusEditText;

	/** 评论列表 */
	List<Comment> commentList;
	private List<RecommendBean> recommendList;

	Comment unusedComment;
	/** 输入框发表按钮 */
	Button publishButton;

	/** 获取从列表过来的参数 帖子id */
	private long postId;
	private ImageView addPhotoImage;

	/** 选择图片按钮 */
	private View pickPhotoView;
	/** 选择图片dialog */
	com.rey.material.app.SimpleDialog actionDialog;
	/**
	 * Camera helper. onActivityResult asks it for the path of the picture just taken and has it
	 * add that picture to the gallery.
	 */
	me.iwf.photopicker.utils.ImageCaptureManager photoPicker;
	/** 评论后图片返回的路径 */
	private String photoPath;
	/** 评论页码 */
	int page = 1;
	/**
	 * The bottom-bar height, recorded here so a later change can be compared against it.
	 */
	int layoutChangeCount = 0;
	/** 是否显示加载更多的标志 */
	boolean hasMore = false;
	/**
	 * Inflated in initView and handed to the comment adapter as the view shown while more comments
	 * load.
	 */
	View footerView;
	/** 要删除item的位置 */
	int deletePosition = -1;
	/** 添加评论的图片id */
	String imageId = "0";
	/** 键盘监听 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
	/** 点击回复并不是回复帖子,保持评论的id */
	long replyCommentId = 0;
	/**
	 * Backs the two-column grid in the header. It starts on an empty list, and refreshUI swaps in
	 * the post's recommendations.
	 */
	private RecommendAdapter recommendAdapter;
	/** deleteimageView */
	private ImageView deleteImage;
	/** 列表中的位置 */
	private int position;

	/**
	 * 以startActivityForResult启动activity
	 */
	public static void start(Activity activity, long postID, String title,
			int position) {
		Intent intent = new Intent();
		// Request code 48 lets the caller match this screen's result. When the user changed the
		// collect state and leaves through the title back button, the result arrives as code 200
		// carrying this same position.
		intent.putExtra("bbwspostid", postID);
		intent.putExtra("position", position);
		intent.putExtra("title", title);
		intent.setClass(activity, FunDetailActivity.class);
		activity.startActivityForResult(intent, 48);
	}

	public static void start(Context context, long postId, String title) {
		// Omits the position extra, so initIntent falls back to the field's initial 0.
		Intent intent = new Intent();
		intent.putExtra("bbwspostid", postId);
		intent.putExtra("title", title);
		intent.setClass(context, FunDetailActivity.class);
		context.startActivity(intent);
	}

	public static void start(Context context, long postId, String title,
			int position) {
		Intent intent = new Intent();
		// Same as the plain start, but it also records the list position that a collect change
		// will report back.
		intent.putExtra("bbwspostid", postId);
		intent.putExtra("title", title);
		intent.putExtra("position", position);
		intent.setClass(context, FunDetailActivity.class);
		context.startActivity(intent);
	}

	public static void start(Intent intent, Context context, long postId,
			String title) {
		// Reuses the caller's intent, so any extras already on it travel along with the post id
		// and title.
		intent.putExtra("bbwspostid", postId);
		intent.putExtra("title", title);
		intent.setClass(context, FunDetailActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initIntent() {
		super.initIntent();
		Intent intent = getIntent();
		// A missing id reads as 0, and that 0 is then sent as bbwspostid in every request.
		postId = intent.getLongExtra("bbwspostid", 0);
		// The current field value, 0 on a fresh instance, is the default when no position was
		// passed.
		position = intent.getIntExtra("position", position);
		String title = intent.getStringExtra("title");
		// The intent title is shown straight away; refreshUI replaces it with the server's title
		// once the detail arrives.
		if (this.title != null) {
			this.title.setCenterText(title);
		}
	}

	/**
	 * 初始化键盘高度监听
	 */
	public void initKeyBoardHighListener() {
		// Runs on every global layout pass of the root layout. Since onCreate sets adjustResize,
		// the keyboard opening or closing causes such a pass.
		keyboardListener = new KeyboardLayoutListener(this);
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				keyboardListener);
	}

	/** 推荐 */
	public void setRecommendsRecyclerView() {
		int width = (int) ScreenUtils.getScreenWidth(this);
		// Sizes the recommendation grid from the screen width measured in pixels.
		ScreenUtils.resetRLHighAndWidth(recommendRecyclerView, 0, width);
	}

	/** 自定义键盘监听,当键盘显示与否,改变布局 */
	public void setHighByKeyBoard(boolean isShow) {
		// When the keyboard shows, the comment bar is raised by the keyboard height minus the
		// status bar. For example, 800 minus 60 gives an offset of 740.
		if (isShow) {
			commentLayout.setVisibility(View.VISIBLE);
			ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0,
					keyboardHeight - ScreenUtils.getStatusHeight(this));
		} else {
			// A reply with no text is dropped when the keyboard hides, so the hint returns to the
			// plain-comment prompt. A draft reply with text, or a plain comment, keeps its state.
			if (replyCommentId == 0
					|| commentEditText.getText().length() != 0) {
			} else {
				clickOther();
			}
			// The offset goes back to zero whenever the keyboard is hidden, whichever branch ran
			// above.
			ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0, 0);
		}
	}

	/**
	 * 取消回复,键盘隐藏
	 */
	public void clickOther() {
		// 0 means the next comment targets the post itself. A non-zero value, set by
		// replaySomebody, makes addComment send type "comment".
		replyCommentId = 0;
		commentEditText.setHint("发表一个评论吧");
	}

	/** 关闭键盘 */
	public void closeKeyBoardView() {
		// Drops the comment bar back to the bottom edge. The photo path and reply target are left
		// untouched.
		ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0, 0);
	}

	/** 评论键盘高度 */
	int keyboardHeight = 0;
	/**
	 * Flags read by the keyboard and photo-panel handling; this class only initialises them.
	 */
	boolean isTwoTime = false;
	boolean keyboardVisible = false;
	/** 选择图片 */
	boolean pickPhotoPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups the base class makes while
		// creating already find these views.
		setContentView(R.layout.activity_fun_detail);
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed on entry. The resize mode shrinks the window when the keyboard
		// opens, which is what the global layout listener measures.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/** 收藏状态是否被点击改变过 */
	private boolean collectChanged = false;
	/** 帖子操作是链接到app */
	private boolean isAppAction = false;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reloads the post's HTML every time the activity leaves the foreground.
		contentWebView.reload();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void refreshUI() {
		super.refreshUI();
		// Nothing is drawn until the detail reply has filled funDetail. Before that only the title
		// from the intent is shown.
		if (funDetail != null) {
			if (ValidationUtils.checkString(funDetail.getPost_title())) {
				title.setCenterText(funDetail.getPost_title());
			}
			// 加载headerView
			if (ValidationUtils.checkString(funDetail.getPost_cover_image())) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
						funDetail.getPost_cover_image(), headerImage,
						app.getCustomOptions(R.drawable.iv_fun_detail_head));
			}
			if (ValidationUtils.checkString(funDetail.getPost_title())) {
				headerTitle.setText(funDetail.getPost_title());
			}
			if (ValidationUtils.checkString(funDetail.getPost_content())) {
				// The client is attached before loading, so it already handles the first page
				// load.
				contentWebView.setWebViewClient(new FunDetailWebViewClient(this));
				// The post body is loaded as an HTML string with a null base URL, so relative
				// links in it have no origin to resolve against.
				contentWebView.loadDataWithBaseURL(null,
						funDetail.getPost_content(), "text/html", "UTF-8", null);
			}
			// Shows the server's like count. The like button later changes this count locally by
			// one per tap.
			zanCountText.setText("" + funDetail.getPost_star_count());
			if (funDetail.isPost_collect_flag()) {
				collectionImage.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.fun_detail_collect_on));
			} else {
				collectionImage.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.fun_detail_collect_off));
			}
			if (funDetail.isPost_star_flag()) {
				zanImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_square_zan_on));
			} else {
				zanImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_square_zan_off));
			}
			// 推荐
			if (funDetail.getPost_recommends() != null
					&& funDetail.getPost_recommends().size() > 0) {
				recommendRecyclerView.setVisibility(View.VISIBLE);
				recommendAdapter
						.setRecommendBeanList(funDetail.getPost_recommends());
				recommendAdapter.notifyDataSetChanged();
			}

			title.setShareBtnListener(this);
			// The category picks the action button's label and type: book and toy become a buy
			// action, video and audio set the media flag, and app sets isAppAction. If there are
			// no action links, the button is hidden.
			if (funDetail.getPost_action_links() != null
					&& funDetail.getPost_action_links().size() > 0) {
				if (ValidationUtils.checkString(funDetail.getCategory_name())) {
					String name = funDetail.getCategory_name();
					if (name.equals("book") || name.equals("toy")) {
						actionLabel = "买来玩";
						if (name.equals("book")) {
							actionType = "book";
						} else {
							actionType = "toy";
						}
					} else if (name.equals("video")) {
						actionLabel = "我要看";
						isMediaAction = true;
						actionType = "video";
					} else if (name.equals("audio")) {
						actionLabel = "我要听";
						isMediaAction = true;
						actionType = "audio";
					} else if (name.equals("app")) {
						actionLabel = "去下载";
						isAppAction = true;
						actionType = "app";
					} else {
						setActionVisibility(View.GONE);
					}
					// TODO 目前全部显示的,
					setActionVisibility(View.VISIBLE);

				} else {
					setActionVisibility(View.GONE);
				}
			} else {
				setActionVisibility(View.GONE);
			}

			// An app action stays visible only if some link is named "android". With links [ios,
			// android], the first pass hides the button and the second shows it, then the loop
			// stops.
			if (isAppAction) {
				for (int i = 0; i < funDetail.getPost_action_links().size(); i++) {
					if (funDetail.getPost_action_links().get(i).getLink_name()
							.equals("android")) {
						setActionVisibility(View.VISIBLE);
						break;
					} else {
						setActionVisibility(View.GONE);
					}
				}

			}

		}
	}

	/** 操作按钮文字 */
	private String actionLabel;
	/**
	 * Sent as the "type" value of the "postclick" analytics event. It stays null until refreshUI
	 * matches one of the known categories.
	 */
	private String actionType;
	/** 媒体类型 */
	private boolean isMediaAction = false;
	/**
	 * The gap view between the post content and the comments; it is looked up from the header in
	 * initView.
	 */
	View headerCommentGap;

	private void setActionVisibility(int visility) {
		// The label is written only when the button is shown, so actionLabel must be set before a
		// VISIBLE call.
		actionLayout.setVisibility(visility);
		if (visility == View.VISIBLE) {
			actionText.setText(actionLabel);
		}

	}

	/** 显示操作按钮 */
	final void showActionContainer() {
		// The action bar and the comment bar are never both visible; these two methods are the
		// ones that switch between them.
		actionContainer.setVisibility(View.VISIBLE);
		commentLayout.setVisibility(View.GONE);
	}

	/** 显示评论按钮 */
	private void showCommentContainer() {
		actionContainer.setVisibility(View.GONE);
		commentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void initHandler() {
		super.initHandler();
		// Replies to every request in this class are routed through this handler, tagged with the
		// number passed to urlUtil.
		handler = new ResponseHandler(this);
	}

	@Override
	public void initView() {
		super.initView();
		loading.setRefreshAction(this);
		// Sharing stays disabled at first, because initShareDatas reads funDetail, which is still
		// null at this point.
		title.setShareBtnClickAble(false);
		deleteImage = (ImageView) findViewById(R.id.fun_detail_iv_delete);
		focusEditText = (EditText) findViewById(R.id.focus_et);
		commentLayout = (RelativeLayout) findViewById(R.id.activity_fun_rl_comment);
		shareLayout = (RelativeLayout) findViewById(R.id.fun_detail_rl_share);
		collectionLayout = (RelativeLayout) findViewById(R.id.fun_detail_rl_collection);
		commentButton = (RelativeLayout) findViewById(R.id.fun_detail_rl_comment);
		actionContainer = (RelativeLayout) findViewById(R.id.activity_fun_rl_action);
		actionLayout = (RelativeLayout) findViewById(R.id.fun_detail_rl_action);
		actionText = (TextView) findViewById(R.id.fun_detail_tv_action);
		parentLayout = (RelativeLayout) findViewById(R.id.parent);
		// Lists and adapters are created before the recycler views so the adapters never hold a
		// null list.
		photoPicker = new me.iwf.photopicker.utils.ImageCaptureManager(this);
		commentList = new ArrayList<>();
		recommendList = new ArrayList<>();
		recommendAdapter = new RecommendAdapter(this, recommendList);
		addPhotoLayout = (RelativeLayout) findViewById(R.id.fun_detail_rl_add_photo);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler);
		recyclerView.setHasFixedSize(false);
		commentEditText = (EditText) findViewById(R.id.fun_detail_et_comment);
		// The comment field takes focus at start, but SOFT_INPUT_STATE_HIDDEN keeps the keyboard
		// closed until the user taps.
		commentEditText.requestFocus();
		publishButton = (Button) findViewById(R.id.fun_detail_bottom_publish);
		addPhotoImage = (ImageView) findViewById(R.id.fun_detail_iv_add_photo);
		pickPhotoView = (ImageView) findViewById(R.id.fun_detail_bottom_pickphoto);
		// 设置评论列表
		LinearLayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		// The user id is passed as a Long, so userId must parse as a number when this runs.
		commentAdapter = new CommentDetailAdapter(this, commentList,
				Long.valueOf(userId), this);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_load,
				null);
		commentAdapter.setCustomLoadMoreView(footerView);
		recyclerView.setAdapter(commentAdapter);

		// 设置过程listview与header
		headerView = inflater.inflate(R.layout.item_fun_detail_header,
				recyclerView.mRecyclerView, false);
		// Unlike the other header widgets, the collect icon is looked up in the activity layout
		// rather than in headerView.
		collectionImage = (ImageView) findViewById(R.id.fundetail_iv_collection);
		zanImage = (ImageView) headerView.findViewById(R.id.item_fun_zan_iv);
		zanCountText = (TextView) headerView.findViewById(R.id.item_fun_zan_tv);
		/** 帖子上的内容和评论中间的空隙 */
		headerCommentGap = (View) headerView
				.findViewById(R.id.fun_header_comment_gap);
		headerImage = (ImageView) headerView
				.findViewById(R.id.item_fun_detail_header_iv);
		contentWebView = (WebView) headerView
				.findViewById(R.id.fun_detail_tv_html);
		// JavaScript and plugins are enabled so embedded media in the post HTML can run.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		contentWebView.setWebChromeClient(new WebChromeClient());
		contentWebView.getSettings().setAppCacheEnabled(true);
		zanView = (View) headerView.findViewById(R.id.item_fun_iv_zan);
		buyLayout = (View) headerView
				.findViewById(R.id.fun_detail_header_rl_buy);
		zanCountText = (TextView) headerView.findViewById(R.id.item_fun_zan_tv);
		headerTitle = (TextView) headerView
				.findViewById(R.id.fun_detail_header_title);
		// This uses the same id as the comment list, so it must be looked up in headerView; an
		// activity-level lookup would return the other list.
		recommendRecyclerView = (UltimateRecyclerView) headerView
				.findViewById(R.id.recycler);
		recommendRecyclerView.setHasFixedSize(false);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		recommendRecyclerView.setLayoutManager(gridLayoutManager);
		recommendRecyclerView.setAdapter(recommendAdapter);

		recyclerView.setNormalHeader(headerView);
		recyclerView.enableDefaultSwipeRefresh(true);
		recyclerView.enableLoadmore();
		// Uses the first animator type, with 300 ms add and remove animations.
		recyclerView.setItemAnimator(AnimatorType.values()[0].getAnimator());
		recyclerView.getItemAnimator().setAddDuration(300);
		recyclerView.getItemAnimator().setRemoveDuration(300);
		// Registered last, after parentLayout has been found and the bottom bar exists.
		initKeyBoardHighListener();
		setRecommendsRecyclerView();

	}

	private RelativeLayout unusedLayout;
	private ImageView headerImage;
	private WebView contentWebView;
	private TextView headerTitle;
	private TextView unusedTextView;
	private TextView unusedTextView2;
	private View zanView;
	private ImageView zanImage;
	private ImageView collectionImage;
	private View buyLayout;
	private TextView zanCountText;
	/**
	 * Cached by initShareDatas the first time it runs, then reused for every later share.
	 */
	private String shareLink;

	@Override
	public void initListener() {
		super.initListener();
		// Every view below shares the single onClick switch, dispatched by view id.
		actionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		actionContainer.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		zanView.setOnClickListener(this);
		addPhotoImage.setOnClickListener(this);
		// Pull-to-refresh goes to onRefresh, and reaching the list end goes to loadMore.
		recyclerView.setDefaultOnRefreshListener(this);
		recyclerView.setOnLoadMoreListener(this);
		publishButton.setOnClickListener(this);
		pickPhotoView.setOnClickListener(this);
		commentEditText.setOnClickListener(this);
		title.setCollectBtnListener(this);
		title.setTitleBackOnclickListener(this);
		contentWebView.setOnLongClickListener(new ContentLongClickListener(this));
	}

	@Override
	public void initDatas() {
		super.initDatas();
		// Fetches the post detail and the current comment page together.
		requestNet();
	}

	@Override
	public void requestNet() {
		super.requestNet();
		requestDetail();
		getCommentDetail();
	}

	/**
	 * 获取评论
	 */
	public void getCommentDetail() {
		// The shared params map is only overwritten key by key here. Keys left by earlier requests
		// in this class, such as bbwscommentid, stay in it.
		params.put("userid", "" + userId);
		params.put("accesstoken", "" + token);
		params.put("bbwspostid", "" + postId);
		params.put("page", "" + page);
		String url = UrlUtil.getUrl(ApiConfig.POST_COMMENTS_URL, params);
		// Tag 36 marks the reply as a comment page. The page number sent is whatever page holds at
		// call time.
		urlUtil.requestByGet(url, handler, 36);

	}

	private void requestDetail() {
		params.put("userid", "" + userId);
		params.put("accesstoken", "" + token);
		params.put("bbwspostid", "" + postId);
		String url = UrlUtil.getUrl(ApiConfig.POST_DETAIL_URL, params);
		// Tag 35 marks the reply as the post detail, which later fills funDetail and refreshUI.
		urlUtil.requestByGet(url, handler, 35);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Re-enables load more, clears hasMore and restarts at page 1. Both the detail and the
		// first comment page are then requested again.
		recyclerView.enableLoadmore();
		hasMore = false;
		page = 1;
		requestNet();
	}

	@Override
	public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
		// A scroll to the end does nothing unless hasMore is true, so a refresh blocks paging
		// until it is set again.
		if (hasMore) {
			getCommentDetail();
		}
	}

	public void addComment() {
		params.put("userid", "" + userId);
		params.put("accesstoken", token);
		params.put("bbwspostid", "" + postId);
		// replyCommentId is always sent, as 0 for a comment on the post. The type field below is
		// what tells the two cases apart.
		params.put("bbwscommentid", "" + replyCommentId);
		if (replyCommentId == 0) {
			postParams.put("type", "post");
		} else {
			postParams.put("type", "comment");
		}
		postParams.put("action", "comment");
		postParams.put("words", commentEditText.getText().toString());
		// imageId stays "0" when no photo was attached, or when the attached photo was removed.
		postParams.put("imageid", imageId);
		String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, params);
		// Tag 26 marks the reply as a comment submission.
		urlUtil.requestByPost(url, postParams, handler, 26);
	}

	/**
	 * 回复评论
	 */
	@Override
	public void replaySomebody(String nickName, long toUserId) {
		// Stores the second argument as the reply target. performClick then runs the comment-field
		// branch of onClick, which focuses the field and opens the keyboard.
		commentEditText.setHint("@" + nickName + ":");
		replyCommentId = toUserId;
		commentEditText.performClick();
	}

	@Override
	public void clickZan(long position, boolean isAdd) {
		// Sends the same star or unstar action as the header like button, but puts the current
		// replyCommentId under bbwscommentid.
		params.put("userid", "" + userId);
		params.put("accesstoken", token);
		params.put("bbwspostid", "" + postId);
		params.put("bbwscommentid", "" + replyCommentId);
		postParams.put("type", "post");
		if (isAdd) {
			postParams.put("action", "star");
		} else {
			postParams.put("action", "unstar");
		}
		postParams.put("words", "");
		postParams.put("imageid", "");
		String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, params);
		urlUtil.requestByPost(url, postParams, handler, 37);
	}

	/**
	 * 删除评论
	 */
	@Override
	public void delectComment(long postIdChange, int postion) {
		// The list index is kept so the delete reply can find the row; it stays -1 until this
		// runs.
		deletePosition = postion;
		progressDialog.setText("删除评论");
		progressDialog.show();
		// The post id is sent as postid and the deleted comment's id as commentid. deletePosition
		// keeps its list index.
		params.put("userid", "" + userId);
		params.put("accesstoken", token);
		postParams.put("type", "0");
		postParams.put("postid", "" + postId);
		postParams.put("commentid", "" + postIdChange);
		String url = UrlUtil.getUrl(ApiConfig.MY_COMMENTS_ALT_URL, params);
		urlUtil.requestByPost(url, postParams, handler, 38);
	}

	public void clickZan(boolean isAdd) {
		// Used by the header like button. It sends the reply target under forumcommentid and
		// reuses tag 37.
		params.put("userid", "" + userId);
		params.put("accesstoken", token);
		params.put("bbwspostid", "" + postId);
		params.put("forumcommentid", "" + replyCommentId);
		postParams.put("type", "post");
		if (isAdd) {
			postParams.put("action", "star");
		} else {
			postParams.put("action", "unstar");
		}

		postParams.put("words", "");
		postParams.put("imageid", "");
		String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, params);
		urlUtil.requestByPost(url, postParams, handler, 37);
	}

	public void uploadImage() {
		// A fresh map replaces the shared params, so the token request carries only these three
		// keys.
		params = new HashMap<String, String>();
		params.put("userid", "" + userId);
		params.put("accesstoken", "" + token);
		params.put("tokentype", "commentpic");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy_MM_dd_HH_mm_ss");
		// The upload key is the comment prefix, the user id and a timestamp with second
		// resolution. Two uploads by the same user within one second produce the same key.
		String key = ApiConfig.COMMENT_PREFIX + userId + "_"
				+ simpleDateFormat.format(new Date());
		// The photo goes to the upload service using a token fetched from QINIU_TOKEN_URL; the
		// result comes back through handler.
		UploadUtil.upload(this, urlUtil, params,
				ApiConfig.QINIU_TOKEN_URL, photoPath, key, handler);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back:
			// A result is set only when the collect state was toggled here. It carries the
			// caller's list position back with code 200.
			if (collectChanged) {
				Intent intent = new Intent();
				intent.putExtra("isClickCollection", collectChanged);
				intent.putExtra("position", position);
				setResult(200, intent);

			}
			finish();
			break;
		case R.id.fun_detail_iv_delete:
			// Removing the attached photo clears both the local path and the uploaded image id, so
			// addComment sends "0".
			photoPath = null;
			imageId = "0";
			deleteImage.setVisibility(View.GONE);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					ApiConfig.DRAWABLE_URI_PREFIX + "2130837623",
					addPhotoImage);
			addPhotoImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_add));
			break;
		case R.id.title_share:
			LogUtils.d(pageName, "click share");
			showShareBoard();
			break;
		case R.id.fun_detail_rl_share:
			showShareBoard();
			break;
		// Switches to the comment bar, closes the photo panel, then focuses the field and opens
		// the keyboard.
		case R.id.fun_detail_rl_comment:
			showCommentContainer();
			pickPhotoPending = false;
			closeKeyBoardView();
			addPhotoLayout.setVisibility(View.GONE);
			commentEditText.setFocusableInTouchMode(true);
			commentEditText.requestFocus();
			InputMethodUtils.showByView(getApplicationContext(),
					commentEditText);
			break;
		case R.id.fun_detail_et_comment:
			pickPhotoPending = false;
			closeKeyBoardView();
			addPhotoLayout.setVisibility(View.GONE);
			commentEditText.setFocusableInTouchMode(true);
			commentEditText.requestFocus();
			InputMethodUtils.showByView(getApplicationContext(),
					commentEditText);
			break;
		case R.id.fun_detail_bottom_pickphoto:
			// Only acts while the photo panel is hidden. It hides the keyboard and resets the bar,
			// then shows the panel after 50 ms, once the keyboard has begun closing.
			if (addPhotoLayout.getVisibility() != View.VISIBLE) {
				pickPhotoPending = true;
				InputMethodUtils.hideByView(this, commentEditText);
				closeKeyBoardView();
				new Handler().postDelayed(new ShowAddPhotoRunnable(this), 50);
			}
			break;
		case R.id.fun_detail_bottom_publish:
			// Posting requires login. Text with a photo uploads the photo first; text alone posts
			// directly, and a photo alone uploads. With neither, the user gets a prompt.
			if (isLogin) {
				if (commentEditText.getText().toString().length() > 0) {
					progressDialog.setText("发表评论");
					progressDialog.show();
					// Publish is disabled while a comment with text is being sent, so a second tap
					// cannot post the same text twice.
					publishButton.setEnabled(false);
					if (photoPath == null) {
						addComment();
					} else {
						uploadImage();
					}
				} else if (photoPath != null) {
					progressDialog.setText("发表评论");
					progressDialog.show();
					uploadImage();
				} else {
					ToastUtil.showShort(this, "请输入评论内容或者图片");
				}
			} else {
				showLoginDialog("评论需要先登录哦！", R.drawable.dialog_iv_login);
			}
			break;
		case R.id.fun_detail_iv_add_photo:
			// The dialog lists the album and the camera, with the first item preselected; the
			// listeners act on the choice.
			actionDialog = new com.rey.material.app.SimpleDialog(this);
			actionDialog.items(new String[] { "相册", "拍照" }, 0).title("选择图片")
					.positiveAction("确定").negativeAction("取消");
			actionDialog.show();
			actionDialog
					.positiveActionClickListener(new PickerPositiveListener(
							this));
			actionDialog
					.negativeActionClickListener(new PickerNegativeListener(
							this));
			break;
		// 操作按钮相关
		case R.id.fun_detail_rl_action:
			// An app action opens the first link named "android" through ACTION_VIEW. Other
			// actions hand every link to BuyActivity, along with the media flag and the label.
			if (isAppAction) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				for (int i = 0; i < funDetail.getPost_action_links().size(); i++) {
					if (funDetail.getPost_action_links().get(i).getLink_name()
							.equals("android")) {
						intent.setData(Uri.parse(funDetail
								.getPost_action_links().get(i).getLink_url()));
						startActivity(intent);
						break;
					}
				}
			} else {
				if (funDetail.getPost_action_links() != null
						&& funDetail.getPost_action_links().size() > 0) {
					BuyActivity.start(this, funDetail.getPost_action_links(),
							isMediaAction, actionLabel);
				} else {
					ToastUtil.show(this, "暂时无法提供链接呦！", 1500);
				}
			}
			// The analytics event is sent on every tap, even when no link could be opened.
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("type", actionType);
			MobclickAgent.onEvent(this, "postclick", m);
			break;

		// 点赞
		case R.id.item_fun_iv_zan:
			// Likes update optimistically: the request is sent, then the flag, count and icon flip
			// at once. For example, a count of 5 becomes 6 on like and returns to 5 on unlike.
			if (isLogin) {
				if (funDetail.isPost_star_flag()) {
					clickZan(false);
					funDetail.setPost_star_flag(false);
					funDetail.setPost_star_count(funDetail.getPost_star_count() - 1);
					zanCountText.setText("" + funDetail.getPost_star_count());
					zanImage.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_square_zan_off));
					Animation zanAnimation = AnimationUtils.loadAnimation(this,
							R.anim.an_btn);
					zanImage.setAnimation(zanAnimation);
					zanAnimation.start();
				} else {

					clickZan(true);
					funDetail.setPost_star_flag(true);
					funDetail.setPost_star_count(funDetail.getPost_star_count() + 1);
					zanCountText.setText("" + funDetail.getPost_star_count());
					zanImage.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_square_zan_on));
					Animation zanAnimation = AnimationUtils.loadAnimation(this,
							R.anim.an_btn);
					zanImage.setAnimation(zanAnimation);
					zanAnimation.start();
				}
			} else {
				showLoginDialog("点赞需要登录哦！", R.drawable.dialog_iv_login);
			}
			break;
		// 收藏点击
		case R.id.fun_detail_rl_collection:
			// Ignored until the detail has loaded. A logged-in toggle sets collectChanged so the
			// title back button reports it to the caller.
			if (funDetail != null) {
				if (isLogin) {
					collectChanged = true;
					if (funDetail.isPost_collect_flag()) {
						funDetail.setPost_collect_flag(false);
						collectionImage
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.fun_detail_collect_off));
						Animation zanAnimation = AnimationUtils.loadAnimation(
								this, R.anim.an_btn);
						collectionImage.setAnimation(zanAnimation);
						collectionImage.invalidate();
						collectionImage.startAnimation(zanAnimation);
						clickCollection(false);
					} else {
						funDetail.setPost_collect_flag(true);
						collectionImage
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.fun_detail_collect_on));
						Animation zanAnimation = AnimationUtils.loadAnimation(
								this, R.anim.an_btn);
						collectionImage.setAnimation(zanAnimation);
						collectionImage.invalidate();
						collectionImage.startAnimation(zanAnimation);
						clickCollection(true);
					}
				} else {
					showLoginDialog("收藏需要登录哦！", R.drawable.dialog_iv_login);
				}
			}
			break;

		// title条的收藏
		case R.id.title_collect:
			// The title-bar collect works like the bottom one, but it updates the title icon and
			// runs no animation.
			if (funDetail != null) {
				if (isLogin) {
					collectChanged = true;
					if (funDetail.isPost_collect_flag()) {
						clickCollection(false);
						funDetail.setPost_collect_flag(false);
						title.setCollectBtnBackground(R.drawable.fun_detail_collect_off);
					} else {
						clickCollection(true);
						funDetail.setPost_collect_flag(true);
						title.setCollectBtnBackground(R.drawable.fun_detail_collect_on);
					}
				} else {
					showLoginDialog("收藏需要登录哦！", R.drawable.dialog_iv_login);
				}
			}
			break;
		}
	}

	public void clickCollection(boolean isClick) {
		params.put("userid", "" + userId);
		params.put("accesstoken", token);
		// Adding posts a "collect" action to the actions URL, while removing posts "delect" to the
		// collections URL. Both use tag 7.
		if (isClick) {
			params.put("bbwspostid", "" + postId);
			params.put("bbwscommentid", "0");
			postParams.put("type", "post");
			postParams.put("action", "collect");
			String url = UrlUtil.getUrl(ApiConfig.POST_ACTIONS_URL, params);
			urlUtil.requestByPost(url, postParams, handler, 7);
		} else {
			postParams.put("postid", "" + postId);
			postParams.put("action", "delect");
			String url = UrlUtil.getUrl(ApiConfig.MY_COLLECTIONS_URL, params);
			urlUtil.requestByPost(url, postParams, handler, 7);
		}
	}

	public void cleanDatas() {
		// Resets the draft comment: image id, photo path, reply target, hint and photo preview.
		imageId = "0";
		photoPath = null;
		replyCommentId = 0;
		commentEditText.setHint("发表一个评论吧");
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				ApiConfig.DRAWABLE_URI_PREFIX + "2130837623",
				addPhotoImage);
		deleteImage.setVisibility(View.GONE);
	}

	/** 加号打开,按选图区域高度调节评论栏的位置 */
	public void setPickPhotoHeight() {
		// Raises the comment bar by the measured height of the photo panel, so the bar sits on top
		// of it.
		int addPhotoHigh = ScreenUtils.getViewHigh(addPhotoLayout);
		ScreenUtils.setRelativeViewLocation(commentLayout, 0, 0, 0,
				addPhotoHigh);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. Code 201 is the photo picker, whose first selected
		// photo is used; code 1 is the camera capture.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 201) {
				if (data != null) {
					ArrayList<String> selectedPhotos = data
							.getStringArrayListExtra("SELECTED_PHOTOS");
					if (selectedPhotos.size() > 0) {
						deleteImage.setVisibility(View.VISIBLE);
						photoPath = ApiConfig.FILE_URI_PREFIX
								+ selectedPhotos.get(0);
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photoPath,
								addPhotoImage, app.getOptions());
					}
				}
			} else if (requestCode == 1) {
				// The new picture is added to the gallery before its path is read.
				photoPicker.galleryAddPic();
				String path = photoPicker.getCurrentPhotoPath();
				if (path != null && path.length() > 0) {
					deleteImage.setVisibility(View.VISIBLE);
					LogUtils.d(pageName, "-------path!=null---------");
					photoPath = ApiConfig.FILE_URI_PREFIX + path;
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photoPath,
							addPhotoImage, app.getOptions());
				}
			}
			// Once the share board has created the service, every OK result is also offered to its
			// login handler for that request code.
			if (socialService != null) {
				UMSsoHandler ssoHandler = socialService.getConfig()
						.getSsoHandler(requestCode);
				if (ssoHandler != null) {
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}

			}

		}

	}

	private UMSocialService socialService;
	boolean isClickCollection = false;

	@Override
	public void initShareDatas() {
		// The share link is built once from the post id and then cached.
		if (shareLink == null) {
			shareLink = CommonUtils.getShareLink(0, funDetail.getPost_id());
		}
		// Each share target gets its own content object with title, excerpt, cover image and link.
		// The generic content joins the title and link with a comma.
		socialService.setShareContent(funDetail.getPost_title() + ","
				+ shareLink);
		socialService.setShareMedia(new UMImage(this, funDetail
				.getPost_cover_image()));

		com.umeng.socialize.weixin.media.CircleShareContent weixinCircleContent = new com.umeng.socialize.weixin.media.CircleShareContent();
		weixinCircleContent.setTitle(funDetail.getPost_title());
		weixinCircleContent.setTargetUrl(shareLink);
		weixinCircleContent.setShareContent(funDetail.getPost_excerpt());
		UMImage umImage = new UMImage(this, funDetail.getPost_cover_image());
		weixinCircleContent.setShareImage(umImage);
		socialService.setShareMedia(weixinCircleContent);

		com.umeng.socialize.weixin.media.WeiXinShareContent wxContent = new com.umeng.socialize.weixin.media.WeiXinShareContent();
		wxContent.setShareContent(funDetail.getPost_excerpt());
		wxContent.setTitle(funDetail.getPost_title());
		wxContent.setTargetUrl(shareLink);
		wxContent.setShareImage(umImage);
		socialService.setShareMedia(wxContent);

		com.umeng.socialize.media.QQShareContent qqShareContent = new com.umeng.socialize.media.QQShareContent();
		qqShareContent.setShareContent(funDetail.getPost_excerpt());
		qqShareContent.setTitle(funDetail.getPost_title());
		qqShareContent.setShareImage(new UMImage(this, funDetail.getPost_cover_image()));
		qqShareContent.setTargetUrl(shareLink);
		socialService.setShareMedia(qqShareContent);
		String appWebSite = shareLink;
		socialService.setAppWebSite(SHARE_MEDIA.RENREN, appWebSite);
	}

	@Override
	public void showShareBoard() {
		// The first call sets up the share service and its login handlers and fills the content
		// once. Later calls only reopen the board, so the content reflects funDetail as it was on
		// the first open.
		if (socialService == null) {
			socialService = app.getShareService();
			new com.umeng.socialize.sso.UMQQSsoHandler(this, ApiConfig.QQ_APP_ID,
					ApiConfig.QQ_APP_SECRET).addToSocialSDK();
			new com.umeng.socialize.sso.QZoneSsoHandler(this, ApiConfig.QQ_APP_ID,
					ApiConfig.QQ_APP_SECRET).addToSocialSDK();

			initShareDatas();
		}
		socialService.openShare(this, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the photo panel open only closes the panel and returns to the action bar.
		// Otherwise the activity finishes without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (addPhotoLayout.getVisibility() == View.VISIBLE) {
				setHighByKeyBoard(false);
				addPhotoLayout.setVisibility(View.GONE);
				showActionContainer();
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	public void refresh() {
		// Takes the same path as pull-to-refresh: paging is reset and both requests are sent
		// again.
		onRefresh();
	}

}
