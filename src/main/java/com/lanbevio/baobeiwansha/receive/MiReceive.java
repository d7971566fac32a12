/*
 * Receives the MiPush SDK callbacks for pass-through messages, notification arrival and clicks,
 * command results and registration results. Arrival and pass-through callbacks copy the content,
 * topic or alias into instance fields, and arrival also reports an analytics event. A click parses
 * the JSON content into a NotificationBean. If the app is not open, the click goes through
 * SplashActivity; otherwise it opens a detail screen chosen by the message type. A successful
 * "register" command stores the registration id and calls update(), which posts it to the server.
 * The reply reaches MiResultHandler under code 46.
 */
package com.lanbevio.baobeiwansha.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.activity.ConditionActivity;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.activity.SplashActivity;
import com.lanbevio.baobeiwansha.bean.NotificationBean;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.AppStateUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注释：小米推送消息接收
 *
 */
public class MiReceive extends PushMessageReceiver {
    String logTag = "MiReceive";
    /**0 攻略，1 广场详情 */
    private final int typeFun = 0;
    /**
     * These values are matched against NotificationBean.getMessage_type() in
     * onNotificationMessageClicked; a type with no constant here, such as 3, matches no case and
     * opens nothing.
     */
    private final int typeSquare = 1;
    private final int typeHtml5 = 2;
    private final int typeCondition = 4;

    /**
     * Set equal to regId after a successful register; update() sends it as the notificationid
     * parameter.
     */
    private String notifyId;
    private String regId;
    private BaseApplication app;

    private String pushTitle;
    private String pushDescription;
    private long lastMessageTime = -1L;

    private String pushContent;
    private NotificationBean pushPayload;
    private String pushTopic;
    private String acceptTimeStart;
    private String acceptTimeEnd;
    private String pushAlias;
    /**
     * Rebuilt by initHandler() on every update() call, so each upload gets a new MiResultHandler
     * that holds this receiver.
     */
    private Handler resultHandler;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {// 透传消息
        // Every callback refreshes app first because update() needs it for UrlUtil and getIdfa();
        // the cast requires the application class to be a BaseApplication.
        app = (BaseApplication) context.getApplicationContext();
        pushContent = miPushMessage.getContent();
        // The topic takes precedence, and the alias is recorded only when the message has no
        // topic. Neither field is cleared when the message lacks it, so earlier values stay.
        if(!TextUtils.isEmpty(miPushMessage.getTopic())) {
            pushTopic = miPushMessage.getTopic();
        } else if(!TextUtils.isEmpty(miPushMessage.getAlias())) {
            pushAlias = miPushMessage.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {//在通知栏点击的消息
        app = (BaseApplication) context.getApplicationContext();
        // The switch below reads message_type, post_id, url and baby_id from this parsed payload.
        pushPayload = JSON.parseObject(miPushMessage.getContent(), NotificationBean.class);
        Intent msgIntent = new Intent();
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须设置这个，否则显示服务启动会报错
        boolean appIsOpen = AppStateUtils.isOpenApplication(context);//当前应用是否打开
        // When the app is not open, SplashActivity gets the intent and the whole payload instead
        // of a detail screen being opened directly.
        if (!appIsOpen) {
            SplashActivity.start(msgIntent, context, pushPayload);
        }else {
            switch (pushPayload.getMessage_type()) {
                case typeFun://0 攻略
                    FunDetailActivity.start(msgIntent, context, pushPayload.getPost_id(),"加载中...");
                    break;
                case typeSquare://1 广场详情
                    SquareDetailActivity.start(msgIntent, context, pushPayload.getPost_id(),"加载中...");
                    break;
                case typeHtml5://2 HTML5
                    Html5Activity.start(msgIntent, context, pushPayload.getUrl(),"加载中...", 0);
                    break;
                case typeCondition://4 宝宝百科 成长进度
                    // ConditionActivity.start builds its own intent without FLAG_ACTIVITY_NEW_TASK,
                    // which a receiver context needs, so msgIntent is filled the same way here.
                    msgIntent.putExtra("babyid", pushPayload.getBaby_id());
                    msgIntent.putExtra("isAnimate", false);
                    msgIntent.setClass(context, ConditionActivity.class);
                    context.startActivity(msgIntent);
                    break;
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {//通知栏消息到达

        //友盟 统计通知到达
        Map<String, String> map = new HashMap<>();
        // The arrival event is sent to analytics before the content is parsed, so it is counted
        // even if parsing throws afterwards.
        map.put("type", "xiaomi");
        MobclickAgent.onEvent(context, "notificationarrival", map);

        app = (BaseApplication) context.getApplicationContext();
        pushContent = miPushMessage.getContent();
        // Unlike the pass-through callback, arrival keeps both the raw content and the parsed
        // payload.
        pushPayload = JSON.parseObject(miPushMessage.getContent(), NotificationBean.class);
        if(!TextUtils.isEmpty(miPushMessage.getTopic())) {
            pushTopic = miPushMessage.getTopic();
        } else if(!TextUtils.isEmpty(miPushMessage.getAlias())) {
            pushAlias = miPushMessage.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miCommandMessage) {//注册成功后向服务器上传regid
        app = (BaseApplication) context.getApplicationContext();
        String command = miCommandMessage.getCommand();
        List<String> arguments = miCommandMessage.getCommandArguments();
        // Missing arguments become null. For example, a one-element list gives cmdArg1 that
        // element and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 counts as success; any other code leaves every field unchanged.
            if (miCommandMessage.getResultCode() == 0L) {
                regId = cmdArg1;
                notifyId = regId;
                // Only this path uploads the id; onReceiveRegisterResult stores the same id but
                // only logs it.
                update();
            }
        } else if ("set-alias".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                pushAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                // Set and unset both record the command's first argument in pushAlias.
                pushAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                pushTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                pushTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (miCommandMessage.getResultCode() == 0L) {
                // accept-time returns its start and end as the first two arguments; either one is
                // null if the list is shorter.
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }
    }
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miRegisterResult) {//注册结果
        app = (BaseApplication) context.getApplicationContext();
        String command = miRegisterResult.getCommand();
        List<String> arguments = miRegisterResult.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (miRegisterResult.getResultCode() == 0L) {
                regId = cmdArg1;
                notifyId = regId;
                LogUtils.debug(logTag, "registid:"+regId);
            }
        }
    }

    public void initHandler() {
        resultHandler = new MiResultHandler(MiReceive.this);
    }

    /**
     * Needs app already set, which every callback does first. Sends idfa, ostype, pushtype and
     * notificationid by POST to NOTIFICATION_ID_URL, with 46 as the code MiResultHandler switches
     * on.
     */
    public void update() {
        initHandler();
        UrlUtil urlUtil = new UrlUtil(app);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("idfa", app.getIdfa());
        paramsMap.put("ostype", "android");
        paramsMap.put("pushtype", "xiaomi");
        paramsMap.put("notificationid", notifyId);
        urlUtil.requestByPost(ApiConfig.NOTIFICATION_ID_URL, paramsMap, resultHandler, 46);
    }

}
