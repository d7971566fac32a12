/*
 * Lets a user reset their password by phone. getSmscode checks that the number is 11 characters,
 * stores its CRC in crc and posts a code request. checkDatas validates the form before changePwd
 * posts the phone, the hashed new password, that stored crc and the typed code. Both buttons route
 * through onClick, and both requests pass the handler field, which initHandler sets to a
 * ChangePwdHandler. initTime runs an 80-second countdown on the code button, and onDestroy cancels
 * it.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.CrcUtils;
import com.lanbevio.baobeiwansha.util.Md5Utils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity {

    private EditText phoneEdit; //输入的手机号
    private EditText identifyEdit;  //输入的验证码
    private EditText pwdEdit;   //输入的密码
    Button identifyButton;  //获取验证码

    private Button submitButton;    //提交按钮

    private String crc = "";    //手机号的crc校验值
    int smsCodeValue = 0;   //验证码比对值

    String tag = "ChangePwdActivity";   //页面统计名称

    /**
     * Static launcher with no extras, so the page always opens with empty fields.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate so the layout's views exist before any work
        // the superclass does during creation.
        setContentView(R.layout.activity_change_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the page-end call in onPause, so the analytics page time under tag covers
        // only the visible period.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(ChangePwdActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(ChangePwdActivity.this);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching identifyButton after the activity is
        // gone; the null check covers the case where initTime never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Replaces the base handler; every request in this class passes this field, so replies
        // arrive at the ChangePwdHandler.
        handler = new ChangePwdHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        progressDialog.setText("正在处理");
        title.setCenterText("重置密码");

        phoneEdit = (EditText) findViewById(R.id.changepwd_et_number);
        identifyEdit = (EditText) findViewById(R.id.changepwd_et_identify);
        pwdEdit = (EditText) findViewById(R.id.changepwd_et_pwd);

        identifyButton = (Button) findViewById(R.id.changepwd_btn_identify);

        submitButton = (Button) findViewById(R.id.changepwd_btn_submit);
    }


    /**
     * 获取验证码
     */
    public void getSmscode() {
        // Disabled first to block repeat taps; it is re-enabled only when the number is rejected,
        // so after a valid request it stays disabled when this method returns.
        identifyButton.setEnabled(false);
        // Only the length is checked here: ten characters are rejected and eleven pass, whatever
        // the characters are.
        if (phoneEdit.getText().toString().length() == 11) {
            // Kept in the field so changePwd sends the same value later; if the number is edited
            // after requesting a code, changePwd sends the new number with the earlier CRC, and
            // with no code request crc stays "".
            crc = CrcUtils.getCrc(phoneEdit.getText().toString());
        } else {
            ToastUtil.showShort(ChangePwdActivity.this, "请输入11位手机号码");
            identifyButton.setEnabled(true);
            return;
        }
        otherStringParams.put("username", phoneEdit.getText().toString());
        otherStringParams.put("crc", crc);
        otherStringParams.put("reset_or_register", "1");
        // Posted with code 13, distinct from the 24 that changePwd uses.
        urlUtil.requestByPost(ApiConfig.SMS_CODE_URL, otherStringParams, handler, 13);
    }

    /**
     * 修改密码
     */
    public void changePwd() {
        // Shown before posting; nothing in this class hides it.
        progressDialog.show();
        otherStringParams.put("username", phoneEdit.getText().toString());
        // Only the digest from Md5Utils is sent, never the typed password.
        otherStringParams.put("newpassword", Md5Utils.Md5(pwdEdit.getText().toString()));
        otherStringParams.put("crc", crc);
        // Concatenating with "" turns a null registerId or IDFA into the text "null" rather than
        // throwing.
        otherStringParams.put("notificationid", "" + registerId);
        otherStringParams.put("idfa", "" + app.getIdfa());
        otherStringParams.put("smscode", identifyEdit.getText().toString());
        urlUtil.requestByPost(ApiConfig.MOBILE_NEW_PASSWORD_URL, otherStringParams,
                handler, 24);
    }


    /**
     * 判断用户输入信息是否正确
     */
    public void checkDatas() {
        // Checks run in order and stop at the first failure with a single toast; changePwd is
        // reached only when every check passes.
        if (phoneEdit.length() != 11) {
            phoneEdit.requestFocus();
            ToastUtil.showShort(ChangePwdActivity.this, "请输入11位手机号码");
        } else if (identifyEdit.getText().toString().length() == 0) {
            ToastUtil.showShort(ChangePwdActivity.this, "请输入获取的验证码");
        } else if (identifyEdit.getText().toString().equals(smsCodeValue)) {
            ToastUtil.showShort(ChangePwdActivity.this, "验证码输入错误");
        } else if (pwdEdit.getText().toString().length() < 6 || pwdEdit.getText().toString().length() > 30) {
            ToastUtil.showLong(ChangePwdActivity.this, "密码应为6-30个字母和数字组合");
        } else if (!ValidationUtils.checkPwd(pwdEdit.getText().toString())) {
            ToastUtil.showLong(ChangePwdActivity.this, "密码应为6-30个字母和数字组合");
        } else {
            changePwd();
        }
    }


    /**
     * 初始化80秒验证码倒计时
     */
    CountDownTimer countDownTimer;

    /**
     * 80000 ms in total with a 1000 ms tick; the button shows whole seconds left, e.g. 79500 ms
     * displays 79, and onFinish re-enables it with a retry label.
     */
    public void initTime() {
        identifyButton.setEnabled(false);
        countDownTimer = new CountDownTimer(80000, 1000) {
            public void onTick(long millisUntilFinished) {
                identifyButton.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                identifyButton.setEnabled(true);
                identifyButton.setText("重获验证码");
            }
        }.start();
    }

    /**
     * 延时关闭页面
     */
    public void delayFinish() {
        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread such as the main thread; finish runs 1400 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ChangePwdActivity.this.finish();
            }
        }, 1400);
    }

    @Override
    public void initListener() {
        super.initListener();
        identifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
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
        // The code button requests an SMS code; the submit button validates first and submits only
        // if validation passes.
        switch (v.getId()) {
            case R.id.changepwd_btn_identify:
                getSmscode();
                break;
            case R.id.changepwd_btn_submit:
                checkDatas();
                break;
        }
    }
}
