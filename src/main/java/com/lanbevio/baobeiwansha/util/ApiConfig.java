/*
 * The app's constants: the server's request URLs, the SDK keys, URI and key prefixes, directories and
 * page sizes. HOST is read once, when the class loads, from the system property "bbws.server.url";
 * each request URL is HOST + "/api/" + its name in lower case without "_URL".
 */
package com.lanbevio.baobeiwansha.util;

public class ApiConfig {

    public static final String HOST = System.getProperty("bbws.server.url", "http://localhost:8080");
    private static final String API = HOST + "/api/";

    /* GET */
    public static final String APP_VERSION_URL = API + "app_version";
    public static final String BABY_STATUS_URL = API + "baby_status";
    public static final String BANNERS_URL = API + "banners";
    public static final String FORUM_ACTIONS_URL = API + "forum_actions";
    public static final String FORUM_ADD_URL = API + "forum_add";
    public static final String FORUM_COMMENTS_URL = API + "forum_comments";
    public static final String FORUM_DETAIL_URL = API + "forum_detail";
    public static final String FORUM_LISTS_URL = API + "forum_lists";
    public static final String LESSON_ALL_URL = API + "lesson_all";
    public static final String LESSON_CATEGORY_URL = API + "lesson_category";
    public static final String LESSON_DETAIL_URL = API + "lesson_detail";
    public static final String LESSON_SUGGESTION_URL = API + "lesson_suggestion";
    public static final String MY_COMMENTS_ALT_URL = API + "my_comments_alt";
    public static final String MY_COMMENTS_URL = API + "my_comments";
    public static final String MY_FEEDBACKS_URL = API + "my_feedbacks";
    public static final String MY_MESSAGES_URL = API + "my_messages";
    public static final String MY_POSTS_URL = API + "my_posts";
    public static final String POST_CATEGORY_URL = API + "post_category";
    public static final String POST_COMMENTS_URL = API + "post_comments";
    public static final String POST_DETAIL_URL = API + "post_detail";
    public static final String POST_PAGE1_URL = API + "post_page1";
    public static final String POST_SUGGESTION_URL = API + "post_suggestion";
    public static final String POST_TAG_URL = API + "post_tag";
    public static final String QINIU_TOKEN_URL = API + "qiniu_token";
    public static final String RED_SPOT_URL = API + "red_spot";
    public static final String SEARCH_HINT_URL = API + "search_hint";
    public static final String SEARCH_HOT_URL = API + "search_hot";
    public static final String SEARCH_URL = API + "search";
    public static final String SERIES_LIST_URL = API + "series_list";
    public static final String SERIES_URL = API + "series";
    public static final String THEME_DETAIL_URL = API + "theme_detail";
    public static final String THEME_URL = API + "theme";
    public static final String USER_BABY_URL = API + "user_baby";
    public static final String USER_SUMMARY_ALT_URL = API + "user_summary_alt";
    public static final String USER_SUMMARY_URL = API + "user_summary";
    public static final String VIDEO_MP4_URL = API + "video_mp4";
    /* POST */
    public static final String DEVICE_INFO_URL = API + "device_info";
    public static final String MOBILE_LOGIN_URL = API + "mobile_login";
    public static final String MOBILE_NEW_PASSWORD_URL = API + "mobile_new_password";
    public static final String MOBILE_REGISTER_URL = API + "mobile_register";
    public static final String NOTIFICATION_ID_URL = API + "notification_id";
    public static final String RECORD_LOGIN_URL = API + "record_login";
    public static final String REGISTER_OR_LOGIN_URL = API + "register_or_login";
    public static final String SMS_CODE_URL = API + "sms_code";
    public static final String UNREG_BABY_URL = API + "unreg_baby";
    /* query plus POST body */
    public static final String MY_COLLECTIONS_URL = API + "my_collections";
    public static final String POST_ACTIONS_URL = API + "post_actions";
    public static final String LESSON_MINE_URL = API + "lesson_mine";

    /* SDK keys (they only reach the SDK stand-ins) */
    public static final String QQ_APP_ID = "qq-app-id";
    public static final String QQ_APP_SECRET = "qq-app-secret";
    public static final String WX_APP_ID = "wx-app-id";
    public static final String WX_APP_SECRET = "wx-app-secret";
    /**
     * Same string as WX_APP_ID, so changing WX_APP_ID changes this too.
     */
    public static final String WECHAT_APP_ID = WX_APP_ID;
    /**
     * Same string as WX_APP_SECRET; the two cannot differ.
     */
    public static final String SHARE_SECRET_A = WX_APP_SECRET;
    public static final String OTHER_APP_ID = "other-app-id";
    public static final String SHARE_SECRET_C = "other-app-key";
    public static final String SHARE_SECRET_D = "other-app-secret";
    public static final String XIAOMI_APP_ID = "xiaomi-app-id";
    public static final String XIAOMI_APP_KEY = "xiaomi-app-key";

    /* app identity */
    public static final String APP_PACKAGE_NAME = "com.lanbevio.baobeiwansha";
    public static final String OS_NAME = "android";

    /* URI prefixes (Universal Image Loader schemes) */
    public static final String FILE_URI_PREFIX = "file://";
    public static final String DRAWABLE_URI_PREFIX = "drawable://";

    /* prefixes of the upload keys: prefix + userId + "_" + time */
    public static final String AVATAR_PREFIX = "avatar_";
    public static final String COMMENT_PREFIX = "comment_";
    public static final String IMAGE_PREFIX = "image_";

    /* directories under FileUtils.getSDCardPath() */
    public static final String CROP_DIR = "baobeiwansha/crop";
    public static final String CASH_IMAGE_DIR = "baobeiwansha/cache";

    /* page sizes and limits */
    public static final int COUNT_EIGHT = 8;
    public static final int COUNT_NINE = 9;
    /**
     * Page size for CollectionHandler and CommentHandler: a reply of at least 10 items makes them
     * ask for the next page.
     */
    public static final int COUNT_TEN = 10;
}
