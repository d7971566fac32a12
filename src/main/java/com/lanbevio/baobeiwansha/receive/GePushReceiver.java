/*
 * Broadcast receiver for the Getui push service, dispatched on an integer action code in the
 * intent extras. For a payload it parses the bytes as JSON into a NotificationBean, drops it when
 * the title is missing or equals the last stored title, records an arrival event, stores the new
 * title and shows a notification. Its target is the splash screen carrying the bean when the app
 * is not running, or a page chosen by message_type when it is. For a client ID it stores the ID
 * and posts it to NOTIFICATION_ID_URL through update, which builds the handler first.
 */
package com.lanbevio.baobeiwansha.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.ConditionActivity;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.activity.SplashActivity;
import com.lanbevio.baobeiwansha.bean.NotificationBean;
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

/**
 * 用于接收个推推送的广播
 */
public class GePushReceiver extends BroadcastReceiver {

    public static StringBuilder logBuilder = new StringBuilder();
    private BaseApplication application;
    /**
     * Values of message_type that choose the target page when the app is running. There is no 3,
     * and any unlisted type leaves msgIntent without a target class.
     */
    private final int typeFunDetail = 0;                        //乐玩详情页
    private final int typeSquareDetail = 1;                     //广场详情页
    private final int typeHtml5 = 2;                                //H5页面
    private final int typeCondition = 4;


    /**
     * Set from the client-ID broadcast and read by update right after.
     */
    private String clientId;
    private Handler handler;
    /**
     * Holds the most recently parsed payload; each payload broadcast overwrites it.
     */
    private NotificationBean pushMessage;
    String tag = "GePushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because update builds its requester from the application and reads its
        // idfa.
        application = (BaseApplication) context.getApplicationContext();
        // 透传消息的处理
        Bundle bundle = intent.getExtras();
        // getInt returns 0 for a missing "action", which falls to the default branch.
        Log.d(tag, "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                if (payload != null) {
                    // new String(byte[]) decodes with the platform default charset, which is UTF-8
                    // on Android.
                    String data = new String(payload);
                    try {
                        // 将json转化为bean对象
                        pushMessage = JSON.parseObject(data, NotificationBean.class);
                        String oldMsgTitle = (String) SpUtils.get(context, "notificationDesc", "");
                        // Example: two payloads both titled "A" show one notification; a following
                        // "B" shows, and a later "A" shows again, since only the last title is
                        // stored. A null title shows nothing and leaves the stored title
                        // unchanged.
                        if (pushMessage.getMessage_title() != null && !oldMsgTitle.equals(pushMessage.getMessage_title())) {
                            // 统计推送到达率
                            Map<String, String> recivedKv = new HashMap<String, String>();
                            recivedKv.put("type", "getui");
                            MobclickAgent.onEvent(context, "notificationarrival", recivedKv);

                            // 存储最近一条推送的内容，用于下次比较，相同则不在重复推送
                            SpUtils.put(context, "notificationDesc", pushMessage.getMessage_title());
                            Log.d(tag, "receiver payload : " + data);
                            // msgIntent is the target when the app is running. intentSplash is set
                            // only when the app is not running and carries the whole parsed bean
                            // as an extra.
                            Intent msgIntent = new Intent();
                            Intent intentSplash = null;
                            msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            boolean active = AppStateUtils.isOpenApplication(context);
                            if (!active) {
                                intentSplash = new Intent();
                                intentSplash.setClass(context, SplashActivity.class);                  // app未启动
                                intentSplash.putExtra("notificationBean", pushMessage);
                            } else {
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
                                    case typeCondition://条件通知
                                        msgIntent.putExtra("babyid", pushMessage.getBaby_id());
                                        msgIntent.putExtra("isAnimate", false);
                                        msgIntent.setClass(context, ConditionActivity.class);
                                        break;

                                }
                            }

                            // When the app is running intentSplash is null and only msgIntent
                            // carries a target; otherwise msgIntent has no target class.
                            NotificationHelper.show(context.getResources().getString(R.string.app_name), pushMessage.getMessage_title(), context, msgIntent, intentSplash);
                        }
                    } catch (Exception e) {
                        // 防止没有json传过来
                        e.printStackTrace();
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)并上报
                clientId = bundle.getString("clientid");
                update();
                LogUtils.debug(tag, clientId);
                break;

            // Only logged.
            case 10006:
                LogUtils.debug(tag, "AAA");
                break;

            default:
                break;
        }
    }

    /**
     * 初始化消息句柄
     */
    public void initHandler() {
        // Creates a new GePushHandler bound to this receiver on each call, replacing the previous
        // one.
        handler = new GePushHandler(this);
    }

    /**
     * 上报clientId
     */
    public void update() {
        // The handler is built first so it is not null when passed to requestByPost along with the
        // number 46.
        initHandler();
        UrlUtil requester = new UrlUtil(application);
        HashMap<String, String> params = new HashMap<String, String>();
        // idfa comes from the application, ostype and pushtype are fixed, and notificationid is
        // the current clientId.
        params.put("idfa", application.getIdfa());
        params.put("ostype", "android");
        params.put("pushtype", "getui");
        params.put("notificationid", clientId);
        requester.requestByPost(ApiConfig.NOTIFICATION_ID_URL, params, handler, 46);
    }

}
