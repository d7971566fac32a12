/*
 * Phone-number registration in two steps sharing one crcValue. The code button checks that the
 * number has 11 digits, disables itself, computes a CRC of the number with CrcUtils and posts it
 * as an SMS-code request, with the result going to PhoneRegisterHandler as message 13. The
 * register button checks the number, a non-empty SMS code and a 6 to 30 character password that
 * passes checkPwd, then posts the MD5-hashed password together with the stored CRC as message 12.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.CrcUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.Md5Utils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

public class PhoneRegisterActivity extends BaseActivity
{
	private EditText phoneEt, smsCodeEt, registerPwdEt;
	Button identifyBtn;
	private Button registerBtn;
	CountDownTimer smsTimer;
	/**
	 * Set when a code is requested and sent again with register, so registration carries the CRC
	 * of the number that last requested a code.
	 */
	private String crcValue = "";
	int retryCount = 0;

	String logTag = "PhoneRegisterActivity";

	public static void start(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, PhoneRegisterActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_phone_register);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops countdown ticks from reaching this activity's views after it is
		// destroyed.
		if ( smsTimer != null )
		{
			smsTimer.cancel();
			smsTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void initIntent()
	{
		super.initIntent();

	}

	@Override
	public void initHandler()
	{
		super.initHandler();
		// Replies for message codes 12 and 13 arrive through this handler.
		handler = new PhoneRegisterHandler(this);
	}

	public void initTime()
	{
		// Any running countdown is cancelled before a new one starts, so only one timer ticks;
		// 80000 ms at 1000 ms steps gives up to 80 ticks.
		identifyBtn.setEnabled(false);
		if ( smsTimer != null )
		{
			smsTimer.cancel();
		}
		smsTimer = new CodeCountDownTimer(this, 80000L, 1000L);
		smsTimer.start();
	}

	@Override
	public void refreshUI()
	{
		super.refreshUI();

	}

	@Override
	public void initView()
	{
		super.initView();
		progressDialog.setText("\u6b63\u5728\u6ce8\u518c");
		title.setCenterText("\u6ce8\u518c");
		phoneEt = (EditText) findViewById(R.id.phone_login_et_number);
		smsCodeEt = (EditText) findViewById(R.id.phone_login_et_identify);
		registerPwdEt = (EditText) findViewById(R.id.phone_login_et_pwd);
		identifyBtn = (Button) findViewById(R.id.phone_login_btn_identify);
		registerBtn = (Button) findViewById(R.id.phone_reguster_btn_register);
	}

	@Override
	public void initListener()
	{
		super.initListener();
		identifyBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	@Override
	public void initDatas()
	{
		super.initDatas();
	}

	@Override
	public void requestNet()
	{
		super.requestNet();
	}

	public void register()
	{
		progressDialog.show();
		paramsMap.put("username", phoneEt.getText().toString());
		// paramsMap is the same map filled by getSmscode, so keys from that request stay in it
		// unless overwritten here.
		paramsMap.put("usergender", userGender + "");
		paramsMap.put("password", Md5Utils.Md5(registerPwdEt.getText().toString()));
		paramsMap.put("notificationid", registerId + "");
		paramsMap.put("idfa", app.getIdfa() + "");
		paramsMap.put("crc", crcValue);
		paramsMap.put("smscode", smsCodeEt.getText().toString() + "");
		urlUtil.requestByPost(ApiConfig.MOBILE_REGISTER_URL, paramsMap, handler, 12);
	}

	public void getSmscode()
	{
		paramsMap.put("username", phoneEt.getText().toString());
		paramsMap.put("crc", crcValue);
		// reset_or_register "0" marks this code request as a registration on the password-reset
		// endpoint.
		paramsMap.put("reset_or_register", "0");
		urlUtil.requestByPost(ApiConfig.MOBILE_NEW_PASSWORD_URL, paramsMap, handler, 13);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch ( v.getId() )
		{
		case R.id.phone_login_btn_identify:
			// phoneEt.length() counts the characters in the field; anything but 11 stops here
			// before the button is disabled.
			if ( phoneEt.length() != 11 )
			{
				phoneEt.requestFocus();
				ToastUtil.showShort(this, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
				return;
			}
			// The button is disabled before the request so a second tap cannot send a duplicate
			// code request.
			identifyBtn.setEnabled(false);
			crcValue = CrcUtils.getCrc(phoneEt.getText().toString());
			LogUtils.d(logTag, "--------crc----------" + crcValue);
			getSmscode();
			break;
		case R.id.phone_reguster_btn_register:
			String phoneStr = phoneEt.getText().toString();
			String identifyStr = identifyBtn.getText().toString();
			String pwdStr = registerPwdEt.getText().toString();
			if ( phoneStr.length() != 11 )
			{
				phoneEt.requestFocus();
				ToastUtil.showShort(this, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
				return;
			}
			// Focus moves to the code field before it is checked, so the user lands there if it is
			// empty.
			smsCodeEt.requestFocus();
			if ( smsCodeEt.length() == 0 )
			{
				ToastUtil.showShort(this, "\u8bf7\u8f93\u5165\u77ed\u4fe1\u63a5\u6536\u7684\u9a8c\u8bc1\u7801");
				return;
			}
			// Same inclusive 6 to 30 length rule as the login screen; failures use a long toast
			// and stop before any request.
			if ( pwdStr.length() > 30 || pwdStr.length() < 6 )
			{
				registerPwdEt.requestFocus();
				ToastUtil.showLong(this, "\u5bc6\u7801\u5e94\u4e3a6-30\u4e2a\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u5408");
				return;
			}
			if ( !ValidationUtils.checkPwd(pwdStr) )
			{
				ToastUtil.showLong(this, "\u5bc6\u7801\u5e94\u4e3a6-30\u4e2a\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u5408");
				return;
			}
			register();
			break;
		}

	}

}
