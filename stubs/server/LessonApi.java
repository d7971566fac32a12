/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the lesson screens — the lesson tab's
 * category rows by the baby's age, the lessons of a category, the suggested lessons, "my lessons" and the progress
 * a device reports, the lesson detail, the video series of an app and a series' videos, and the media the players
 * open. The content comes from the keys "lessonCategories", "lessons" and "series" of seed.json (ages in months);
 * the progress of each device (by idfa, the only identity these requests carry) is kept here in memory. Pictures
 * are plain PNGs under /lesson/pic/, and the lessons' pages and media under /lesson/media/; signed media links
 * (token, ts) are served without checking the signature.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LessonApi {

    /** Lists page by 10 (ApiConfig.COUNT_TEN). */
    static final int PAGE = 10;
    static final String[] MEDIA = {"", ".html", ".mp4", ".mp3", ".html"};

    /** The progress of each device by lesson id, the lesson used last at the end. */
    public static final Map<String, LinkedHashMap<Long, JSONObject>> progress = new LinkedHashMap<>();
    /** The devices that started each lesson; each adds one to the lesson's learner count. */
    static final Map<Long, Set<String>> learners = new LinkedHashMap<>();

    private static State state;
    private static String base;
    private static final Map<Long, JSONObject> lessons = new LinkedHashMap<>();
    private static final Map<Long, JSONObject> series = new LinkedHashMap<>();

    static void register(AppServer server) {
        state = server.state;
        base = server.url();
        progress.clear();
        learners.clear();
        lessons.clear();
        series.clear();
        JSONArray rows = state.seedArray("lessonCategories");
        for (int i = 0; i < rows.size(); i++) {
            JSONArray list = rows.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < list.size(); j++) {
                JSONObject category = list.getJSONObject(j);
                picture(server, "category_" + category.getLong("category_id"), 300, 300, category.getString("color"));
            }
        }
        JSONArray seedLessons = state.seedArray("lessons");
        for (int i = 0; i < seedLessons.size(); i++) {
            JSONObject lesson = seedLessons.getJSONObject(i);
            long id = lesson.getLong("lesson_id");
            lessons.put(id, lesson);
            picture(server, "lesson_" + id, 640, 280, lesson.getString("color"));
            if (lesson.getLongValue("lesson_vid") != 0) {
                media(server, "intro_" + id + ".mp4", ("intro video of lesson " + id).getBytes(StandardCharsets.UTF_8));
            }
            for (String key : new String[]{"lesson_items", "items_for_offclass"}) {
                JSONArray items = lesson.getJSONArray(key);
                for (int j = 0; items != null && j < items.size(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    picture(server, "item_" + item.getLong("item_id"), 300, 200, lesson.getString("color"));
                    media(server, item.getLong("item_id") + MEDIA[item.getIntValue("item_type")], content(item));
                }
            }
        }
        JSONArray seedSeries = state.seedArray("series");
        for (int i = 0; i < seedSeries.size(); i++) {
            JSONObject one = seedSeries.getJSONObject(i);
            long id = one.getLong("series_id");
            series.put(id, one);
            picture(server, "series_" + id, 300, 300, one.getString("color"));
            JSONArray bg = one.getJSONArray("bg_colors");
            for (int j = 0; j < bg.size(); j++) {
                picture(server, "series_bg_" + id + "_" + j, 640, 360, bg.getString(j));
            }
            JSONArray videos = one.getJSONArray("videos");
            for (int j = 0; j < videos.size(); j++) {
                picture(server, "video_" + videos.getJSONObject(j).getLong("video_id"), 300, 200, one.getString("color"));
            }
        }
        server.route("/api/lesson_all", LessonApi::all);
        server.route("/api/lesson_category", LessonApi::category);
        server.route("/api/lesson_suggestion", LessonApi::suggestion);
        server.route("/api/lesson_mine", LessonApi::mine);
        server.route("/api/lesson_detail", LessonApi::detail);
        server.route("/api/series_list", LessonApi::seriesList);
        server.route("/api/series", LessonApi::series);
        server.route("/api/video_mp4", LessonApi::videoMp4);
    }

    /** LESSON_ALL_URL: age (months, -1 without a baby) → List<LessonResponseBean>: the rows of the age. */
    static Object all(AppServer.Request request) {
        int age = (int) request.longParam("age", -1);
        List<JSONObject> reply = new ArrayList<>();
        JSONArray rows = state.seedArray("lessonCategories");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (age != -1 && (age < row.getIntValue("age_begin") || age > row.getIntValue("age_end"))) {
                continue;
            }
            List<JSONObject> list = new ArrayList<>();
            JSONArray categories = row.getJSONArray("list");
            for (int j = 0; j < categories.size(); j++) {
                JSONObject category = categories.getJSONObject(j);
                JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
                bean.put("category_id", category.getLong("category_id"));
                bean.put("category_name", category.getString("category_name"));
                bean.put("category_cover_image", pic("category_" + category.getLong("category_id")));
                list.add(bean);
            }
            JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
            bean.put("label", row.getString("label"));
            bean.put("list", list);
            reply.add(bean);
        }
        return reply;
    }

    /** LESSON_CATEGORY_URL: id, page → List<Lesson> of the category. */
    static Object category(AppServer.Request request) {
        long id = request.longParam("id", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject lesson : lessons.values()) {
            if (lesson.getLongValue("category_id") == id) {
                list.add(summary(lesson, null));
            }
        }
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /** LESSON_SUGGESTION_URL: age, page → List<Lesson> that fit the age (all for -1), most learnt first. */
    static Object suggestion(AppServer.Request request) {
        int age = (int) request.longParam("age", -1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject lesson : lessons.values()) {
            if (age == -1 || age >= lesson.getIntValue("fit_month_begin") && age <= lesson.getIntValue("fit_month_end")) {
                list.add(summary(lesson, null));
            }
        }
        list.sort((a, b) -> Integer.compare(b.getIntValue("lesson_learn_count"), a.getIntValue("lesson_learn_count")));
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /**
     * LESSON_MINE_URL. GET idfa, page, age → List<Lesson> the device has started, the one used last first, with its
     * steps. POST idfa, lesson_id, current_step_number, total_step_number, next_step_item_type, next_step_item_id →
     * records the device's step in the lesson.
     */
    static Object mine(AppServer.Request request) throws AppServer.ApiError {
        String idfa = request.param("idfa", "");
        if (idfa.isEmpty()) {
            throw new AppServer.ApiError("400", "idfa is required");
        }
        if ("POST".equals(request.method)) {
            JSONObject lesson = lesson(request.longParam("lesson_id", 0));
            int total = lesson.getJSONArray("lesson_items").size();
            int step = (int) request.longParam("current_step_number", 0);
            if (step < 1 || step > total) {
                throw new AppServer.ApiError("400", "current_step_number must be 1.." + total);
            }
            LinkedHashMap<Long, JSONObject> mine = progress.computeIfAbsent(idfa, k -> new LinkedHashMap<>());
            JSONObject record = new JSONObject(new LinkedHashMap<String, Object>());
            record.put("lesson_id", lesson.getLong("lesson_id"));
            record.put("current_step_number", step);
            record.put("total_step_number", total);
            record.put("next_step_item_type", (int) request.longParam("next_step_item_type", 0));
            record.put("next_step_item_id", (int) request.longParam("next_step_item_id", 0));
            mine.remove(lesson.getLong("lesson_id"));
            mine.put(lesson.getLong("lesson_id"), record);
            learners.computeIfAbsent(lesson.getLong("lesson_id"), k -> new HashSet<>()).add(idfa);
            return record;
        }
        List<JSONObject> list = new ArrayList<>();
        LinkedHashMap<Long, JSONObject> mine = progress.get(idfa);
        if (mine != null) {
            for (JSONObject record : mine.values()) {
                list.add(0, summary(lessons.get(record.getLong("lesson_id")), record));
            }
        }
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /** LESSON_DETAIL_URL: lesson_id, idfa → LessonDetailBean, with the step the device has reached (0: not started). */
    static Object detail(AppServer.Request request) throws AppServer.ApiError {
        JSONObject lesson = lesson(request.longParam("lesson_id", 0));
        long id = lesson.getLong("lesson_id");
        LinkedHashMap<Long, JSONObject> mine = progress.get(request.param("idfa", ""));
        JSONObject record = mine == null ? null : mine.get(id);
        JSONObject bean = summary(lesson, null);
        bean.put("fit_month_begin", lesson.getIntValue("fit_month_begin"));
        bean.put("fit_month_end", lesson.getIntValue("fit_month_end"));
        bean.put("lesson_blurry_image", pic("lesson_" + id));
        long vid = lesson.getLongValue("lesson_vid");
        bean.put("lesson_vid", vid);
        bean.put("lesson_video_id", vid);
        bean.put("lesson_video_link", vid != 0 ? base + "/lesson/media/intro_" + id + ".mp4" : "");
        bean.put("current_step_number", record == null ? 0 : record.getIntValue("current_step_number"));
        bean.put("lesson_items", items(lesson.getJSONArray("lesson_items")));
        bean.put("items_for_offclass", items(lesson.getJSONArray("items_for_offclass")));
        return bean;
    }

    /** SERIES_LIST_URL: page, app_id (0 for any) → List<VideoItem>: the app's series. */
    static Object seriesList(AppServer.Request request) {
        long appId = request.longParam("app_id", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject one : series.values()) {
            if (appId == 0 || one.getLongValue("app_id") == appId) {
                JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
                bean.put("series_id", one.getLong("series_id"));
                bean.put("app_id", one.getIntValue("app_id"));
                bean.put("series_name", one.getString("series_name"));
                bean.put("series_picurl", pic("series_" + one.getLong("series_id")));
                bean.put("series_play_count", one.getIntValue("series_play_count"));
                bean.put("series_episode_count", one.getJSONArray("videos").size());
                list.add(bean);
            }
        }
        return ForumApi.page(list, (int) request.longParam("page", 1), PAGE);
    }

    /** SERIES_URL: app_id, page, series_id → SeriesResponseBean: background pictures and the page's videos. */
    static Object series(AppServer.Request request) throws AppServer.ApiError {
        JSONObject one = series.get(request.longParam("series_id", 0));
        if (one == null) {
            throw new AppServer.ApiError("404", "没有这个系列");
        }
        long id = one.getLong("series_id");
        List<String> bgPics = new ArrayList<>();
        for (int j = 0; j < one.getJSONArray("bg_colors").size(); j++) {
            bgPics.add(pic("series_bg_" + id + "_" + j));
        }
        List<JSONObject> videos = new ArrayList<>();
        JSONArray seedVideos = one.getJSONArray("videos");
        for (int j = 0; j < seedVideos.size(); j++) {
            JSONObject video = seedVideos.getJSONObject(j);
            JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
            bean.put("video_id", video.getLong("video_id"));
            bean.put("video_name", video.getString("video_name"));
            bean.put("video_length", video.getIntValue("video_length"));
            bean.put("video_picurl", pic("video_" + video.getLong("video_id")));
            bean.put("video_series_id", id);
            bean.put("video_series_order", j + 1);
            bean.put("video_youku_vid", video.getLong("video_youku_vid"));
            bean.put("video_has_play", 0);
            videos.add(bean);
        }
        int page = (int) request.longParam("page", 1);
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("count", videos.size());
        reply.put("bg_pics", bgPics);
        reply.put("page_total", (videos.size() + PAGE - 1) / PAGE);
        reply.put("page_current", page);
        reply.put("videos", ForumApi.page(videos, page, PAGE));
        return reply;
    }

    /** VIDEO_MP4_URL: app_id, vid, token, ts → the video's stream (the signature is not checked). */
    static Object videoMp4(AppServer.Request request) throws AppServer.ApiError {
        long vid = request.longParam("vid", 0);
        for (JSONObject one : series.values()) {
            JSONArray videos = one.getJSONArray("videos");
            for (int j = 0; j < videos.size(); j++) {
                if (videos.getJSONObject(j).getLongValue("video_youku_vid") == vid) {
                    return ("video " + vid + " of series " + one.getLong("series_id")).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        throw new AppServer.ApiError("404", "没有这个视频");
    }

    /** The lesson card of the fun tab for a device: the lesson it used last, with its steps; null before any. */
    public static JSONObject lessonCard(String idfa) {
        LinkedHashMap<Long, JSONObject> mine = progress.get(idfa);
        if (mine == null || mine.isEmpty()) {
            return null;
        }
        JSONObject last = null;
        for (JSONObject record : mine.values()) {
            last = record;
        }
        return summary(lessons.get(last.getLong("lesson_id")), last);
    }

    private static JSONObject lesson(long id) throws AppServer.ApiError {
        JSONObject lesson = lessons.get(id);
        if (lesson == null) {
            throw new AppServer.ApiError("404", "课程不存在");
        }
        return lesson;
    }

    /** A Lesson bean; with a progress record also its steps and the name of the next item. */
    private static JSONObject summary(JSONObject lesson, JSONObject record) {
        long id = lesson.getLong("lesson_id");
        Set<String> devices = learners.get(id);
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        bean.put("lesson_id", id);
        bean.put("lesson_name", lesson.getString("lesson_name"));
        bean.put("lesson_excerpt", lesson.getString("lesson_excerpt"));
        bean.put("lesson_length", lesson.getIntValue("lesson_length"));
        bean.put("lesson_learn_count", lesson.getIntValue("lesson_learn_count") + (devices == null ? 0 : devices.size()));
        bean.put("lesson_cover_image", pic("lesson_" + id));
        if (record != null) {
            JSONArray items = lesson.getJSONArray("lesson_items");
            int next = record.getIntValue("next_step_item_id");
            String nextName = next >= 0 && next < items.size() ? items.getJSONObject(next).getString("item_name") : "";
            bean.put("current_step_number", record.getIntValue("current_step_number"));
            bean.put("total_step_number", record.getIntValue("total_step_number"));
            bean.put("next_step_item_name", nextName);
            bean.put("lesson_next_step", nextName);
        }
        return bean;
    }

    private static List<JSONObject> items(JSONArray seedItems) {
        List<JSONObject> list = new ArrayList<>();
        for (int j = 0; seedItems != null && j < seedItems.size(); j++) {
            JSONObject item = seedItems.getJSONObject(j);
            long id = item.getLong("item_id");
            JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
            bean.put("item_id", id);
            bean.put("item_type", item.getIntValue("item_type"));
            bean.put("item_name", item.getString("item_name"));
            bean.put("item_length", item.getIntValue("item_length"));
            bean.put("item_link", base + "/lesson/media/" + id + MEDIA[item.getIntValue("item_type")]);
            bean.put("cover_image", pic("item_" + id));
            bean.put("item_subdb_id", item.getLongValue("item_subdb_id"));
            list.add(bean);
        }
        return list;
    }

    /** A text item's page, a game item's page (its buttons call the app's JavaScript bridges), or a media stream. */
    private static byte[] content(JSONObject item) {
        String name = item.getString("item_name");
        switch (item.getIntValue("item_type")) {
            case 1:
                return ("<html><head><meta charset=\"utf-8\"></head><body><h2>" + name + "</h2><p>"
                        + item.getString("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            case 4:
                return ("<html><head><meta charset=\"utf-8\"></head><body><h2>" + name + "</h2>"
                        + "<button onclick=\"nextLessonAction.jsNextLesson()\">下一课</button>"
                        + "<button onclick=\"finishAction.jsFinish()\">结束</button></body></html>").getBytes(StandardCharsets.UTF_8);
            default:
                return ("media of lesson item " + item.getLong("item_id") + ": " + name).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static void media(AppServer server, String file, byte[] bytes) {
        server.route("/lesson/media/" + file, request -> bytes);
    }

    private static void picture(AppServer server, String name, int width, int height, String color) {
        byte[] png = ForumApi.png(width, height, color == null ? "CCCCCC" : color);
        server.route("/lesson/pic/" + name + ".png", request -> png);
    }

    private static String pic(String name) {
        return base + "/lesson/pic/" + name + ".png";
    }
}
