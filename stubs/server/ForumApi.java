/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the forum screens.
 * Forum posts ("广场"), their likes and comments are kept here in memory; the first posts come from
 * the "forumPosts" key of seed.json. Pictures of seeded posts are served by this class as plain PNGs
 * of the post's picture size, under /forum/pic/<name>.png (and <name>_s.png for the small one).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ForumApi {

    /** Page sizes the app pages by: the forum feed by 8 (COUNT_EIGHT), comments and my posts by 10 (COUNT_TEN). */
    static final int FEED_PAGE = 8;
    static final int PAGE = 10;

    public static class Picture {
        public long id;
        public String name;
        public String bigUrl;
        public String smallUrl;
        public int width;
        public int height;

        JSONObject toImage() {
            JSONObject image = new JSONObject(new LinkedHashMap<String, Object>());
            image.put("pic_id", id);
            image.put("pic_name", name);
            image.put("pic_image_big_url", bigUrl);
            image.put("pic_image_small_url", smallUrl);
            image.put("pic_w", width);
            image.put("pic_h", height);
            return image;
        }
    }

    public static class Comment {
        public long id;
        public long userId;
        public String userName;
        public String userIcon;
        public String content;
        public Picture picture;
        public Comment parent;
        public long time;
    }

    public static class Post {
        public long id;
        public long authorId;
        public String author;
        public String authorIcon;
        public String title;
        public String content;
        public long time;
        public final List<Picture> pictures = new ArrayList<>();
        public final Set<Long> stars = new LinkedHashSet<>();
        /** Newest first. */
        public final List<Comment> comments = new ArrayList<>();
    }

    /** All forum posts, newest first. */
    public static final List<Post> posts = new ArrayList<>();

    /** Uploaded pictures a post or comment may name by id (imageid); filled by the upload stand-in. */
    public static final Map<Long, Picture> uploadedPictures = new LinkedHashMap<>();

    private static String base;

    static void register(AppServer server) {
        base = server.url();
        posts.clear();
        JSONArray seed = server.state.seedArray("forumPosts");
        Map<Long, String> icons = new LinkedHashMap<>();
        for (int i = 0; i < seed.size(); i++) {
            JSONObject item = seed.getJSONObject(i);
            icons.put(item.getLongValue("author_id"),
                    servePicture(server, item.getString("author_icon"), 96, 96, item.getString("author_color")));
        }
        for (int i = 0; i < seed.size(); i++) {
            JSONObject item = seed.getJSONObject(i);
            Post post = new Post();
            post.id = item.getLongValue("id");
            post.authorId = item.getLongValue("author_id");
            post.author = item.getString("author");
            post.authorIcon = icons.get(post.authorId);
            post.title = item.getString("title");
            post.content = item.getString("content");
            post.time = item.getLongValue("time");
            JSONArray pictures = item.getJSONArray("pictures");
            for (int j = 0; pictures != null && j < pictures.size(); j++) {
                JSONObject p = pictures.getJSONObject(j);
                Picture picture = new Picture();
                picture.id = p.getLongValue("id");
                picture.name = p.getString("name");
                picture.width = p.getIntValue("width");
                picture.height = p.getIntValue("height");
                picture.bigUrl = servePicture(server, picture.name, picture.width, picture.height, p.getString("color"));
                picture.smallUrl = servePicture(server, picture.name + "_s", Math.max(1, picture.width / 4),
                        Math.max(1, picture.height / 4), p.getString("color"));
                post.pictures.add(picture);
            }
            JSONArray stars = item.getJSONArray("stars");
            for (int j = 0; stars != null && j < stars.size(); j++) {
                post.stars.add(stars.getLong(j));
            }
            JSONArray comments = item.getJSONArray("comments");
            for (int j = 0; comments != null && j < comments.size(); j++) {
                JSONObject c = comments.getJSONObject(j);
                Comment comment = new Comment();
                comment.id = c.getLongValue("id");
                comment.userId = c.getLongValue("user_id");
                comment.userName = c.getString("user_name");
                comment.userIcon = icons.containsKey(comment.userId) ? icons.get(comment.userId)
                        : servePicture(server, "author_" + comment.userId, 96, 96, null);
                comment.content = c.getString("content");
                comment.time = c.getLongValue("time");
                post.comments.add(comment);
            }
            posts.add(post);
        }

        server.route("/api/forum_lists", ForumApi::list);
        server.route("/api/forum_detail", ForumApi::detail);
        server.route("/api/forum_comments", ForumApi::comments);
        server.route("/api/forum_actions", ForumApi::actions);
        server.route("/api/forum_add", ForumApi::add);
        server.route("/api/my_posts", ForumApi::myPosts);
        server.route("/api/my_comments_alt", ForumApi::deleteComment);
    }

    // ---- requests ----

    /** FORUM_LISTS_URL: one page of the feed (List<SquareBean>). */
    static Object list(AppServer.Request request) {
        State.User user = request.optionalUser();
        List<JSONObject> page = new ArrayList<>();
        for (Post post : page(posts, (int) request.longParam("page", 1), FEED_PAGE)) {
            JSONObject bean = summary(post);
            bean.put("post_icon", post.authorIcon);
            bean.put("post_author", post.author);
            bean.put("post_star_flag", user != null && post.stars.contains(user.id));
            bean.put("post_comment_flag", user != null && commented(post, user.id));
            page.add(bean);
        }
        return page;
    }

    /** FORUM_DETAIL_URL: the post (SquareResponseBean); a post the server no longer has is a 404. */
    static Object detail(AppServer.Request request) throws AppServer.ApiError {
        Post post = post(request);
        State.User user = request.optionalUser();
        JSONObject bean = summary(post);
        bean.put("author_id", post.authorId);
        bean.put("post_icon", post.authorIcon);
        bean.put("post_author", post.author);
        bean.put("post_star_flag", user != null && post.stars.contains(user.id));
        return bean;
    }

    /** FORUM_COMMENTS_URL: one page of the post's comments, newest first (List<Comment>). */
    static Object comments(AppServer.Request request) throws AppServer.ApiError {
        Post post = post(request);
        List<JSONObject> page = new ArrayList<>();
        for (Comment comment : page(post.comments, (int) request.longParam("page", 1), PAGE)) {
            page.add(comment(comment));
        }
        return page;
    }

    /**
     * FORUM_ACTIONS_URL: type "post" or "comment"; action star / unstar (like), comment (words and/or
     * imageid; a reply names the comment by forumcommentid), delete (one's own comment named by
     * forumcommentid, or one's own post when forumcommentid is 0).
     */
    static Object actions(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        Post post = post(request);
        String action = request.param("action", "");
        long commentId = request.longParam("forumcommentid", 0);
        switch (action) {
            case "star":
                post.stars.add(user.id);
                return null;
            case "unstar":
                post.stars.remove(user.id);
                return null;
            case "comment": {
                String words = request.param("words", "");
                Picture picture = uploadedPictures.get(request.longParam("imageid", 0));
                if (words.isEmpty() && picture == null) {
                    throw new AppServer.ApiError("400", "请输入评论内容或者图片");
                }
                Comment comment = new Comment();
                comment.id = request.state.nextId();
                comment.userId = user.id;
                comment.userName = name(user);
                comment.userIcon = user.iconUrl;
                comment.content = words;
                comment.picture = picture;
                comment.time = System.currentTimeMillis();
                if ("comment".equals(request.param("type")) && commentId != 0) {
                    comment.parent = comment(post, commentId);
                }
                post.comments.add(0, comment);
                return comment(comment);
            }
            case "delete":
                if (commentId != 0) {
                    removeComment(post, user, commentId);
                } else {
                    removePost(post, user);
                }
                return null;
            default:
                throw new AppServer.ApiError("400", "unknown action: " + action);
        }
    }

    /** FORUM_ADD_URL: publishes a post of the user's: title, content, images = [{"imageid":"<pic_id>"}, ...]. */
    static Object add(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        String title = request.param("title", "");
        String content = request.param("content", "");
        if (title.isEmpty() || content.isEmpty()) {
            throw new AppServer.ApiError("400", "标题和正文不能为空");
        }
        Post post = new Post();
        post.id = request.state.nextId();
        post.authorId = user.id;
        post.author = name(user);
        post.authorIcon = user.iconUrl;
        post.title = title;
        post.content = content;
        post.time = System.currentTimeMillis();
        JSONArray images = JSON.parseArray(request.param("images", "[]"));
        for (int i = 0; i < images.size(); i++) {
            Picture picture = uploadedPictures.get(images.getJSONObject(i).getLongValue("imageid"));
            if (picture == null) {
                throw new AppServer.ApiError("400", "图片不存在: " + images.getJSONObject(i).getString("imageid"));
            }
            post.pictures.add(picture);
        }
        posts.add(0, post);
        JSONObject reply = new JSONObject();
        reply.put("post_id", post.id);
        return reply;
    }

    /** MY_POSTS_URL: GET lists the user's own posts (List<ShareBean>); POST deletes one (forumpostid). */
    static Object myPosts(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        if ("POST".equals(request.method)) {
            removePost(post(request), user);
            return null;
        }
        List<Post> mine = new ArrayList<>();
        for (Post post : posts) {
            if (post.authorId == user.id) {
                mine.add(post);
            }
        }
        List<JSONObject> page = new ArrayList<>();
        for (Post post : page(mine, (int) request.longParam("page", 1), PAGE)) {
            page.add(summary(post));
        }
        return page;
    }

    /**
     * MY_COMMENTS_ALT_URL: deletes one's own comment (postid, commentid); type 1 of a forum post,
     * type 0 of a post of the first tab (FunApi keeps those).
     */
    static Object deleteComment(AppServer.Request request) throws AppServer.ApiError {
        State.User user = request.user();
        if ("0".equals(request.param("type"))) {
            return FunApi.deletePostComment(request);
        }
        if (!"1".equals(request.param("type"))) {
            throw new AppServer.ApiError("400", "unknown comment type: " + request.param("type"));
        }
        Post post = find(request.longParam("postid", 0));
        removeComment(post, user, request.longParam("commentid", 0));
        return null;
    }

    // ---- state ----

    static Post post(AppServer.Request request) throws AppServer.ApiError {
        return find(request.longParam("forumpostid", 0));
    }

    static Post find(long id) throws AppServer.ApiError {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new AppServer.ApiError("404", "原帖已删除");
    }

    static Comment comment(Post post, long id) throws AppServer.ApiError {
        for (Comment comment : post.comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        throw new AppServer.ApiError("404", "评论已删除");
    }

    static void removeComment(Post post, State.User user, long id) throws AppServer.ApiError {
        Comment comment = comment(post, id);
        if (comment.userId != user.id) {
            throw new AppServer.ApiError("403", "只能删除自己的评论");
        }
        post.comments.remove(comment);
    }

    static void removePost(Post post, State.User user) throws AppServer.ApiError {
        if (post.authorId != user.id) {
            throw new AppServer.ApiError("403", "只能删除自己的帖子");
        }
        posts.remove(post);
    }

    static boolean commented(Post post, long userId) {
        for (Comment comment : post.comments) {
            if (comment.userId == userId) {
                return true;
            }
        }
        return false;
    }

    static String name(State.User user) {
        return user.nickname != null && !user.nickname.isEmpty() ? user.nickname : user.username;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The fields the feed, the detail and "my posts" share. */
    static JSONObject summary(Post post) {
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        bean.put("post_id", post.id);
        bean.put("post_title", post.title);
        bean.put("post_content", post.content);
        bean.put("post_star_count", post.stars.size());
        bean.put("post_comment_count", post.comments.size());
        List<JSONObject> images = new ArrayList<>();
        for (Picture picture : post.pictures) {
            images.add(picture.toImage());
        }
        bean.put("post_images", images);
        return bean;
    }

    static JSONObject comment(Comment comment) {
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        bean.put("comment_id", comment.id);
        bean.put("user_id", comment.userId);
        bean.put("user_name", comment.userName);
        bean.put("user_icon_big_url", comment.userIcon);
        bean.put("user_icon_small_url", comment.userIcon);
        bean.put("comment_content", comment.content);
        if (comment.picture != null) {
            bean.put("comment_pic_big_url", comment.picture.bigUrl);
            bean.put("comment_pic_small_url", comment.picture.smallUrl);
            bean.put("comment_pic_width", comment.picture.width);
            bean.put("comment_pic_height", comment.picture.height);
        }
        if (comment.parent != null) {
            bean.put("comment_parent_id", comment.parent.id);
            bean.put("comment_parent_content", comment.parent.userName + ":" + comment.parent.content);
        }
        return bean;
    }

    // ---- pictures of the seed ----

    /** Serves a plain PNG of the given size and colour under /forum/pic/<name>.png; returns its URL. */
    static String servePicture(AppServer server, String name, int width, int height, String color) {
        if (name == null) {
            return null;
        }
        String path = "/forum/pic/" + name + ".png";
        byte[] png = png(width, height, color == null ? "CCCCCC" : color);
        server.route(path, request -> png);
        return base + path;
    }

    static byte[] png(int width, int height, String color) {
        int rgb = Integer.parseInt(color, 16);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater(9);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                    (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
