/*
 * Offers login through WeChat, QQ or Sina Weibo using the Umeng social SDK, or through separate
 * phone login and register screens. Each third-party button shows a progress dialog and starts
 * OAuth with a listener that holds this activity. loginbyThirdApplication posts the third-party
 * profile in thirdPartyUser to the register-or-login endpoint, and uploadBabyByNet posts the
 * stored baby for the user. Phone screens are started for result with request code 31, and
 * onActivityResult finishes this screen after a successful login. The same method passes every
 * result on to the SDK's SSO handler.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ThirdRequestBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity {

    private ImageView wechatButton,qqButton,sinaButton,closeButton;
    private TextView phoneLoginView,phoneRegisterView;
	String pageName = "LoginActivity";
	List babyList;
	private BabyBean babyBean;
    private UMWXHandler wechatApi;
    UMSocialService shareService;
    ThirdRequestBean thirdPartyUser;
	private boolean isPhoneLogin;
	/**
	 * This must be true together with isPhoneLogin for onResume to close the screen.
	 */
	boolean resumed;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);

    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// Only the phone-login path sets isPhoneLogin, so returning from the register screen does
		// not trigger this.
		if(resumed&&isPhoneLogin){//手机登录后，结束自己
			delayFinish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void initIntent() {
		super.initIntent();
	}

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

	@Override
	public void initHandler() {
		super.initHandler();
		handler = new LoginHandler(this);
	}

	public void uploadBabyByNet(){
		// The maps are reset so that keys from an earlier request are not sent along. userDetail and
		// babyBean must be non-null.
		urlParams = new HashMap<>();
		postParams = new HashMap<>();
		// The user id and token are read from userDetail; 22 is the code passed with the request
		// to the handler.
		urlParams.put("userid", "" + userDetail.getUser_id());
		urlParams.put("accesstoken", userDetail.getToken());
	   	postParams.put("action", "add");
		postParams.put("babyid", "" + babyBean.getBaby_id());
		postParams.put("babyname", "");
		postParams.put("babybirthday", "");
		postParams.put("babygender", "");
		postParams.put("babyiconid", "");
		postParams.put("usergender", "");
		String userbabyUrl = UrlUtil.getUrl(ApiConfig.USER_BABY_URL, urlParams);
		urlUtil.requestByPost(userbabyUrl, postParams, handler, 22);
	}

    @Override
    public void initView() {
        super.initView();
		// The baby saved earlier is loaded here; uploadBabyByNet later sends its id.
		babyBean = app.getBabyFromSP();
        // A fresh, empty bean is made on each initView; loginbyThirdApplication reads its fields.
        thirdPartyUser = new ThirdRequestBean();
        shareService = app.getLoginService();
        wechatButton = (ImageView) findViewById(R.id.login_wechat);
        qqButton = (ImageView) findViewById(R.id.login_qq);
        sinaButton = (ImageView) findViewById(R.id.login_sina);
        phoneLoginView = (TextView) findViewById(R.id.login_phone);
        phoneRegisterView = (TextView) findViewById(R.id.login_phone_register);
        closeButton = (ImageView) findViewById(R.id.login_close);
        // setFlags replaces all paint flags, so anti-aliasing is turned back on next for the login
        // link; the register link keeps only the underline.
        phoneLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );//下划线
		phoneLoginView.getPaint().setAntiAlias(true);//抗锯齿
        phoneRegisterView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );//下划线
    }

    @Override
    public void initListener() {
        super.initListener();
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        phoneRegisterView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

	public void delayFinish(){
		// new Handler() binds to the calling thread's looper, so this must be called on the main
		// thread. The finish runs 1400 ms later.
		new Handler().postDelayed(new FinishRunnable(this), 1400L);
	}


    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_close:
				delayFinish();
                break;

		case R.id.login_qq:
			// The dialog is shown before OAuth starts; the WeChat path dismisses it itself when no
			// client is installed.
			progressDialog.setText("QQ登录...");
			progressDialog.show();
			logByQQ();
			break;
        case R.id.login_wechat:
			progressDialog.setText("微信登录...");
			progressDialog.show();
            logByWeixin();
            break;
        case R.id.login_sina:
			progressDialog.setText("微博登录...");
			progressDialog.show();
            logBySina();
            break;
		case R.id.login_phone:
			Intent loginIntent = new Intent();
			isPhoneLogin = true;
			loginIntent.setClass(this, PhoneLoginActivity.class);
			// Request code 31 is what onActivityResult checks to handle the return from phone
			// login or register.
			startActivityForResult(loginIntent, 31);
			break;
		case R.id.login_phone_register:
			Intent intent = new Intent();
			intent.setClass(this, PhoneRegisterActivity.class);
			startActivityForResult(intent, 31);
			break;
            default:
                break;
        }
    }

	public void logBySina() {
		LogUtils.d(pageName,"=========logByWeiBo()==========");
		shareService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(this));
	}

    public void logByQQ() {
		LogUtils.d(pageName, "logByQQ()");
		// New QQ and QZone handlers are built on every tap; both are set on the service config
		// before OAuth starts.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
		qqSsoHandler.addToSocialSDK();
		shareService.getConfig().setSsoHandler(qqSsoHandler);
		shareService.getConfig().setSsoHandler(qZoneSsoHandler);
		shareService.doOauthVerify(this, SHARE_MEDIA.QQ, new QqAuthListener(this));
    }

	public void logByWeixin() {
		// The WeChat handler is created and added to the SDK only once, then reused on later taps.
		if (wechatApi == null) {
			wechatApi = new UMWXHandler(this, ApiConfig.WX_APP_ID, ApiConfig.WX_APP_SECRET);
			wechatApi.addToSocialSDK();
		}
		if (wechatApi.isClientInstalled()) {
			shareService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
		}else{
			SweetAlertHelper.dismiss(progressDialog, false);
			ToastUtil.showShort(this, "您还没有安装微信客户端呦！");
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 200 is the result code the phone screens are expected to return on success; any other
		// code skips this block.
		if (resultCode == 200) {
			switch (requestCode) {
			case 31://手机登录或注册后
				// data must be non-null whenever the result code is 200, or this call throws.
				boolean isLogin = data.getBooleanExtra("isLogin", false);
				if (isLogin) {
					finish();
				}
				break;
			default:
				break;
			}
		}
		// Every result, including ones that finish the screen above, is also handed to the SSO
		// handler for that request code so the social SDK can complete an OAuth flow.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void loginbyThirdApplication() {
		// Fields are added to the existing postParams map without resetting it, unlike
		// uploadBabyByNet.
		postParams.put("username", thirdPartyUser.getUsername());
		postParams.put("idfa", app.getIdfa());
		postParams.put("id3rdp", thirdPartyUser.getId3rdp());
        postParams.put("type3rdp", thirdPartyUser.getType3rdp());
		postParams.put("iconurl", thirdPartyUser.getIconurl());
		postParams.put("gender",  "" + thirdPartyUser.getGender());
		postParams.put("notificationid", registerId);//推送的ID
        // A null union id is sent as an empty string, so the wxunionid key is always present in
        // the request.
        if (thirdPartyUser.getWxunionid() != null) {
            postParams.put("wxunionid", thirdPartyUser.getWxunionid());
        } else {
            postParams.put("wxunionid", "");
        }
        // 42 is the code passed with the request to the handler.
        urlUtil.requestByPost(ApiConfig.REGISTER_OR_LOGIN_URL, postParams, handler, 42);
		
	}

}
