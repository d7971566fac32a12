/*
 * Runs the launch screen. On start it posts device info; getuserDetailByNet then either fetches
 * the user summary or saves the installed version and schedules FirstRunCheckTask after 1.5
 * seconds. Version checks compare a dotted server version with the installed version code. The
 * update dialog's confirm opens a download address and sets pendingMain, so the next resume goes
 * to MainActivity. enterApp opens MainActivity and, when the screen was started from a
 * notification, also the detail screen chosen by the notification's type.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.NotificationBean;
import com.lanbevio.baobeiwansha.bean.UpdateResponseBean;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.CommonUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.RomUtil;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.ActionDialog;

import java.util.HashMap;

public class SplashActivity extends BaseActivity implements LoginDialogListener {

	private ImageView topImage, bottomImage,dujiaImage;
	private int screenWidth;
	private int spareValue;
	ActionDialog updateDialog;
	private String dialogText;
	private int dialogIconId;
	private OnClickListener sureListener,cancelListener;
	/**
	 * Values of the notification's message_type that enterApp routes on.
	 */
	final private int typeFun = 0, typeSquare = 1, typeHtml5 = 2, typeCondition = 4;
	UpdateResponseBean updateBean;
	private NotificationBean notificationBean;
	String tag = "SplashActivity";
	/**
	 * Set by sure() after the download is opened; onPostResume then moves on to MainActivity and
	 * finishes this screen.
	 */
	boolean pendingMain = false;
	String versionName;
	/**
	 * The code stored in preferences, or 0 if none was stored.
	 */
	int savedVersionCode = 0;
	/**
	 * Read from the package manager; it stays 0 if that read fails.
	 */
	int currentVersionCode = 0;
	private int dialogType = 0;
	SplashActivity self;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Opens MainActivity first, then stacks the notification's target on top of it: type 0 opens
	 * the fun detail, 1 the square detail, 4 the condition screen for the baby id and 2 the HTML5
	 * page. Any other type, or no notification, leaves only MainActivity.
	 */
	final void enterApp(){
		MainActivity.start(this);
		
		if (notificationBean != null) {
			switch (notificationBean.getMessage_type()) {
			case typeFun:
				FunDetailActivity.start(this, notificationBean.getPost_id(), "加载中...");
				break;
			case typeSquare:
				SquareDetailActivity.start(this, notificationBean.getPost_id(), "加载中...");
				break;
			case typeCondition:
				ConditionActivity.start(this, notificationBean.getBaby_id(), false);
				break;
			case typeHtml5:
				Html5Activity.start(this, notificationBean.getUrl(),"加载中...",0);
				break;

			default:
				break;
			}
			
		}
	}
	
	
	/**
	 * Reuses the caller's intent, so its existing extras travel with it; the bean goes under the
	 * key that initIntent reads back.
	 */
	public static void start(Intent intent, Context context, NotificationBean notificationBean) {
		intent.setClass(context, SplashActivity.class);
		intent.putExtra("notificationBean", notificationBean);
		context.startActivity(intent);
	}

	@Override
	public void initIntent() {
		super.initIntent();
		Intent intent = getIntent();
		if (intent != null) {
			notificationBean = (NotificationBean) intent.getSerializableExtra("notificationBean");
		}
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		
		if (pendingMain) {
			MainActivity.start(this);	
			finish();
		}
	}
	
	// a newer installed version resets the first-open flags
	private void saveVersion(int currentVersionCode) {
		// A code of 0 means the package read failed or was never done, and 0 is then stored as it
		// is.
		if (currentVersionCode != 0) {
			// The second test rules out a downgrade. For example, saved 1202 with current 1203
			// resets the flags, while equal codes or a saved 1204 leave them alone.
			if (savedVersionCode != currentVersionCode && savedVersionCode <= currentVersionCode) {	
				SpUtils.remove(SplashActivity.this, "isFirst");
				LogUtils.debug(tag, "isFirst:"+SpUtils.get(SplashActivity.this, "after remove isFirst", true));
				SpUtils.put(SplashActivity.this, "versionCode", currentVersionCode);
				SpUtils.put(SplashActivity.this, "isFirstOpen", true);
				SpUtils.put(SplashActivity.this, "updateNotificationId", true);
			}
		}
		else {
			SpUtils.put(SplashActivity.this, "versionCode", currentVersionCode);
		}
	}
	

	
	@Override
	public void initHandler() {
		super.initHandler();
		handler = new SplashHandler(this);
	}
	
	/**
	 * Parses the server version as major*1000 + minor*100 + patch, so "1.2.3" becomes 1203. It
	 * returns true, and saves the version, when that value is not newer than the installed code.
	 * The string needs at least three numeric parts; fewer throw ArrayIndexOutOfBoundsException,
	 * and non-numbers throw NumberFormatException.
	 */
	public boolean isUpdatetodateVersion(String newVersion){
		boolean updated = false;
		this.readPackageInfo();
		String [] versions =  newVersion.split("\\.");
		int newVersionCode = Integer.parseInt(versions[0]) *1000+ Integer.parseInt(versions[1]) *100+ Integer.parseInt(versions[2]) ;
		
		if (newVersionCode <= currentVersionCode) {	
			saveVersion(currentVersionCode);
			updated = true;
		}
		return updated;
	}
	
	
	/**
	 * Fills versionName and currentVersionCode for the package named in ApiConfig; if the read
	 * fails, both keep their previous values.
	 */
	private void readPackageInfo(){
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(ApiConfig.APP_PACKAGE_NAME, PackageManager.GET_CONFIGURATIONS);
			versionName = packageInfo.versionName;
			currentVersionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void reserved(){
	}
	
	@Override
	public void initDialogView(TextView content, ImageView more) {
		content.setText(dialogText);
		content.setPadding(20, 50, 20, 20);
		content.setGravity(Gravity.LEFT);
		more.setBackgroundDrawable(getResources().getDrawable(dialogIconId));
		more.setVisibility(View.GONE);
	}

	/**
	 * Opens the download and sets pendingMain, so returning to this screen goes straight to
	 * MainActivity.
	 */
	@Override
	public void sure() {
		updateByUrl();
		pendingMain = true;
	}
	
	/**
	 * Stores the text and icon before show() so that initDialogView can read them.
	 */
	public void showDialog(String text,int dialogIconId) {
		this.dialogText = text;
		this.dialogIconId = dialogIconId;	
		updateDialog.show();
	}

	@Override
	public void cancle() {
		MainActivity.start(this);
		finish();
	}
	
	public void showUpdateDialog(){
		// Turns literal backslash-n pairs in the server description into real line breaks.
		showDialog(updateBean.getDesc().replace("\\n", "\n"), R.drawable.dialog_iv_login);
		updateDialog.setType(2);
		
	}
	
	private void createListeners(){
		sureListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateByUrl();
			}
		};
		cancelListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancle();
			}
		};
	}
	
	/**
	 * Builds the APK address from the update version, used twice, and the channel name, then opens
	 * it with ACTION_VIEW; updateBean must already be set.
	 */
	public void updateByUrl(){
		
		String apkUrl = "http://admin.example/download/channel/" + updateBean.getVersion() + "/sign/"+updateBean.getVersion()+"-"
		+CommonUtils.getChannelName(this) + "-release.apk";
		LogUtils.debug(tag, apkUrl);
		Intent intent = new Intent(  
			    "android.intent.action.VIEW" ,   
			    Uri.parse(apkUrl));   
		startActivity(intent); 
	}
	

	@Override
	public void initView() {
		self = this;
		super.initView();
		
		if (!RomUtil.isMIUI()) {
		}
		topImage = (ImageView) findViewById(R.id.splash_top);
		bottomImage = (ImageView) findViewById(R.id.splash_bottom);
		dujiaImage = (ImageView) findViewById(R.id.splash_iv_dujia);
		
		// Of the channel names compared here, only one makes dujiaImage visible; the others leave
		// it as laid out.
		if (!CommonUtils.getChannelName(this).equals("wandoujia")) {
			if (!CommonUtils.getChannelName(this).equals("jinli")) {
				if (!CommonUtils.getChannelName(this).equals("pp")) {
					if (CommonUtils.getChannelName(this).equals("huawei")) {
						dujiaImage.setVisibility(View.VISIBLE);
					}
					else if (CommonUtils.getChannelName(this).equals("baidu")) {
						
					}
				}
			}
		}
		
		screenWidth = ScreenUtils.getScreenWidth(this);
		updateDialog = new ActionDialog(this, R.style.SpecialDialog, this);
		// Read here so that saveVersion can compare against the last stored code.
		savedVersionCode = (int) SpUtils.get(SplashActivity.this,"versionCode", 0);
	}
	
	/**
	 * Scales the view to the screen width while keeping its aspect ratio: a 360×200 view on a
	 * 1080-wide screen gets factor 3.0 and height 600. resetRLView does the same through the
	 * RelativeLayout resize helper.
	 */
	public void resetView(View view) {
		int topWidth = ScreenUtils.getViewWidth(view);
		int topHigh = ScreenUtils.getViewHigh(view);
		float factor = (float)screenWidth / topWidth;
		float dependHigh = topHigh * factor;
		ScreenUtils.resetLLHighAndWidth(view, screenWidth, (int) dependHigh);
	}

	public void resetRLView(View view) {
		int topWidth = ScreenUtils.getViewWidth(view);
		int topHigh = ScreenUtils.getViewHigh(view);
		float factor = (float)screenWidth / topWidth;
		float dependHigh = topHigh * factor;
		ScreenUtils.resetRLHighAndWidth(view, screenWidth, (int) dependHigh);
	}
	
	

	@Override
	public void initDatas() {
		super.initDatas();
		
		// Starting the requests posts the device info, which replies under code 56.
		requestNet();
	}
	
	@Override
	public void requestNet() {
		super.requestNet();
		
		postDeviceInfo();	
	}
	
	/**
	 * With the stored login flag set and a non-empty token, the user summary is fetched. Otherwise
	 * the version is recorded and FirstRunCheckTask runs after 1500 ms.
	 */
	public void getuserDetailByNet(){
		token = (String)SpUtils.get(SplashActivity.this,"accessToken", "");
		if(((Boolean) SpUtils.get(this, "isLogin", false)) && token.length()>0){
			getUserSummaryByNet();
		}
		else {
			this.readPackageInfo();
			saveVersion(currentVersionCode);
			new Handler().postDelayed(new FirstRunCheckTask(this), 1500);
			
		}
	}
	
	/**
	 * Uses fresh params holding only the OS name; the GET reply comes back under code 43.
	 */
	public void getVersionByNet(){
		params = new HashMap<String, String>();
		params.put("os", ApiConfig.OS_NAME);
		String content = UrlUtil.getUrl(ApiConfig.APP_VERSION_URL, params);
		urlUtil.requestByGet(content, handler, 43);
	}
	
	/**
	 * Reloads userId from preferences, using 0 if absent, before the request; the reply comes back
	 * under code 41.
	 */
	public void getUserSummaryByNet(){
		params = new HashMap<String, String>();
		userId = (long) SpUtils.get(SplashActivity.this, "userId", 0l);
		params.put("userid", ""+userId);
		params.put("accesstoken",token);
		String content = UrlUtil.getUrl(ApiConfig.USER_SUMMARY_URL, params);
		urlUtil.requestByGet(content, handler, 41);
	}

	@Override
	public void refreshUI() {
		super.refreshUI();
	}

	@Override
	public void initListener() {
		super.initListener();
		createListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The push SDK and the analytics agent are told of resume and pause in matching pairs.
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Registers a custom notification layout with the push SDK under builder id 2, with separate
	 * status-bar and layout icons.
	 */
	private void configurePush(){
		
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, 
				R.layout.customer_notitfication_layout,
				R.drawable.icon_bbws,
				R.id.title, R.id.text); 

		builder.statusBarDrawable = R.drawable.icon_s;
		builder.layoutIconDrawable = R.drawable.icon_bbws;
		JPushInterface.setPushNotificationBuilder(2, builder);
	}
	
	/**
	 * Sends the idfa value from the application object and the OS type in a fresh POST map.
	 */
	private void postDeviceInfo(){
		
		postParams = new HashMap<String, String>();
		postParams.put("idfa", app.getIdfa());
		
		postParams.put("ostype", "android");
		urlUtil.requestByPost(ApiConfig.DEVICE_INFO_URL, postParams, handler, 56);
	
	}

}
