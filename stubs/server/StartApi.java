/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the start screens.
 * device_info records the device (by idfa) and answers the red dots: the forum dot is on while
 * forum posts were added since the device's last report; user_summary answers the signed-in user's
 * detail with the mine tab's counts; app_version answers the newest version (State.settings "version") with its notes from the
 * "appVersionNotes" key of seed.json.
 */
package server;

import com.alibaba.fastjson.JSONObject;

class StartApi {

    static void register(AppServer server) {
        server.route("/api/device_info", StartApi::deviceInfo);
        server.route("/api/user_summary", request -> MineApi.userDetail(request.state, request.user()));
        server.route("/api/app_version", request -> version(request, server.state));
    }

    /** POST idfa, ostype: records the device and answers an UpdateLoginBean (redspot_forum, redspot_mine). */
    static Object deviceInfo(AppServer.Request request) throws AppServer.ApiError {
        String idfa = request.param("idfa", "");
        if (idfa.isEmpty()) {
            throw new AppServer.ApiError("400", "缺少设备标识");
        }
        State state = request.state;
        JSONObject device = state.devices.get(idfa);
        if (device == null) {
            device = new JSONObject();
            state.devices.put(idfa, device);
        }
        device.put("ostype", request.param("ostype", ""));
        int forumSeen = device.getIntValue("forumPostsSeen");
        int forumNow = ForumApi.posts.size();
        device.put("forumPostsSeen", forumNow);
        device.put("reports", device.getIntValue("reports") + 1);
        JSONObject reply = new JSONObject();
        reply.put("redspot_forum", forumNow > forumSeen ? 1 : 0);
        reply.put("redspot_mine", 0);
        return reply;
    }

    /** GET os: the newest version of the app for that os, with its notes. */
    static Object version(AppServer.Request request, State state) throws AppServer.ApiError {
        String os = request.param("os", "");
        if (os.isEmpty()) {
            throw new AppServer.ApiError("400", "缺少系统类型");
        }
        String version = state.settings.get("version");
        JSONObject notes = state.seed.getJSONObject("appVersionNotes");
        String desc = notes == null ? null : notes.getString(version);
        JSONObject reply = new JSONObject();
        reply.put("version", version);
        reply.put("desc", desc != null ? desc : "宝贝玩啥 " + version);
        reply.put("url", "/download/" + os + "/" + version);
        return reply;
    }
}
