/*
 * Collects free-text feedback and an optional phone contact, sent from the title bar's submit
 * button. onClick requires non-empty text and a contact of 0 or 11 characters. It then shows the
 * progress dialog, disables submit and calls submitFeedback, which posts words and contact to
 * MY_FEEDBACKS_URL with userid and token in the query. The request passes the FeedBackHandler
 * created in initHandler; nothing in this class re-enables submit or hides the dialog.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;

public class FeedBackActivity extends BaseActivity {
    private EditText detailEdit;
    private EditText phoneEdit;

    private String tag = "FeedBackActivity";

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(FeedBackActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(FeedBackActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        // setContentView runs before super.onCreate so the views exist before any superclass
        // creation work.
        super.onCreate(savedInstanceState);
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
        handler = new FeedBackHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        title.setCenterText("意见反馈");
        detailEdit = (EditText) findViewById(R.id.feedback_et_detail);
        phoneEdit = (EditText) findViewById(R.id.feedback_et_phone);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the title-bar submit is wired, and onClick handles title_submit alone.
        title.SetSubmitListener(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    private void submitFeedback() {
        // stringParams is filled in place rather than replaced with a new map, so these keys are
        // added to whatever it already holds.
        stringParams.put("userid", "" + userId);
        stringParams.put("accesstoken", token);
        otherStringParams.put("words", detailEdit.getText().toString());
        // Appending "" leaves the text unchanged; an empty contact is sent as an empty string.
        otherStringParams.put("contact", phoneEdit.getText().toString() + "");

        // userid and token travel in the query string, and the text and contact in the POST body,
        // under code 53.
        String url = UrlUtil.getUrl(ApiConfig.MY_FEEDBACKS_URL, stringParams);
        urlUtil.requestByPost(url, otherStringParams, handler, 53);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_submit:
                // Checks are nested: empty feedback is reported first, and only then is the
                // contact length checked, e.g. 0 or 11 passes and 7 is rejected.
                if (detailEdit.getText().toString().length() > 0) {
                    if (phoneEdit.getText().toString().length() == 11 || phoneEdit.getText().toString().length() == 0) {
                        progressDialog.setText("正在处理");
                        progressDialog.show();
                        // Submit is disabled before posting so repeated taps cannot send duplicate
                        // feedback.
                        title.setSubmitClickAble(false);
                        submitFeedback();
                    } else {
                        ToastUtil.showShort(this, "请输入11位手机号码");
                    }
                } else {
                    ToastUtil.showShort(this, "请输入您的意见和想法");
                }
                break;
        }
    }
}
