/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the mine screens. The
 * account update (and the share reward's gold), the babies of a user or of a guest device, the
 * user's comments, messages and feedback, and the about page. Collections (FunApi) and the user's
 * forum posts (ForumApi) are answered where that content is kept.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MineApi {

    /** The lists of the mine screens page by 10 (ApiConfig.COUNT_TEN). */
    static final int PAGE = 10;
    /** The most gold one reward may add (RewardActivity asks for 50 a share). */
    static final int MAX_REWARD = 50;

    /** Feedback sent from the settings screen: words, contact, user_id (0 for a guest), date. */
    public static final List<JSONObject> feedbacks = new ArrayList<>();
    /** The keys of the messages each user has listed (read). */
    static final Map<Long, Set<String>> readMessages = new LinkedHashMap<>();

    private static String base;
    /** The about page's path (AboutActivity loads it from the server's address). */
    static final String ABOUT_PATH = "/www/index.php/Home/othersetting/aboutus.html";

    static void register(AppServer server) {
        base = server.url();
        server.route("/api/user_summary_alt", MineApi::updateUser);
        server.route("/api/user_baby", MineApi::userBaby);
        server.route("/api/unreg_baby", MineApi::unregBaby);
        server.route("/api/my_comments", MineApi::myComments);
        server.route("/api/my_messages", MineApi::myMessages);
        server.route("/api/my_feedbacks", MineApi::myFeedbacks);
        byte[] about = page("关于我们", server.state.seed.getString("about"));
        server.route(ABOUT_PATH, request -> about);
        for (Object item : server.state.seedArray("mineMessages")) {
            JSONObject message = (JSONObject) item;
            if (message.containsKey("page")) {
                byte[] page = page(message.getString("message_title"), message.getString("page"));
                server.route("/mine/message_" + message.getLongValue("message_id") + ".html", request -> page);
            }
        }
    }

    /** A plain web page: a heading and a paragraph. */
    private static byte[] page(String heading, String text) {
        return ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + heading + "</h3><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The user as the app parses it (bean/UserDetail), with the counts the mine tab shows. */
    public static JSONObject userDetail(State state, State.User user) {
        JSONObject detail = AccountApi.userDetail(user);
        detail.put("collect_count", FunApi.collections(user.id).size());
        detail.put("comment_count", comments(user).size());
        detail.put("message_count", messages(state, user).size());
        return detail;
    }

    /**
     * USER_SUMMARY_ALT_URL: POST (query userid, accesstoken) action=update with username, usergender,
     * usericonid (an uploaded picture's pic_id; 0 keeps the avatar) and gold → the user (UserDetail).
     * Gold may grow by at most one share reward at a time.
     */
    static Object updateUser(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        if (!"update".equals(request.param("action"))) {
            throw new AppServer.ApiError("400", "不支持的操作: " + request.param("action"));
        }
        String name = request.param("username");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new AppServer.ApiError("400", "请输入昵称");
            }
            user.nickname = name.trim();
        }
        if (request.param("usergender") != null) {
            user.gender = gender(request.param("usergender"), user.gender);
        }
        ForumApi.Picture picture = ForumApi.uploadedPictures.get(request.longParam("usericonid", 0));
        if (picture != null) {
            user.iconUrl = picture.bigUrl;
        }
        if (request.param("gold") != null) {
            long gold = request.longParam("gold", -1);
            if (gold < 0 || gold > user.gold + MAX_REWARD) {
                throw new AppServer.ApiError("400", "金币数不对");
            }
            user.gold = (int) gold;
        }
        return userDetail(request.state, user);
    }

    /**
     * USER_BABY_URL: POST (query userid, accesstoken) action add, update or delete with babyid,
     * babyname, babybirthday (yyyy-MM-dd), babygender, babyiconid, usergender → the baby (BabyBean).
     * An add naming a guest device's baby by babyid moves that baby into the account (the upload
     * after a login); any other add makes a new baby from the fields.
     */
    static Object userBaby(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        String action = request.param("action", "");
        long babyId = request.longParam("babyid", 0);
        if (action.equals("add") && babyId != 0) {
            for (List<JSONObject> babies : request.state.guestBabies.values()) {
                for (JSONObject baby : babies) {
                    if (babyId == baby.getLongValue("baby_id")) {
                        babies.remove(baby);
                        user.babies.add(baby);
                        return baby;
                    }
                }
            }
        }
        JSONObject baby = babyAction(request, user.babies, action);
        if (!action.equals("delete") && !request.param("usergender", "").isEmpty()) {
            user.gender = gender(request.param("usergender"), user.gender);
        }
        return baby;
    }

    /** UNREG_BABY_URL: POST idfa, action add, update or delete and the baby fields → the baby of the guest device. */
    static Object unregBaby(AppServer.Request request) throws AppServer.ApiError {
        String idfa = request.param("idfa", "");
        if (idfa.isEmpty()) {
            throw new AppServer.ApiError("400", "缺少设备标识");
        }
        List<JSONObject> babies = request.state.guestBabies.get(idfa);
        if (babies == null) {
            babies = new ArrayList<>();
            request.state.guestBabies.put(idfa, babies);
        }
        return babyAction(request, babies, request.param("action", ""));
    }

    static JSONObject babyAction(AppServer.Request request, List<JSONObject> babies, String action) throws AppServer.ApiError {
        if (action.equals("add")) {
            JSONObject baby = new JSONObject(new LinkedHashMap<String, Object>());
            baby.put("baby_id", request.state.nextId());
            fillBaby(request, baby);
            babies.add(baby);
            return baby;
        }
        if (!action.equals("update") && !action.equals("delete")) {
            throw new AppServer.ApiError("400", "不支持的操作: " + action);
        }
        long babyId = request.longParam("babyid", 0);
        for (JSONObject baby : babies) {
            if (baby.getLongValue("baby_id") == babyId) {
                if (action.equals("delete")) {
                    babies.remove(baby);
                } else {
                    fillBaby(request, baby);
                }
                return baby;
            }
        }
        throw new AppServer.ApiError("404", "没有找到这个宝贝");
    }

    static void fillBaby(AppServer.Request request, JSONObject baby) throws AppServer.ApiError {
        String name = request.param("babyname", "").trim();
        if (name.isEmpty()) {
            throw new AppServer.ApiError("400", "请输入小朋友的名字");
        }
        String birthday = request.param("babybirthday", "");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            format.parse(birthday);
        } catch (java.text.ParseException e) {
            throw new AppServer.ApiError("400", "选择小朋友出生日期");
        }
        int gender = (int) request.longParam("babygender", 1);
        if (gender < 0 || gender > 2) {
            throw new AppServer.ApiError("400", "性别不对: " + gender);
        }
        baby.put("baby_name", name);
        baby.put("baby_birthday", birthday);
        baby.put("baby_gender", gender);
        String iconId = request.param("babyiconid", "");
        ForumApi.Picture picture = iconId.matches("\\d+") ? ForumApi.uploadedPictures.get(Long.parseLong(iconId)) : null;
        if (picture != null) {
            baby.put("baby_icon_id", iconId);
            baby.put("baby_icon_big_url", picture.bigUrl);
            baby.put("baby_icon_small_url", picture.smallUrl);
        }
    }

    /**
     * MY_COMMENTS_URL: GET userid, accesstoken, page → List<MyCommentBean>: the user's comments on
     * posts (post_type 0) and forum posts (post_type 1), newest first.
     */
    static Object myComments(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        return ForumApi.page(comments(user), (int) request.longParam("page", 1), PAGE);
    }

    static List<JSONObject> comments(State.User user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : FunApi.userComments(user.id)) {
            JSONObject post = FunApi.post(comment.getLongValue("post_id"), user.id);
            list.add(myComment(comment, 0, post == null ? null : post.getString("post_cover_image")));
        }
        for (ForumApi.Post post : ForumApi.posts) {
            for (ForumApi.Comment comment : post.comments) {
                if (comment.userId == user.id) {
                    JSONObject bean = ForumApi.comment(comment);
                    bean.put("post_id", post.id);
                    bean.put("post_title", post.title);
                    bean.put("time", comment.time);
                    list.add(myComment(bean, 1, post.pictures.isEmpty() ? null : post.pictures.get(0).smallUrl));
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    static JSONObject myComment(JSONObject comment, int type, String image) {
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        bean.put("post_type", type);
        bean.put("post_id", comment.getLongValue("post_id"));
        bean.put("comment_id", comment.getLongValue("comment_id"));
        bean.put("post_title", comment.getString("post_title"));
        bean.put("comment_content", comment.getString("comment_content"));
        bean.put("comment_date", date(comment.getLongValue("time")));
        bean.put("post_image", image);
        bean.put("time", comment.getLongValue("time"));
        return bean;
    }

    /**
     * MY_MESSAGES_URL: GET userid, accesstoken, page → List<MessageBean>, newest first: comments on
     * the user's forum posts and replies to the user's comments (message_type 1 for the forum, 0 for
     * posts), and the notices of the seed (type 0 a post, type 2 a web page). Listing marks them read.
     */
    static Object myMessages(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        List<JSONObject> page = ForumApi.page(messages(request.state, user), (int) request.longParam("page", 1), PAGE);
        Set<String> read = readMessages.get(user.id);
        if (read == null) {
            read = new HashSet<>();
            readMessages.put(user.id, read);
        }
        for (JSONObject message : page) {
            message.put("did_read", read.contains(message.getString("key")) ? 1 : 0);
            read.add(message.getString("key"));
        }
        return page;
    }

    static List<JSONObject> messages(State state, State.User user) {
        List<JSONObject> list = new ArrayList<>();
        for (ForumApi.Post post : ForumApi.posts) {
            for (ForumApi.Comment comment : post.comments) {
                if (comment.userId == user.id) {
                    continue;
                }
                if (comment.parent != null && comment.parent.userId == user.id) {
                    list.add(message(1, post.id, comment, "回复了你的评论：" + comment.content));
                } else if (comment.parent == null && post.authorId == user.id) {
                    list.add(message(1, post.id, comment, "评论了你的帖子：" + comment.content));
                }
            }
        }
        for (Map.Entry<Long, List<ForumApi.Comment>> entry : FunApi.comments.entrySet()) {
            for (ForumApi.Comment comment : entry.getValue()) {
                if (comment.userId != user.id && comment.parent != null && comment.parent.userId == user.id) {
                    list.add(message(0, entry.getKey(), comment, "回复了你的评论：" + comment.content));
                }
            }
        }
        for (Object item : state.seedArray("mineMessages")) {
            JSONObject notice = (JSONObject) item;
            JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
            message.put("key", "notice_" + notice.getLongValue("message_id"));
            message.put("message_type", notice.getIntValue("message_type"));
            message.put("post_id", notice.getLongValue("post_id"));
            message.put("url", notice.containsKey("page")
                    ? base + "/mine/message_" + notice.getLongValue("message_id") + ".html" : null);
            message.put("user_id_from", 0);
            message.put("user_name_from", notice.getString("user_name_from"));
            message.put("message_title", notice.getString("message_title"));
            message.put("message_icon", null);
            message.put("time", notice.getLongValue("time"));
            message.put("message_date", date(notice.getLongValue("time")));
            list.add(message);
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    static JSONObject message(int type, long postId, ForumApi.Comment comment, String title) {
        JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
        message.put("key", "comment_" + comment.id);
        message.put("message_type", type);
        message.put("post_id", postId);
        message.put("user_id_from", comment.userId);
        message.put("user_name_from", comment.userName);
        message.put("message_title", title);
        message.put("message_icon", comment.userIcon);
        message.put("time", comment.time);
        message.put("message_date", date(comment.time));
        return message;
    }

    /**
     * MY_FEEDBACKS_URL: POST (query userid, accesstoken; a guest sends userid 0) words and contact
     * (empty or an 11-digit phone number) → the feedback kept.
     */
    static Object myFeedbacks(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.optionalUser();
        if (user == null && request.longParam("userid", 0) != 0) {
            throw new AppServer.ApiError("401", "登录已过期，请重新登录");
        }
        String words = request.param("words", "").trim();
        if (words.isEmpty()) {
            throw new AppServer.ApiError("400", "请输入您的意见和想法");
        }
        String contact = request.param("contact", "").trim();
        if (!contact.isEmpty() && !contact.matches("\\d{11}")) {
            throw new AppServer.ApiError("400", "请输入11位手机号码");
        }
        JSONObject feedback = new JSONObject(new LinkedHashMap<String, Object>());
        feedback.put("feedback_id", request.state.nextId());
        feedback.put("user_id", user == null ? 0 : user.id);
        feedback.put("words", words);
        feedback.put("contact", contact);
        feedback.put("date", date(System.currentTimeMillis()));
        feedbacks.add(feedback);
        return feedback;
    }

    static int gender(String value, int def) {
        return value != null && value.matches("[012]") ? Integer.parseInt(value) : def;
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
