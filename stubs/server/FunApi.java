/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the fun screens — the
 * feed (banners, themes, videos, posters, the lesson card) by the baby's age, post lists by theme,
 * tag, category, suggestion and search, the post detail with its comments, stars and collections,
 * and the baby's growth status with the bell's red dot. The content comes from the keys "banners",
 * "themes", "posts", "posters", "funVideos", "tags", "searchHot" and "babyStatus" of seed.json; each
 * item has an age range in months (age_begin..age_end, -1..-1 for a guest without a baby). Stars,
 * collections, comments and the babies whose status was seen are kept here in memory. Pictures of
 * the seed are plain PNGs served under /fun/pic/<name>.png.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FunApi {

    /** Lists page by 10 (ApiConfig.COUNT_TEN); the feed gives 2 themes a page (the app asks again while a page has any). */
    static final int PAGE = 10;
    static final int FEED_THEMES = 2;
    /** Oldest age in months the content is made for; older babies get the oldest content. */
    static final int MAX_AGE = 36;

    static final String[] CATEGORIES = {"", "游戏", "玩具", "童书", "视频", "音频", "APP"};
    /** The names FunDetailActivity knows a post's category by. */
    static final String[] CATEGORY_NAMES = {"", "game", "toy", "book", "video", "audio", "app"};

    /** Collected post ids of each user, oldest first. */
    static final Map<Long, Set<Long>> collections = new LinkedHashMap<>();
    /** Starred post ids of each user. */
    static final Map<Long, Set<Long>> stars = new LinkedHashMap<>();
    /** Comments of each post, newest first. */
    static final Map<Long, List<ForumApi.Comment>> comments = new LinkedHashMap<>();
    /** Babies whose growth status was opened (the bell's red dot is off for them). */
    static final Set<Long> statusSeen = new HashSet<>();

    private static State state;
    private static String base;
    private static final Map<Long, JSONObject> posts = new LinkedHashMap<>();
    private static final Map<String, String> pictures = new LinkedHashMap<>();

    /** The post ids a user has collected, newest first (MineApi lists them). */
    public static List<Long> collections(long userId) {
        List<Long> ids = new ArrayList<>(collectionsOf(userId));
        java.util.Collections.reverse(ids);
        return ids;
    }

    /** A post as the lists show it (FunPost fields), or null when there is no such post. */
    public static JSONObject post(long postId, long userId) {
        JSONObject post = posts.get(postId);
        return post == null ? null : postBean(post, userId);
    }

    /** The comments a user wrote on posts, newest first: post_id, post_title, post_type 0, comment_id, comment_content. */
    public static List<JSONObject> userComments(long userId) {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Long, List<ForumApi.Comment>> entry : comments.entrySet()) {
            for (ForumApi.Comment comment : entry.getValue()) {
                if (comment.userId == userId) {
                    JSONObject bean = ForumApi.comment(comment);
                    bean.put("post_id", entry.getKey());
                    bean.put("post_title", posts.get(entry.getKey()).getString("post_title"));
                    bean.put("post_type", 0);
                    bean.put("time", comment.time);
                    list.add(bean);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    static void register(AppServer server) {
        state = server.state;
        base = server.url();
        collections.clear();
        stars.clear();
        comments.clear();
        statusSeen.clear();
        posts.clear();
        pictures.clear();
        JSONArray seedPosts = state.seedArray("posts");
        for (int i = 0; i < seedPosts.size(); i++) {
            JSONObject post = seedPosts.getJSONObject(i);
            posts.put(post.getLong("post_id"), post);
            picture(server, "post_" + post.getLong("post_id"), 300, 300, post.getString("color"));
        }
        for (String kind : new String[]{"banners", "themes", "posters"}) {
            JSONArray items = state.seedArray(kind);
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                boolean wide = !kind.equals("themes");
                picture(server, kind + "_" + i, wide ? 640 : 300, wide ? 280 : 300, item.getString("color"));
                String link = item.getString("banner_h5_link");
                if (link != null && link.startsWith("/")) {
                    String page = "<html><body><h1>" + item.getString("banner_name") + "</h1></body></html>";
                    server.route(link, request -> page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        JSONArray videos = state.seedArray("funVideos");
        for (int i = 0; i < videos.size(); i++) {
            JSONArray content = videos.getJSONObject(i).getJSONArray("content");
            for (int j = 0; j < content.size(); j++) {
                JSONObject item = content.getJSONObject(j);
                picture(server, "series_" + item.getLong("series_id"), 300, 300, item.getString("color"));
            }
        }

        server.route("/api/banners", FunApi::banners);
        server.route("/api/post_page1", FunApi::feed);
        server.route("/api/red_spot", FunApi::redSpot);
        server.route("/api/baby_status", FunApi::babyStatus);
        server.route("/api/theme", FunApi::themes);
        server.route("/api/theme_detail", FunApi::themeDetail);
        server.route("/api/post_tag", FunApi::byTag);
        server.route("/api/post_category", FunApi::byCategory);
        server.route("/api/post_suggestion", FunApi::suggestion);
        server.route("/api/post_detail", FunApi::detail);
        server.route("/api/post_comments", FunApi::postComments);
        server.route("/api/post_actions", FunApi::actions);
        server.route("/api/my_collections", FunApi::myCollections);
        server.route("/api/search_hot", FunApi::searchHot);
        server.route("/api/search_hint", FunApi::searchHint);
        server.route("/api/search", FunApi::search);
    }

    // ---- the feed ----

    /** BANNERS_URL: userid, age, idfa, channelname → List<Banner> for the age. */
    static Object banners(AppServer.Request request) {
        int age = age(request);
        List<JSONObject> list = new ArrayList<>();
        JSONArray banners = state.seedArray("banners");
        for (int i = 0; i < banners.size(); i++) {
            JSONObject item = banners.getJSONObject(i);
            if (fits(item, age)) {
                JSONObject banner = copy(item, "banner_id", "banner_name", "banner_type", "banner_post_id", "banner_tag_id");
                banner.put("banner_image_url", pictures.get("banners_" + i));
                String link = item.getString("banner_h5_link");
                banner.put("banner_h5_link", link != null && link.startsWith("/") ? base + link + "?from=banner" : link);
                list.add(banner);
            }
        }
        return list;
    }

    /**
     * POST_PAGE1_URL: idfa, userid, age, page → SenseResponseBean: the page's themes with their posts; on page 1
     * also the video sections and the poster of the age; on every page the lesson card (the device's last lesson,
     * from LessonApi; empty before any, so the app offers the recommended lessons). An empty theme list ends the paging.
     */
    static Object feed(AppServer.Request request) {
        int age = age(request);
        int page = (int) request.longParam("page", 1);
        long userId = request.longParam("userid", 0);
        List<JSONObject> themes = new ArrayList<>();
        for (JSONObject theme : matching("themes", age)) {
            JSONObject bean = copy(theme, "theme_id", "theme_title");
            List<JSONObject> postsInfo = new ArrayList<>();
            JSONArray ids = theme.getJSONArray("posts");
            for (int i = 0; i < ids.size(); i++) {
                postsInfo.add(postBean(posts.get(ids.getLong(i)), userId));
            }
            bean.put("posts_info", postsInfo);
            themes.add(bean);
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("themes", ForumApi.page(themes, page, FEED_THEMES));
        List<JSONObject> videos = new ArrayList<>();
        if (page == 1) {
            for (JSONObject section : matching("funVideos", age)) {
                List<JSONObject> content = new ArrayList<>();
                JSONArray items = section.getJSONArray("content");
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = copy(items.getJSONObject(i), "series_id", "series_name", "app_id");
                    item.put("series_picurl", pictures.get("series_" + item.getLong("series_id")));
                    content.add(item);
                }
                JSONObject video = new JSONObject(new LinkedHashMap<String, Object>());
                video.put("title", section.getString("title"));
                video.put("content", content);
                videos.add(video);
            }
            JSONArray posters = state.seedArray("posters");
            for (int i = 0; i < posters.size(); i++) {
                if (fits(posters.getJSONObject(i), age)) {
                    JSONObject poster = copy(posters.getJSONObject(i), "poster_id", "poster_title");
                    poster.put("poster_img", pictures.get("posters_" + i));
                    reply.put("posters", poster);
                    break;
                }
            }
        }
        reply.put("videos", videos);
        JSONObject lesson = LessonApi.lessonCard(request.param("idfa", ""));
        reply.put("lessons", lesson != null ? lesson : new JSONObject());
        return reply;
    }

    /** RED_SPOT_URL: babyid, idfa → {show_redspot}: 1 until the baby's growth status has been opened. */
    static Object redSpot(AppServer.Request request) {
        long babyId = request.longParam("babyid", 0);
        Map<String, Integer> reply = new LinkedHashMap<>();
        reply.put("show_redspot", baby(babyId) != null && !statusSeen.contains(babyId) ? 1 : 0);
        return reply;
    }

    /** BABY_STATUS_URL: idfa, babyid → ConditionResponse: the baby, the messages of its age and posts that suit it. */
    static Object babyStatus(AppServer.Request request) throws AppServer.ApiError {
        long babyId = request.longParam("babyid", 0);
        Map<?, ?> baby = baby(babyId);
        if (baby == null) {
            throw new AppServer.ApiError("404", "宝贝不存在");
        }
        statusSeen.add(babyId);
        int age = clamp(months(baby.get("baby_birthday")));
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("baby", baby);
        List<JSONObject> status = matching("babyStatus", age);
        reply.put("summary_message", status.isEmpty() ? "" : status.get(0).getString("summary_message"));
        reply.put("detail_message", status.isEmpty() ? "" : status.get(0).getString("detail_message"));
        List<JSONObject> suitable = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (fits(post, age) && suitable.size() < 6) {
                suitable.add(postBean(post, request.longParam("userid", 0)));
            }
        }
        reply.put("suitable_posts", suitable);
        return reply;
    }

    // ---- post lists ----

    /** THEME_URL: userid, age, accesstoken, page → List<ThemeInfo>: the themes of the age and the general ones (all for a guest). */
    static Object themes(AppServer.Request request) {
        int age = age(request);
        List<JSONObject> list = new ArrayList<>();
        JSONArray themes = state.seedArray("themes");
        for (int i = 0; i < themes.size(); i++) {
            JSONObject theme = themes.getJSONObject(i);
            if (age == -1 || fits(theme, age) || fits(theme, -1)) {
                JSONObject info = copy(theme, "theme_id", "theme_title", "theme_excerpt");
                info.put("theme_image", pictures.get("themes_" + i));
                list.add(info);
            }
        }
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /** THEME_DETAIL_URL: userid, themeid, age, page, age_range_begin, age_range_end → List<FunPost>. */
    static Object themeDetail(AppServer.Request request) throws AppServer.ApiError {
        long themeId = request.longParam("themeid", 0);
        JSONArray themes = state.seedArray("themes");
        for (int i = 0; i < themes.size(); i++) {
            if (themes.getJSONObject(i).getLongValue("theme_id") == themeId) {
                List<JSONObject> list = new ArrayList<>();
                JSONArray ids = themes.getJSONObject(i).getJSONArray("posts");
                for (int j = 0; j < ids.size(); j++) {
                    list.add(posts.get(ids.getLong(j)));
                }
                return list(request, list);
            }
        }
        throw new AppServer.ApiError("404", "专题不存在");
    }

    /** POST_TAG_URL: tagid (+ age, page, age range) → List<FunPost> with the tag. */
    static Object byTag(AppServer.Request request) {
        long tagId = request.longParam("tagid", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (post.getJSONArray("tags").contains((int) tagId)) {
                list.add(post);
            }
        }
        return list(request, list);
    }

    /** POST_CATEGORY_URL: categoryid (+ age, page, age range) → List<FunPost> of the category. */
    static Object byCategory(AppServer.Request request) {
        long categoryId = request.longParam("categoryid", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (post.getLongValue("post_category_id") == categoryId) {
                list.add(post);
            }
        }
        return list(request, list);
    }

    /** POST_SUGGESTION_URL: userid, age, page → List<FunPost> that suit the age ("今天玩啥"), the general ones included. */
    static Object suggestion(AppServer.Request request) {
        int age = age(request);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (fits(post, age) || fits(post, -1)) {
                list.add(postBean(post, request.longParam("userid", 0)));
            }
        }
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /** SEARCH_HOT_URL → List<{tag}>: the hot search words. */
    static Object searchHot(AppServer.Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        JSONArray words = state.seedArray("searchHot");
        for (int i = 0; i < words.size(); i++) {
            list.add(tag(words.getString(i)));
        }
        return list;
    }

    /** SEARCH_HINT_URL: words → List<{tag}>: tags and post titles that hold the words. */
    static Object searchHint(AppServer.Request request) {
        String words = request.param("words", "").trim();
        Set<String> hints = new LinkedHashSet<>();
        if (!words.isEmpty()) {
            JSONArray tags = state.seedArray("tags");
            for (int i = 0; i < tags.size(); i++) {
                if (tags.getJSONObject(i).getString("tag").contains(words)) {
                    hints.add(tags.getJSONObject(i).getString("tag"));
                }
            }
            for (JSONObject post : posts.values()) {
                if (post.getString("post_title").contains(words)) {
                    hints.add(post.getString("post_title"));
                }
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String hint : hints) {
            if (list.size() < PAGE) {
                list.add(tag(hint));
            }
        }
        return list;
    }

    /** SEARCH_URL: words (body) + page, age range → List<FunPost> whose title, excerpt or tags hold any of the words. */
    static Object search(AppServer.Request request) {
        String[] words = request.param("words", "").trim().split("\\s+");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            StringBuilder text = new StringBuilder(post.getString("post_title")).append(' ').append(post.getString("post_excerpt"));
            for (JSONObject tag : tags(post)) {
                text.append(' ').append(tag.getString("tag"));
            }
            for (String word : words) {
                if (!word.isEmpty() && text.indexOf(word) >= 0) {
                    list.add(post);
                    break;
                }
            }
        }
        return list(request, list);
    }

    // ---- one post ----

    /** POST_DETAIL_URL: userid, accesstoken, bbwspostid → FunDetail. */
    static Object detail(AppServer.Request request) throws AppServer.ApiError {
        JSONObject post = find(request.longParam("bbwspostid", 0));
        long userId = request.longParam("userid", 0);
        JSONObject detail = postBean(post, userId);
        detail.remove("post_tags");
        detail.put("post_content", post.getString("content"));
        detail.put("post_comment_count", commentsOf(post.getLongValue("post_id")).size());
        detail.put("post_star_count", starCount(post));
        detail.put("category_name", CATEGORY_NAMES[post.getIntValue("post_category_id")]);
        List<JSONObject> links = new ArrayList<>();
        JSONArray seedLinks = post.getJSONArray("links");
        for (int i = 0; seedLinks != null && i < seedLinks.size(); i++) {
            links.add(seedLinks.getJSONObject(i));
        }
        detail.put("post_action_links", links);
        List<JSONObject> recommends = new ArrayList<>();
        for (JSONObject other : posts.values()) {
            if (other != post && recommends.size() < 3 && other.getIntValue("age_begin") == post.getIntValue("age_begin")) {
                JSONObject bean = copy(other, "post_id", "post_title", "post_category_id");
                bean.put("post_cover_image", pictures.get("post_" + other.getLong("post_id")));
                bean.put("post_category", CATEGORIES[other.getIntValue("post_category_id")]);
                recommends.add(bean);
            }
        }
        detail.put("post_recommends", recommends);
        return detail;
    }

    /** POST_COMMENTS_URL: bbwspostid, page → List<Comment>, newest first. */
    static Object postComments(AppServer.Request request) throws AppServer.ApiError {
        JSONObject post = find(request.longParam("bbwspostid", 0));
        List<JSONObject> list = new ArrayList<>();
        for (ForumApi.Comment comment : ForumApi.page(commentsOf(post.getLongValue("post_id")), (int) request.longParam("page", 1), PAGE)) {
            list.add(ForumApi.comment(comment));
        }
        return list;
    }

    /**
     * POST_ACTIONS_URL: userid, accesstoken, bbwspostid, bbwscommentid; body type (post / comment), action:
     * collect, star, unstar, or comment (words, imageid; with type comment a reply to bbwscommentid).
     */
    static Object actions(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        JSONObject post = find(request.longParam("bbwspostid", 0));
        long postId = post.getLongValue("post_id");
        String action = request.param("action", "");
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("post_id", postId);
        switch (action) {
            case "collect":
                collectionsOf(user.id).add(postId);
                reply.put("post_collect_flag", true);
                reply.put("post_collect_count", collectCount(post));
                return reply;
            case "star":
            case "unstar":
                Set<Long> starred = stars.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
                if (action.equals("star")) {
                    starred.add(postId);
                } else {
                    starred.remove(postId);
                }
                reply.put("post_star_flag", starred.contains(postId));
                reply.put("post_star_count", starCount(post));
                return reply;
            case "comment":
                String words = request.param("words", "");
                ForumApi.Picture picture = ForumApi.uploadedPictures.get(request.longParam("imageid", 0));
                if (words.trim().isEmpty() && picture == null) {
                    throw new AppServer.ApiError("400", "请输入评论内容或者图片");
                }
                ForumApi.Comment comment = new ForumApi.Comment();
                comment.id = state.nextId();
                comment.userId = user.id;
                comment.userName = ForumApi.name(user);
                comment.userIcon = user.iconUrl;
                comment.content = words;
                comment.picture = picture;
                comment.time = System.currentTimeMillis();
                if ("comment".equals(request.param("type"))) {
                    comment.parent = comment(postId, request.longParam("bbwscommentid", 0));
                }
                commentsOf(postId).add(0, comment);
                return ForumApi.comment(comment);
            default:
                throw new AppServer.ApiError("400", "unknown action: " + action);
        }
    }

    /**
     * MY_COLLECTIONS_URL: GET userid, accesstoken, page → List<Collection> (post_type 0, post_id, post_title,
     * post_excerpt, post_image), newest first; POST postid, action delect (or delete) → un-collects the post.
     */
    static Object myCollections(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        if ("POST".equals(request.method)) {
            String action = request.param("action", "");
            if (!action.equals("delect") && !action.equals("delete")) {
                throw new AppServer.ApiError("400", "unknown action: " + action);
            }
            collectionsOf(user.id).remove(request.longParam("postid", 0));
            return null;
        }
        List<JSONObject> list = new ArrayList<>();
        for (long postId : collections(user.id)) {
            JSONObject post = posts.get(postId);
            JSONObject bean = copy(post, "post_id", "post_title", "post_excerpt");
            bean.put("post_type", 0);
            bean.put("post_image", pictures.get("post_" + postId));
            list.add(bean);
        }
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /** MY_COMMENTS_ALT_URL with type 0 (ForumApi answers the URL): deletes one's own comment (postid, commentid) of a post. */
    public static Object deletePostComment(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        JSONObject post = find(request.longParam("postid", 0));
        ForumApi.Comment comment = comment(post.getLongValue("post_id"), request.longParam("commentid", 0));
        if (comment.userId != user.id) {
            throw new AppServer.ApiError("403", "只能删除自己的评论");
        }
        commentsOf(post.getLongValue("post_id")).remove(comment);
        return null;
    }

    // ---- state and helpers ----

    static JSONObject find(long postId) throws AppServer.ApiError {
        JSONObject post = posts.get(postId);
        if (post == null) {
            throw new AppServer.ApiError("404", "文章不存在");
        }
        return post;
    }

    static ForumApi.Comment comment(long postId, long commentId) throws AppServer.ApiError {
        for (ForumApi.Comment comment : commentsOf(postId)) {
            if (comment.id == commentId) {
                return comment;
            }
        }
        throw new AppServer.ApiError("404", "评论已删除");
    }

    static List<ForumApi.Comment> commentsOf(long postId) {
        return comments.computeIfAbsent(postId, k -> new ArrayList<>());
    }

    static Set<Long> collectionsOf(long userId) {
        return collections.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    static int collectCount(JSONObject post) {
        int count = post.getIntValue("collect_count");
        for (Set<Long> ids : collections.values()) {
            count += ids.contains(post.getLong("post_id")) ? 1 : 0;
        }
        return count;
    }

    static int starCount(JSONObject post) {
        int count = post.getIntValue("star_count");
        for (Set<Long> ids : stars.values()) {
            count += ids.contains(post.getLong("post_id")) ? 1 : 0;
        }
        return count;
    }

    /** A post with the FunPost fields; the flags are those of the user the request names (0 for a guest). */
    static JSONObject postBean(JSONObject post, long userId) {
        long postId = post.getLongValue("post_id");
        JSONObject bean = copy(post, "post_id", "post_title", "post_excerpt", "post_author", "post_category_id");
        bean.put("post_cover_image", pictures.get("post_" + postId));
        bean.put("post_collect_flag", collectionsOf(userId).contains(postId));
        bean.put("post_collect_count", collectCount(post));
        bean.put("post_star_flag", stars.containsKey(userId) && stars.get(userId).contains(postId));
        bean.put("post_tags", tags(post));
        return bean;
    }

    static List<JSONObject> tags(JSONObject post) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = post.getJSONArray("tags");
        JSONArray tags = state.seedArray("tags");
        for (int i = 0; i < ids.size(); i++) {
            for (int j = 0; j < tags.size(); j++) {
                if (tags.getJSONObject(j).getLongValue("tag_id") == ids.getLongValue(i)) {
                    JSONObject tag = new JSONObject(new LinkedHashMap<String, Object>());
                    tag.put("tag", tags.getJSONObject(j).getString("tag"));
                    list.add(tag);
                }
            }
        }
        return list;
    }

    /**
     * A page of posts for the post lists: a guest (age -1) sees every post; otherwise the posts whose age range
     * meets age_range_begin..age_range_end (the age when absent), and the general ones.
     */
    static List<JSONObject> list(AppServer.Request request, List<JSONObject> all) {
        int age = age(request);
        int begin = (int) request.longParam("age_range_begin", age);
        int end = (int) request.longParam("age_range_end", age);
        long userId = request.longParam("userid", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : all) {
            boolean general = post.getIntValue("age_begin") == -1;
            if ((age == -1 && end <= 0) || general || (post.getIntValue("age_begin") <= clamp(end) && clamp(begin) <= post.getIntValue("age_end"))) {
                list.add(postBean(post, userId));
            }
        }
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /** The seed items of a kind whose age range holds the age. */
    static List<JSONObject> matching(String kind, int age) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray items = state.seedArray(kind);
        for (int i = 0; i < items.size(); i++) {
            if (fits(items.getJSONObject(i), age)) {
                list.add(items.getJSONObject(i));
            }
        }
        return list;
    }

    static boolean fits(JSONObject item, int age) {
        return item.getIntValue("age_begin") <= age && age <= item.getIntValue("age_end");
    }

    /** The age in months the request gives; -1 (no baby) stays -1, older than MAX_AGE counts as MAX_AGE. */
    static int age(AppServer.Request request) {
        return clamp((int) request.longParam("age", -1));
    }

    static int clamp(int age) {
        return age < 0 ? -1 : Math.min(age, MAX_AGE);
    }

    /** A baby of any user or guest device, by id (the JSON the baby requests keep), or null. */
    static Map<?, ?> baby(long babyId) {
        List<List<?>> lists = new ArrayList<>(state.guestBabies.values());
        for (State.User user : state.users.values()) {
            lists.add(user.babies);
        }
        for (List<?> babies : lists) {
            for (Object baby : babies) {
                Object id = ((Map<?, ?>) baby).get("baby_id");
                if (id instanceof Number && ((Number) id).longValue() == babyId) {
                    return (Map<?, ?>) baby;
                }
            }
        }
        return null;
    }

    /** Whole months from a birthday (milliseconds or a yyyy-MM-dd text) to today. */
    static int months(Object birthday) {
        Date date = null;
        if (birthday instanceof Number) {
            date = new Date(((Number) birthday).longValue());
        } else if (birthday instanceof Date) {
            date = (Date) birthday;
        } else if (birthday != null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday.toString());
            } catch (ParseException e) {
                return -1;
            }
        }
        if (date == null) {
            return -1;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        return now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH) ? months - 1 : months;
    }

    static Map<String, String> tag(String text) {
        Map<String, String> tag = new LinkedHashMap<>();
        tag.put("tag", text);
        return tag;
    }

    static JSONObject copy(JSONObject item, String... keys) {
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : keys) {
            bean.put(key, item.get(key));
        }
        return bean;
    }

    /** Serves a plain PNG of the seed under /fun/pic/<name>.png and remembers its URL by name. */
    static void picture(AppServer server, String name, int width, int height, String color) {
        String path = "/fun/pic/" + name + ".png";
        byte[] png = ForumApi.png(width, height, color == null ? "CCCCCC" : color);
        server.route(path, request -> png);
        pictures.put(name, base + path);
    }
}
