/*
 * Phone-number login screen. A click on the login button checks that the account has 11 characters
 * and that the password has 6 to 30 characters and passes ValidationUtils.checkPwd. It then
 * MD5-hashes the password and posts it with the push registration id and idfa, and the result is
 * delivered to PhoneLoginHandler as message 19. uploadBabyByNet posts the locally stored baby
 * under the logged-in user as message 22, and a forgot-password tap opens ChangePwdActivity, after
 * which onResume may schedule a delayed finish.
 */
package com.lanbevio.baobeiwansha.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.mine.child.ChangePwdActivity;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.Md5Utils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.util.HashMap;
import java.util.List;

public class PhoneLoginActivity extends BaseActivity
{
	List bannerList;
	String logTag = "PhoneLoginActivity";
	private EditText accountEt, pwdEt;
	private TextView forgetTv;
	private Button loginBtn;
	private Activity hostActivity;

	public static void start(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, PhoneLoginActivity.class);
		context.startActivity(intent);
	}

	public static void startActivityForResult(Context context)
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_phone_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
		// The delayed finish is scheduled only when the user has gone to the forgot-password
		// screen and pendingFinish is also true.
		if ( awaitingForgetReturn && pendingFinish )
			delayFinish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void initHandler()
	{
		super.initHandler();
		// Server replies from urlUtil are posted to this handler, tagged with the what codes 19
		// and 22 passed in login and uploadBabyByNet.
		handler = new PhoneLoginHandler(this);
	}

	public void delayFinish()
	{
		// Finishing is posted on the main looper with a 1400 ms delay through PhoneLoginFinishTask
		// rather than calling finish directly.
		new Handler().postDelayed(new PhoneLoginFinishTask(this), 1400);
	}

	private BabyBean babyBean;

	@Override
	public void initView()
	{
		// hostActivity is assigned before super.initView so it is already set while base setup
		// runs.
		hostActivity = this;
		super.initView();
		progressDialog.setText("\u6b63\u5728\u767b\u5f55");
		title.setCenterText("\u767b\u5f55");
		// The baby saved in shared preferences is kept for uploadBabyByNet after login.
		babyBean = app.getBabyFromSP();
		accountEt = (EditText) findViewById(R.id.phone_login_et_account);
		// The keyboard opens on the account field as soon as the screen is built.
		InputMethodUtils.showByView(this, accountEt);
		pwdEt = (EditText) findViewById(R.id.phone_login_et_pwd);
		forgetTv = (TextView) findViewById(R.id.login_phone_forget);
		loginBtn = (Button) findViewById(R.id.login_phone_login);
	}

	@Override
	public void refreshUI()
	{
		super.refreshUI();

	}

	@Override
	public void initListener()
	{
		super.initListener();
		loginBtn.setOnClickListener(this);
		forgetTv.setOnClickListener(this);
	}

	@Override
	public void initDatas()
	{
		super.initDatas();
		requestNet();
	}

	@Override
	public void requestNet()
	{
		super.requestNet();
	}

	private boolean awaitingForgetReturn = false;
	boolean pendingFinish;

	/**
	 * Both fields lose the keyboard before the request; the password is sent only as its MD5 hash,
	 * and appending "" turns registerId and the idfa into strings.
	 */
	public void login()
	{
		progressDialog.show();
		InputMethodUtils.hideByView(this, accountEt);
		InputMethodUtils.hideByView(this, pwdEt);
		paramsMap.put("username", accountEt.getText().toString());
		paramsMap.put("password", Md5Utils.Md5(pwdEt.getText().toString()));
		paramsMap.put("notificationid", registerId + "");
		paramsMap.put("idfa", app.getIdfa() + "");
		urlUtil.requestByPost(ApiConfig.MOBILE_LOGIN_URL, paramsMap, handler, 19);
	}

	UserDetail userDetail;

	/**
	 * Fresh maps replace the ones filled by login so no login fields are sent again; user id and
	 * token go into the URL query via UrlUtil.getUrl, and all profile fields except babyid are
	 * sent blank. userDetail and babyBean must be assigned before this call.
	 */
	public void uploadBabyByNet()
	{
		urlParams = new HashMap<String, String>();
		paramsMap = new HashMap<String, String>();
		urlParams.put("userid", userDetail.getUser_id() + "");
		urlParams.put("accesstoken", userDetail.getToken());
		paramsMap.put("action", "add");
		paramsMap.put("babyid", babyBean.getBaby_id() + "");
		paramsMap.put("babyname", "");
		paramsMap.put("babybirthday", "");
		paramsMap.put("babygender", "");
		paramsMap.put("babyiconid", "");
		paramsMap.put("usergender", "");
		String url = UrlUtil.getUrl(ApiConfig.USER_BABY_URL, urlParams);
		urlUtil.requestByPost(url, paramsMap, handler, 22);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch ( v.getId() )
		{
		case R.id.login_phone_forget:
			awaitingForgetReturn = true;
			ChangePwdActivity.start(this);
			break;
		case R.id.login_phone_login:
			// The account must be exactly 11 characters; on failure focus returns to it and the
			// request is not sent.
			if ( accountEt.getText().toString().length() != 11 )
			{
				accountEt.requestFocus();
				ToastUtil.showShort(this, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
				return;
			}
			pwdEt.requestFocus();
			// Password length is inclusive 6 to 30, so a 5-character password is rejected and a
			// 30-character one goes on to checkPwd; both failures show the same toast.
			if ( pwdEt.getText().toString().length() < 6 || pwdEt.getText().toString().length() > 30 )
			{
				ToastUtil.showShort(this, "\u5bc6\u7801\u5e94\u4e3a6-30\u4e2a\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u5408");
				return;
			}
			if ( !ValidationUtils.checkPwd(pwdEt.getText().toString()) )
			{
				ToastUtil.showShort(this, "\u5bc6\u7801\u5e94\u4e3a6-30\u4e2a\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u5408");
				return;
			}
			login();// 手机登录
			break;

		}

	}

	@Override
	public void initIntent()
	{
		super.initIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

}
