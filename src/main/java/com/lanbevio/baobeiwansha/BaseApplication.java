package com.lanbevio.baobeiwansha;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.f.a.a.b.a.h;
import com.f.a.b.a.d;
import com.f.a.b.a.g;
import com.f.a.b.c.e;
import com.f.a.b.c_2;
import com.f.a.b.e_2;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.m;
import com.umeng.socialize.sso.o;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.LocationBean;
import com.lanbevio.baobeiwansha.bean.RedspotBean;
import com.lanbevio.baobeiwansha.bean.RefreshStateBean;
import com.lanbevio.baobeiwansha.bean.UserDetailBean;
import com.lanbevio.baobeiwansha.util.AppConstants;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.DeviceUtils;
import com.lanbevio.baobeiwansha.util.FileUtil;
import com.lanbevio.baobeiwansha.util.LocationSensor;
import com.lanbevio.baobeiwansha.util.Logger;
import com.lanbevio.baobeiwansha.util.MiuiUtils;
import com.lanbevio.baobeiwansha.util.SharedPrefUtils;
import com.lanbevio.baobeiwansha.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds app-wide state: image display options, push registration, social login and share services,
 * and the current user.
 */
public class BaseApplication
        extends Application
{
  public String url;
  public String result;
  String tag = "BaseApplication";
  private e_2 imageLoaderConfig;
  private UMSocialService shareService;
  private UMSocialService loginService;
  private c_2 options;
  private c_2 customOptions;
  private UserDetailBean userDetailBean;

  private c_2 headOptions;
  private c_2 picOptions;
  private int age;
  private long removeSquareBean = 0l;
  private int keyBoardHeight;
  private File cashFileDir;
  private String registerId;
  private RefreshStateBean refreshUIBean;
  private boolean activityVisible;
  private String idfa;
  private RedspotBean updateLoginBean;

  public BaseApplication() {
  }

  public BaseApplication(c_2 options) {
    this.options = options;
  }

  public RedspotBean getUpdateLoginBean() {
    return updateLoginBean;
  }

  public void setUpdateLoginBean(RedspotBean updateLoginBean) {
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

  public RefreshStateBean getRefreshUIBean() {
    return refreshUIBean;
  }

  public void setRefreshUIBean(RefreshStateBean refreshUIBean) {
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

  public c_2 getHeadOptions() {
    return headOptions;
  }

  public void setHeadOptions(c_2 headOptions) {
    this.headOptions = headOptions;
  }

  public c_2 getPicOptions() {
    return picOptions;
  }

  public void setPicOptions(c_2 picOptions) {
  }

  public void setRemoveSquareBean(long removeSquareBean) {
    this.removeSquareBean = removeSquareBean;
  }

  /**
   * Builds new options on every call and overwrites customOptions. resId is shown while loading,
   * for an empty URI and on failure.
   */
  public c_2 getCustomOptions(int resId) {
    customOptions = new c_2.a_2()
            .showStubImage(resId)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(resId)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(resId)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)                          // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(d.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new e())
            .build(); // 构建完成
    return customOptions;
  }

  /**
   * 配置项
   *
   * @return the options
   */
  public c_2 getOptions() {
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

  public void setOptions(c_2 options) {
    this.options = options;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public UserDetailBean getUserDetailBean() {
    return userDetailBean;
  }

  public void setUserDetailBean(UserDetailBean userDetailBean) {
    this.userDetailBean = userDetailBean;
  }

  public void initCashFileDir() {
    cashFileDir = FileUtil.createFileDir(FileUtil.getSDCardPath() + AppConstants.CASH_IMAGE_DIR);
    Logger.debug(tag, FileUtil.getSDCardPath() + AppConstants.CASH_IMAGE_DIR);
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
    // This must run before the image loader is built, because its disc cache uses cashFileDir.
    initCashFileDir();
    initIdfa();
    initPush();
    // This replaces any options passed to the constructor.
    this.options = new c_2.a_2()
            .showStubImage(R.drawable.iv_load)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.iv_load)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.iv_load)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)                          // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(d.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new e())
            .build(); // 构建完成
    // Memory cache is 2 * 1024 * 1024 = 2097152 bytes. Disc cache is 50 * 1024 * 1024 = 52428800
    // bytes and 100 files.
    imageLoaderConfig = new e_2.a_2(this)
            .memoryCacheExtraOptions(720, 1280) // (int maxImageWidthForMemoryCache, int  maxImageHeightForMemoryCache)
            .threadPriority(4) // 设置线程的优先级
            .threadPoolSize(3)
            .memoryCache(new h()) // You can pass your own memory cache
            .tasksProcessingOrder(g.LIFO) // 设置图片下载和显示的工作队列排序
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new com.f.a.a.b.a.f(2 * 1024 * 1024))
            .memoryCacheSize(2 * 1024 * 1024)
            .memoryCacheSizePercentage(13)
            .discCacheSize(50 * 1024 * 1024)
            .discCacheFileCount(100)
            .discCache(new com.f.a.a.a.a.c_2(cashFileDir)) // 自定义缓存路径
            .defaultDisplayImageOptions(c_2.createSimple())
            .imageDownloader(new com.f.a.b.d.a_2(this))
            .writeDebugLogs()
            .build();//开始构建
    com.f.a.b.d_2.getInstance().init(imageLoaderConfig);
    initUmengSocialLogin();
    initUmengSocialShare();
    initLogin();
    // This reads the "age" pref once; later writes by saveLoginDatas do not update the field.
    initAge();
    initDisplayOptions();
    com.umeng.a.a_2.enableEncrypt(true);
    com.umeng.a.g.openActivityDurationTrack(false);
    refreshUIBean = new RefreshStateBean();
  }

  public void initPush() {
    // On MIUI only Mi push is registered. JPush and Getui are skipped, so registerId stays unset
    // unless setRegisterId is called.
    if(MiuiUtils.isMIUI()){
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
    // If JPush has no ID yet, the last stored one is used, or "" if none was ever saved.
    if (StringUtils.checkString(registerId)) {
      SharedPrefUtils.put(this, "registerId", registerId);
    } else {
      registerId = (String) SharedPrefUtils.get(this, "registerId", "");
    }
  }

  public void initMiPush() {
    com.xiaomi.mipush.sdk.d.registerPush(this, AppConstants.XIAOMI_APP_ID, AppConstants.XIAOMI_APP_KEY);
    com.xiaomi.mipush.sdk.c_2.setLogger(this, new LogAdapter(this));
    com.xiaomi.mipush.sdk.d.checkManifest(this);
  }

  /**
   * Marks the app visible and starts a location read into a fresh LocationBean.
   */
  public void uploadSenseDate() {
    activityVisible = true;
    LocationSensor sensor = new LocationSensor();
    LocationBean bean = new LocationBean();
    sensor.getSense(this, bean);
  }

  /**
   * idfa
   */
  private void initIdfa() {
      idfa = DeviceUtils.getIdfa(this);
  }

  /**
   * 初始化图片配置
   */
  private void initDisplayOptions() {
    headOptions = new c_2.a_2()
            .showStubImage(R.drawable.head_default)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.head_default)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.head_default)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(d.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new e())
            .build(); // 构建完成
    picOptions = new c_2.a_2()
            .showStubImage(R.drawable.iv_square_load)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.iv_square_load)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.iv_square_load)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(d.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.ARGB_8888)              // 设置图片的解码类型
            .displayer(new e())
            .build(); // 构建完成
  }



  /**
   * userDetailBean must not be null. Age and baby position are stored only when at least one baby
   * exists, and are taken from the first baby.
   */
  public void saveLoginDatas(UserDetailBean userDetailBean) {
    SharedPrefUtils.put(this, "isLogin", true);
    SharedPrefUtils.put(this, "userId", userDetailBean.getUser_id());
    SharedPrefUtils.put(this, "accessToken", userDetailBean.getToken());
    this.userDetailBean = userDetailBean;
    if (this.userDetailBean.getBabies() != null && this.userDetailBean.getBabies().size() > 0) {
      SharedPrefUtils.put(this, "age", DateUtils.getMonth(this.userDetailBean.getBabies().get(0).getBaby_birthday()));
      SharedPrefUtils.put(getApplicationContext(), "isChangeAge", true);
      SharedPrefUtils.put(getApplicationContext(), "babyPosition", 0);
    }
  }

  /**
   * userId is set to 0, not removed. The locally saved baby is then reloaded, so userDetailBean is
   * non-null again if "babyJson" exists.
   */
  public void loginOut() {
    this.userDetailBean = null;
    SharedPrefUtils.remove(this, "checkInDate");
    SharedPrefUtils.remove(this, "age");
    SharedPrefUtils.put(this, "isLogin", false);
    SharedPrefUtils.put(this, "userId", 0l);
    loadBabyFromPrefs();
  }

  public void initLogin() {
    boolean isLogin = (boolean) SharedPrefUtils.get(this, "isLogin", false);
    isLogin = (boolean) SharedPrefUtils.get(this, "isLogin", false);
    // Only an empty bean is created here; no stored user fields are read.
    if (isLogin) {
      userDetailBean = new UserDetailBean();
    } else {
      // 若未登录加载宝宝
      loadBabyFromPrefs();
    }
  }

  /**
   * An empty "babyJson" means no baby and sets userDetailBean to null. A stored baby is wrapped as
   * the only item of a new list.
   */
  private void loadBabyFromPrefs() {
    String json = (String) SharedPrefUtils.get(this, "babyJson", "");
    if (json.length() > 0) {
      // 若有宝宝
      BabyBean bean = JSON.parseObject(json, BabyBean.class);
      List<BabyBean> list = new ArrayList<BabyBean>();
      list.add(bean);
      this.userDetailBean = new UserDetailBean();
      this.userDetailBean.setBabies(list);
    } else {
      this.userDetailBean = null;
    }
  }

  /**
   * Returns null when no baby is stored. userDetailBean is left untouched.
   */
  public BabyBean getBabyFromSP() {
    String json = (String) SharedPrefUtils.get(this, "babyJson", "");
    if (json.length() > 0) {
      // 若有宝宝
      BabyBean bean = JSON.parseObject(json, BabyBean.class);
      return bean;
    } else {
      return null;
    }
  }

  /**
   * Only the pref is cleared; the in-memory userDetailBean keeps its babies.
   */
  public void removeBabyFromSP() {
    SharedPrefUtils.remove(this,"babyJson");
  }

  /**
   * 初始化登录授权相关
   */
  public void initUmengSocialLogin() {
    loginService = com.umeng.socialize.controller.a_2.getUMSocialService("com.umeng.login");
    loginService.getConfig().setSsoHandler(new o());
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
    shareService = com.umeng.socialize.controller.a_2.getUMSocialService("com.umeng.share");
    shareService.getConfig().setPlatforms(p.WEIXIN, p.WEIXIN_CIRCLE,
            p.QQ, p.QZONE, p.SINA, p.DOUBAN, p.RENREN, p.EMAIL);
    // The platform order matches the list set above.
    shareService.getConfig().setPlatformOrder(p.WEIXIN, p.WEIXIN_CIRCLE,
            p.QQ, p.QZONE, p.SINA, p.DOUBAN, p.RENREN, p.EMAIL);
    com.umeng.socialize.sso.c_2 smsSsoHandler = new com.umeng.socialize.sso.c_2();
    smsSsoHandler.addToSocialSDK();
    // Tencent is removed after the platform list is set.
    shareService.getConfig().removePlatform(p.TENCENT);
    // 添加微信好友的分享
    com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(this, AppConstants.WECHAT_APP_ID, AppConstants.SHARE_SECRET_A);
    wxHandler.showCompressToast(false);
    wxHandler.addToSocialSDK();

    // 添加微信朋友圈分享
    com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(this, AppConstants.WECHAT_APP_ID, AppConstants.SHARE_SECRET_A);
    wxCircleHandler.setToCircle(true);
    wxCircleHandler.showCompressToast(false);
    wxCircleHandler.addToSocialSDK();
    shareService.getConfig().setSsoHandler(new o());
    m qqHandler = new m(this, AppConstants.OTHER_APP_ID, AppConstants.SHARE_SECRET_C,AppConstants.SHARE_SECRET_D);
    shareService.getConfig().setSsoHandler(qqHandler);

  }

  public void initAge() {
    // Defaults to 0 when no age is stored.
    age = (int) SharedPrefUtils.get(getApplicationContext(), "age", 0);

  }
}
