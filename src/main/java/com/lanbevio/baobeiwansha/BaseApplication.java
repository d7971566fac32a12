/*
 * Application subclass that holds process-wide configuration and session state, which screens read
 * and write through plain getters and setters. onCreate runs startup in a fixed order: create the
 * image cache directory, read the device identifier, register for push, build the default image
 * options and the image loader configuration that uses that directory, create the login and share
 * services, restore user or baby state from preferences, read the stored age, then build the head
 * and picture options. Login state lives both in SpUtils preference keys (isLogin, userId,
 * accessToken, age, babyJson) and in the in-memory userDetailBean, which saveLoginDatas, loginOut
 * and initLogin keep in step.
 */
package com.lanbevio.baobeiwansha;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.DeviceLocationBean;
import com.lanbevio.baobeiwansha.bean.RefreshUIBean;
import com.lanbevio.baobeiwansha.bean.UpdateLoginBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.DeviceUtils;
import com.lanbevio.baobeiwansha.util.FileUtils;
import com.lanbevio.baobeiwansha.util.LocationSensor;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.RomUtil;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication
        extends Application
{
  public String url;
  public String result;
  /**
   * Package-private so LogAdapter, in the same package, can log under this tag.
   */
  String tag = "BaseApplication";
  private ImageLoaderConfiguration imageLoaderConfig;
  private UMSocialService shareService;
  private UMSocialService loginService;
  private DisplayImageOptions options;
  private DisplayImageOptions customOptions;
  /**
   * Null when logged out with no stored baby, an empty UserDetail when preferences say logged in,
   * or a UserDetail holding only the stored baby.
   */
  private UserDetail userDetailBean;

  private DisplayImageOptions headOptions;
  private DisplayImageOptions picOptions;
  /**
   * Loaded from the age preference by initAge; a value that saveLoginDatas writes later reaches
   * this field only if initAge is called again.
   */
  private int age;
  private long removeSquareBean = 0l;
  private int keyBoardHeight;
  /**
   * Set by initCashFileDir, which onCreate must run before building imageLoaderConfig, because the
   * UnlimitedDiskCache there is rooted at this directory.
   */
  private File cashFileDir;
  /**
   * Filled by initJPush; on MIUI initPush skips JPush, so this stays null unless setRegisterId is
   * called.
   */
  private String registerId;
  private RefreshUIBean refreshUIBean;
  /**
   * Set true in onCreate and in uploadSenseDate; otherwise changed only through
   * setActivityVisible.
   */
  private boolean activityVisible;
  private String idfa;
  private UpdateLoginBean updateLoginBean;

  /**
   * Android creates the application through this no-argument constructor.
   */
  public BaseApplication() {
  }

  public BaseApplication(DisplayImageOptions options) {
    // A value passed here is replaced once onCreate builds the default option set.
    this.options = options;
  }

  public UpdateLoginBean getUpdateLoginBean() {
    return updateLoginBean;
  }

  public void setUpdateLoginBean(UpdateLoginBean updateLoginBean) {
    this.updateLoginBean = updateLoginBean;
  }

  public String getIdfa() {
    return idfa;
  }

  public boolean isActivityVisible() {
    return activityVisible;
  }

  public void setActivityVisible(boolean activityVisible) {
    this.activityVisible = activityVisible;
  }

  public RefreshUIBean getRefreshUIBean() {
    return refreshUIBean;
  }

  public void setRefreshUIBean(RefreshUIBean refreshUIBean) {
    this.refreshUIBean = refreshUIBean;
  }

  public void setRegisterId(String registerId) {
    this.registerId = registerId;
  }

  public String getRegisterId() {
    return registerId;
  }

  public long getRemoveSquareBean() {
    return removeSquareBean;
  }

  public DisplayImageOptions getHeadOptions() {
    return headOptions;
  }

  public void setHeadOptions(DisplayImageOptions headOptions) {
    this.headOptions = headOptions;
  }

  public DisplayImageOptions getPicOptions() {
    return picOptions;
  }

  public void setPicOptions(DisplayImageOptions picOptions) {
  }

  public void setRemoveSquareBean(long removeSquareBean) {
    this.removeSquareBean = removeSquareBean;
  }

  public DisplayImageOptions getCustomOptions(int resId) {
    // Builds a new option set on every call, with resId shown while loading, for an empty URI and
    // on failure; the result also replaces customOptions, so an earlier caller's object is
    // unaffected.
    customOptions = new DisplayImageOptions.Builder()
            .showStubImage(resId)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(resId)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(resId)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)                          // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())
            .build(); // 构建完成
    return customOptions;
  }

  /**
   * As getCustomOptions(resId), with the image fading in over fadeMillis milliseconds.
   */
  public DisplayImageOptions getCustomOptions(int resId, int fadeMillis) {
    // cloneFrom copies every setting of the one-argument version and only the displayer is
    // swapped; for example (R.drawable.iv_load, 300) fades in over 300 ms.
    customOptions = new DisplayImageOptions.Builder()
            .cloneFrom(getCustomOptions(resId))
            .displayer(new FadeInBitmapDisplayer(fadeMillis))
            .build();
    return customOptions;
  }

  /**
   * 配置项
   *
   * @return the options
   */
  public DisplayImageOptions getOptions() {
    // Null before onCreate unless the one-argument constructor or setOptions supplied a value.
    return options;
  }

  public void setHighDimensions() {
  }

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setOptions(DisplayImageOptions options) {
    this.options = options;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public UserDetail getUserDetailBean() {
    return userDetailBean;
  }

  public void setUserDetailBean(UserDetail userDetailBean) {
    this.userDetailBean = userDetailBean;
  }

  public void initCashFileDir() {
    // Joins the SD card path with ApiConfig.CASH_IMAGE_DIR and lets FileUtils create that
    // directory.
    cashFileDir = FileUtils.createFileDir(FileUtils.getSDCardPath() + ApiConfig.CASH_IMAGE_DIR);
    LogUtils.debug(tag, FileUtils.getSDCardPath() + ApiConfig.CASH_IMAGE_DIR);
  }

  public int getKeyBoardHeight() {
    return keyBoardHeight;
  }

  public void setKeyBoardHeight(int keyBoardHeight) {
    this.keyBoardHeight = keyBoardHeight;
  }

  @Override
  public void onCreate() {
    activityVisible = true;
    super.onCreate();
    // Must come before the imageLoaderConfig build below, which passes cashFileDir to the disk
    // cache.
    initCashFileDir();
    initIdfa();
    initPush();
    this.options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.iv_load)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.iv_load)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.iv_load)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)                          // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())
            .build(); // 构建完成
    // Memory limits are 2 * 1024 * 1024 = 2097152 bytes; LIFO makes the most recently queued image
    // load first, and three threads do the work.
    imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
            .memoryCacheExtraOptions(720, 1280) // (int maxImageWidthForMemoryCache, int  maxImageHeightForMemoryCache)
            .threadPriority(4) // 设置线程的优先级
            .threadPoolSize(3)
            .memoryCache(new WeakMemoryCache()) // You can pass your own memory cache
            .tasksProcessingOrder(QueueProcessingType.LIFO) // 设置图片下载和显示的工作队列排序
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
            .memoryCacheSize(2 * 1024 * 1024)
            .memoryCacheSizePercentage(13)
            .discCacheSize(50 * 1024 * 1024)
            .discCacheFileCount(100)
            .discCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cashFileDir)) // 自定义缓存路径
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
            .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(this))
            .writeDebugLogs()
            .build();//开始构建
    // The ImageLoader singleton keeps this configuration and must be initialized before any
    // display call.
    com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderConfig);
    initUmengSocialLogin();
    initUmengSocialShare();
    // initLogin must run before initDisplayOptions; it rebuilds userDetailBean from preferences,
    // and initAge then reads the stored age.
    initLogin();
    initAge();
    initDisplayOptions();
    // Turns on encrypted analytics reporting and turns off automatic per-activity duration
    // tracking.
    MobclickAgent.enableEncrypt(true);
    MobclickAgent.openActivityDurationTrack(false);
    // getRefreshUIBean returns null until onCreate reaches this point.
    refreshUIBean = new RefreshUIBean();
  }

  public void initPush() {
    // On MIUI only MiPushClient is registered; on other ROMs JPush starts first, then PushManager.
    if(RomUtil.isMIUI()){
      initMiPush();
      return;
    }
    initJPush();
    initGePush();
  }

  public void initGePush() {
    PushManager.getInstance().initialize(this.getApplicationContext());
  }

  public void initJPush() {
    JPushInterface.setDebugMode(true);
    JPushInterface.init(this);
    registerId = JPushInterface.getRegistrationID(this);
    // When ValidationUtils.checkString accepts the id it is cached under registerId; otherwise the
    // previously cached id is read back, defaulting to an empty string.
    if (ValidationUtils.checkString(registerId)) {
      SpUtils.put(this, "registerId", registerId);
    } else {
      registerId = (String) SpUtils.get(this, "registerId", "");
    }
  }

  public void initMiPush() {
    // Registers with the id and key from ApiConfig, sends the push SDK's log output to LogUtils
    // through LogAdapter, then calls MiPushClient.checkManifest.
    MiPushClient.registerPush(this, ApiConfig.XIAOMI_APP_ID, ApiConfig.XIAOMI_APP_KEY);
    com.xiaomi.mipush.sdk.Logger.setLogger(this, new LogAdapter(this));
    MiPushClient.checkManifest(this);
  }

  /**
   * Marks the app visible and starts a location read into a fresh DeviceLocationBean.
   */
  public void uploadSenseDate() {
    activityVisible = true;
    LocationSensor sensor = new LocationSensor();
    DeviceLocationBean bean = new DeviceLocationBean();
    // Neither sensor nor bean is kept by this class after the call.
    sensor.getSense(this, bean);
  }

  /**
   * idfa
   */
  private void initIdfa() {
      // Read once at startup; getIdfa returns this cached value.
      idfa = DeviceUtils.getIdfa(this);
  }

  /**
   * 初始化图片配置
   */
  private void initDisplayOptions() {
    // Head images fall back to head_default and picture images to iv_square_load; unlike the
    // default options, neither set enables EXIF orientation handling.
    headOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.head_default)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.head_default)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.head_default)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())
            .build(); // 构建完成
    picOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.iv_square_load)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.iv_square_load)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.iv_square_load)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())
            .build(); // 构建完成
  }



  public void saveLoginDatas(UserDetail userDetailBean) {
    // A null argument throws NullPointerException at the first getter call.
    SpUtils.put(this, "isLogin", true);
    SpUtils.put(this, "userId", userDetailBean.getUser_id());
    SpUtils.put(this, "accessToken", userDetailBean.getToken());
    this.userDetailBean = userDetailBean;
    // Only when the user has at least one baby does it store the first baby's age, computed from
    // its birthday by DateUtils.getMonth, set isChangeAge and select position 0; with no babies
    // those keys keep their old values.
    if (this.userDetailBean.getBabies() != null && this.userDetailBean.getBabies().size() > 0) {
      SpUtils.put(this, "age", DateUtils.getMonth(this.userDetailBean.getBabies().get(0).getBaby_birthday()));
      SpUtils.put(getApplicationContext(), "isChangeAge", true);
      SpUtils.put(getApplicationContext(), "babyPosition", 0);
    }
  }

  public void loginOut() {
    // Clears the user, the checkInDate and age keys, and sets userId to 0; loadBabyFromPrefs then
    // rebuilds userDetailBean from babyJson, so a locally stored baby remains after logout.
    this.userDetailBean = null;
    SpUtils.remove(this, "checkInDate");
    SpUtils.remove(this, "age");
    SpUtils.put(this, "isLogin", false);
    SpUtils.put(this, "userId", 0l);
    loadBabyFromPrefs();
  }

  public void initLogin() {
    boolean isLogin = (boolean) SpUtils.get(this, "isLogin", false);
    isLogin = (boolean) SpUtils.get(this, "isLogin", false);
    if (isLogin) {
      // Only an empty placeholder is created; no user id, token or babies are restored here.
      userDetailBean = new UserDetail();
    } else {
      // 若未登录加载宝宝
      loadBabyFromPrefs();
    }
  }

  private void loadBabyFromPrefs() {
    String json = (String) SpUtils.get(this, "babyJson", "");
    // Example: babyJson holding one serialized BabyBean yields a UserDetail whose babies list has
    // that one entry; an empty string sets userDetailBean to null, and malformed JSON makes
    // fastjson throw.
    if (json.length() > 0) {
      // 若有宝宝
      BabyBean bean = JSON.parseObject(json, BabyBean.class);
      List<BabyBean> list = new ArrayList<BabyBean>();
      list.add(bean);
      this.userDetailBean = new UserDetail();
      this.userDetailBean.setBabies(list);
    } else {
      this.userDetailBean = null;
    }
  }

  public BabyBean getBabyFromSP() {
    // Same parse as loadBabyFromPrefs, but returns the bean without touching userDetailBean; null
    // when nothing is stored.
    String json = (String) SpUtils.get(this, "babyJson", "");
    if (json.length() > 0) {
      // 若有宝宝
      BabyBean bean = JSON.parseObject(json, BabyBean.class);
      return bean;
    } else {
      return null;
    }
  }

  public void removeBabyFromSP() {
    // Only the preference is removed; a userDetailBean already built from it stays until
    // loadBabyFromPrefs runs again.
    SpUtils.remove(this,"babyJson");
  }

  /**
   * 初始化登录授权相关
   */
  public void initUmengSocialLogin() {
    // Kept apart from the share service by its own descriptor key, and given a SinaSsoHandler for
    // login.
    loginService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.login");
    loginService.getConfig().setSsoHandler(new SinaSsoHandler());
  }

  public UMSocialService getLoginService() {
    return loginService;
  }

  public UMSocialService getShareService() {
    return shareService;
  }

  /**
   * 初始化分享相关
   */
  public void initUmengSocialShare() {
    shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
    // The same eight platforms go to setPlatforms and setPlatformOrder, so the share list follows
    // this sequence.
    shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN, SHARE_MEDIA.EMAIL);
    shareService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN, SHARE_MEDIA.EMAIL);
    // An SMS handler is registered with the SDK and TENCENT is removed from the platform
    // configuration.
    com.umeng.socialize.sso.SmsHandler smsSsoHandler = new com.umeng.socialize.sso.SmsHandler();
    smsSsoHandler.addToSocialSDK();
    shareService.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
    // 添加微信好友的分享
    com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this, ApiConfig.WECHAT_APP_ID, ApiConfig.SHARE_SECRET_A);
    wxHandler.showCompressToast(false);
    wxHandler.addToSocialSDK();

    // 添加微信朋友圈分享
    com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this, ApiConfig.WECHAT_APP_ID, ApiConfig.SHARE_SECRET_A);
    // Both handlers use the same ApiConfig app id and key; only this second one calls
    // setToCircle(true), so one serves chats and the other the circle timeline.
    wxCircleHandler.setToCircle(true);
    wxCircleHandler.showCompressToast(false);
    wxCircleHandler.addToSocialSDK();
    shareService.getConfig().setSsoHandler(new SinaSsoHandler());
    // setSsoHandler is called twice on this config: with a SinaSsoHandler, then with this
    // RenrenSsoHandler built from three ApiConfig values.
    RenrenSsoHandler qqHandler = new RenrenSsoHandler(this, ApiConfig.OTHER_APP_ID, ApiConfig.SHARE_SECRET_C,ApiConfig.SHARE_SECRET_D);
    shareService.getConfig().setSsoHandler(qqHandler);

  }

  public void initAge() {
    // Defaults to 0 when nothing is stored; the cast requires the stored value to be an Integer.
    age = (int) SpUtils.get(getApplicationContext(), "age", 0);

  }
}
