/*
 * Broadcast receiver for JPush intents, dispatched on the intent action. Each call reads the
 * application, builds a fresh requester and handler, and tries to parse the cn.jpush.android.EXTRA
 * string into a NotificationBean, keeping an empty bean on failure. A registration action stores
 * the registration ID in the application and posts it with update. A custom message with a new,
 * non-null title records an arrival event and shows a notification aimed at the splash screen when
 * the app is not running, or at a page chosen by message_type when it is.
 */
package com.lanbevio.baobeiwansha.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.ConditionActivity;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.activity.SplashActivity;
import com.lanbevio.baobeiwansha.bean.NotificationBean;
import com.lanbevio.baobeiwansha.listener.PushUpdateCallback;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.AppStateUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;
import com.lanbevio.baobeiwansha.widget.NotificationHelper;

import java.util.HashMap;
import java.util.Map;

public class JpushReceive extends BroadcastReceiver implements PushUpdateCallback {
    private BaseApplication application;
    /**
     * Keeps its initial value until a registration broadcast sets it; update posts whatever it
     * holds.
     */
    private String registrationId = "";
    private Handler handler;
    private long timestamp;
    private int count;
    private NotificationBean pushMessage;

    private long pushMsgId;
    private final int typeFunDetail = 0;                        //乐玩详情页
    private final int typeSquareDetail = 1;                     //广场详情页
    private final int typeHtml5 = 2;                                //H5页面
    private final int typeCondition = 4;                         //条件页面
    private String lastNotification;


    String tag = "JpushReceive";

    @Override
    public void onReceive(Context context, Intent intent) {
        long cachedPushId = (long) SpUtils.get(context, "pushMsgId", 0L);
        boolean isPush = (boolean) SpUtils.get(context, "isPush", false);
        application = (BaseApplication) context.getApplicationContext();
        // Built on each broadcast and kept in the field declared at the end of the class, because
        // update uses it.
        requester = new UrlUtil(application);

        // Built before any branch runs, so update always finds a handler.
        initHandler();
        Bundle bundle = intent.getExtras();
        Log.d(tag, "onReceive - " + intent.getAction());


        // Default bean so the later title check has an object even when the extra is missing or
        // fails to parse.
        pushMessage = new NotificationBean();

            // 透传消息的处理
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.EXTRA"));
            // Read for every action, not only custom messages.
            String msg = bundle.getString("cn.jpush.android.EXTRA");

            Intent mainIntent = new Intent();
            mainIntent.setClass(context, MainActivity.class);
            try {

                NotificationBean parsed = JSON.parseObject(msg, NotificationBean.class);
                // Only a non-null parse result replaces the default bean; a parse exception is
                // logged and leaves the default in place.
                if (parsed != null) {
                    pushMessage = parsed;
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(tag, "parse error");
            }


        // Takes the ID from the JPush SDK rather than the intent extras, stores it on the
        // application, then posts it.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            registrationId = JPushInterface.getRegistrationID(context);
            application.setRegisterId(registrationId);
            update();

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            String oldMsgTitle = (String) SpUtils.get(context, "notificationDesc", "");
            // Example: titles A, A, B, A show three notifications; the second A equals the stored
            // title and is dropped. A null title shows nothing.
            if (pushMessage.getMessage_title() != null && !oldMsgTitle.equals(pushMessage.getMessage_title())) {
                Map<String, String> recivedKv = new HashMap<String, String>();
                recivedKv.put("type", "jpush");
                MobclickAgent.onEvent(context, "notificationarrival", recivedKv);

                // 存储最近一条推送的内容，用于下次比较，相同则不在重复推送
                SpUtils.put(context, "notificationDesc", pushMessage.getMessage_title());

                Intent msgIntent = new Intent();
                Intent intentSplash = null;
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                boolean active = AppStateUtils.isOpenApplication(context);
                if (!active) {                  // app未启动
                    intentSplash = new Intent();
                    intentSplash.setClass(context, SplashActivity.class);
                    // The splash screen gets the whole parsed bean under "notificationBean".
                    intentSplash.putExtra("notificationBean", pushMessage);
                } else {
                    // Only types 0, 1, 2 and 4 set a target; any other type leaves msgIntent without
                    // a class.
                    switch (pushMessage.getMessage_type()) {                                // app已启动

                        case typeFunDetail://乐玩
                            msgIntent.putExtra("bbwspostid", pushMessage.getPost_id());
                            msgIntent.putExtra("title", "加载中...");
                            msgIntent.setClass(context, FunDetailActivity.class);
                            break;
                        case typeSquareDetail://广场
                            msgIntent.putExtra("forumpostid", pushMessage.getPost_id());
                            msgIntent.putExtra("title", "加载中...");
                            msgIntent.setClass(context, SquareDetailActivity.class);
                            break;
                        case typeHtml5://h5
                            msgIntent.putExtra("url", pushMessage.getUrl());
                            msgIntent.putExtra("type", 0);
                            msgIntent.putExtra("title", "加载中...");
                            msgIntent.setClass(context, Html5Activity.class);
                            break;
                        case typeCondition:
                            msgIntent.putExtra("babyid", pushMessage.getBaby_id());
                            msgIntent.putExtra("isAnimate", false);
                            msgIntent.setClass(context, ConditionActivity.class);
                            break;

                    }
                }
                // When the app is running intentSplash stays null; otherwise msgIntent has no
                // target class.
                NotificationHelper.show(context.getResources().getString(R.string.app_name), pushMessage.getMessage_title(), context, msgIntent, intentSplash);

            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

        } else {
            Log.d(tag, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 初始化消息句柄
     */
    public void initHandler() {

        // A new JpushMessageHandler bound to this receiver replaces any earlier one.
        handler = new JpushMessageHandler(this);
    }

    /**
     * Reads application, requester and handler set in onReceive, so it needs onReceive to have run
     * on this instance first; it posts the same fields as the Getui receiver, with pushtype jpush
     * and the registration ID.
     */
    @Override
    public void update() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("idfa", application.getIdfa());
        params.put("ostype", "android");
        params.put("pushtype", "jpush");
        params.put("notificationid", registrationId);
        requester.requestByPost(ApiConfig.NOTIFICATION_ID_URL, params, handler, 46);
    }

    /**
     * Assigned in onReceive on each broadcast.
     */
    private UrlUtil requester;


}
