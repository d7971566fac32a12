/*
 * A share-for-reward screen. A button opens the social share board, and a completed share (status
 * 200 while the screen is still open) posts a new gold value to the user summary endpoint. The
 * share service is taken from the application on the first click. On that click the QQ and QZone
 * SSO handlers are added, the per-platform share content is set and a post listener is registered;
 * later clicks reuse all of it. The reply comes back as message 63 on RewardHandler, which stores
 * the returned user detail, and onDestroy unregisters the listener.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.initiate.ShareBoardCallback;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;

/**
 * 分享有奖
 */
public class RewardActivity extends BaseActivity implements ShareBoardCallback{

    /**
     * Null until the first click on the share button.
     */
    private UMSocialService shareService;
    /**
     * Gold combined with the user's current gold after each completed share.
     */
    private final int rewardGold = 50;
    String pageName = "RewardActivity";
    private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lanbevio.baobeiwansha";
    private String shareTitle = "宝贝玩啥";
    private String shareContent = "根据孩子的年龄、兴趣推荐最适合的亲自游戏、玩具 、童书等，让孩子在玩中学，越玩越聪明!";
    private int shareImageRes = R.drawable.icon_bbws;
    private Button shareButton;
    /**
     * Held so onDestroy can unregister it from the share service.
     */
    private RewardShareListener shareListener;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,RewardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Both fields are still null if the board was never opened, because setup happens on the
        // first click.
        if (shareService != null && shareListener != null) {
            shareService.unregisterListener(shareListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward);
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
        // RewardHandler receives the gold-update reply that postShareSuccess sends with code 63.
        handler = new RewardHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
        shareButton = (Button) findViewById(R.id.reward_share_btn);
        title.setCenterText("分享有奖");
    }

    @Override
    public void initListener() {
        super.initListener();
        // The click reaches this activity's onClick, which opens the board only for
        // reward_share_btn.
        shareButton.setOnClickListener(this);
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
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reward_share_btn:
                showShareBoard();
                LogUtils.d( pageName,"点击分享按钮，弹出友盟的分享");
                break;

            default:
                break;
        }
    }

    @Override
    public void initShareDatas() {
        // The default content joins the text and the link with no separator. The per-platform
        // contents below set title, text, target link and image separately for WeChat circle,
        // WeChat and QQ.
        shareService.setShareContent(shareContent + shareUrl);
        UMImage shareImage = new UMImage(this, shareImageRes);
        shareService.setShareMedia(shareImage);
        com.umeng.socialize.weixin.media.CircleShareContent shareContent_circle = new com.umeng.socialize.weixin.media.CircleShareContent();
        shareContent_circle.setTitle(shareTitle);
        shareContent_circle.setTargetUrl(shareUrl);
        shareContent_circle.setShareContent(shareContent);
        // img2 is one UMImage used by both the circle and the WeChat content, while QQ builds its
        // own.
        UMImage img2 = new UMImage(this, shareImageRes);
        shareContent_circle.setShareImage(img2);
        shareService.setShareMedia(shareContent_circle);

        com.umeng.socialize.weixin.media.WeiXinShareContent weixinContent = new com.umeng.socialize.weixin.media.WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(img2);
        shareService.setShareMedia(weixinContent);

        com.umeng.socialize.media.QQShareContent qqShareContent = new com.umeng.socialize.media.QQShareContent();
        // 设置分享文字
        qqShareContent.setShareContent(shareContent);
        // 设置分享title
        qqShareContent.setTitle(shareTitle);
        // 设置分享图片
        qqShareContent.setShareImage(new UMImage(this, shareImageRes));
        // 设置点击分享内容的跳转链接
        qqShareContent.setTargetUrl(shareUrl);
        shareService.setShareMedia(qqShareContent);

        // Renren is given only the web site link.
        shareService.setAppWebSite(SHARE_MEDIA.RENREN, shareUrl);
    }

    public void postShareSuccess() {

        // userId and token are concatenated with "", so a null token is sent as the text "null".
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token + "");
        otherStringParams.put("action", "update");
        // The server gets an absolute gold value, built here from the cached userDetail's gold and
        // rewardGold, with action update, so the result depends on userDetail being current.
        otherStringParams.put("gold",
                userDetail.getUser_gold() + rewardGold + "");
        String url = UrlUtil.getUrl(ApiConfig.USER_SUMMARY_ALT_URL, stringParams);
        // Sent as a POST with code 63; RewardHandler then replaces the application's user detail
        // with the server's reply.
        urlUtil.requestByPost(url, otherStringParams, handler, 63);

    }

    @Override
    public void showShareBoard() {


        // Setup runs once per activity instance: shareService stays non-null afterwards, so later
        // clicks only reopen the board.
        if (shareService == null) {
            shareService = app.getShareService();
            com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(this, ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
            qqSsoHandler.addToSocialSDK();

            com.umeng.socialize.sso.QZoneSsoHandler qZoneSsoHandler = new com.umeng.socialize.sso.QZoneSsoHandler(this, ApiConfig.QQ_APP_ID, ApiConfig.QQ_APP_SECRET);
            qZoneSsoHandler.addToSocialSDK();
            initShareDatas();
            // The listener is created and registered only inside this first-time block, matching
            // the single unregister in onDestroy.
            shareListener = new RewardShareListener();
            shareService.registerListener(shareListener);
        }

        shareService.openShare(this, false);

    }

    /**
     * Inner class, so it can check isFinishing and call postShareSuccess on the enclosing
     * activity.
     */
    private class RewardShareListener implements SocializeListeners.SnsPostListener {


        @Override
        public void onStart() {
            // Only a toast is shown at the start of a share; no request is made.
            ToastUtil.showShort(getApplicationContext(), "开始分享");
        }

        @Override
        public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
            // The service is the application's: a share from another screen after this one has
            // closed earns nothing.
            if (arg1 == 200 && !isFinishing()) {
                postShareSuccess();
            }
        }

    }
}
