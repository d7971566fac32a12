/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the account screens.
 * Users live in State.users with an MD5 password (as the app sends it) and a token that changes on
 * every login. An SMS code is "sent" by printing it to the server's log, and kept in
 * State.smsCodes until it is used. (user_baby, which takes a guest baby into the account after a
 * login, is MineApi's.)
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class AccountApi {

    /** How many codes each phone number has been sent. */
    static final Map<String, Integer> codesSent = new LinkedHashMap<>();
    private static final Random random = new Random();

    static void register(AppServer server) {
        server.route("/api/register_or_login", AccountApi::registerOrLogin);
        server.route("/api/mobile_login", AccountApi::mobileLogin);
        server.route("/api/mobile_register", AccountApi::mobileRegister);
        server.route("/api/mobile_new_password", AccountApi::newPassword);
        server.route("/api/sms_code", AccountApi::smsCode);
        server.route("/api/record_login", StartApi::deviceInfo);
    }

    /** The reply the app parses into bean/UserDetail. */
    static JSONObject userDetail(State.User user) {
        JSONObject json = new JSONObject(new LinkedHashMap<String, Object>());
        json.put("user_id", user.id);
        json.put("user_name", user.nickname);
        json.put("user_gender", user.gender);
        json.put("user_icon_big_url", user.iconUrl);
        json.put("user_icon_small_url", user.iconUrl);
        json.put("user_gold", user.gold);
        json.put("phone_number", user.thirdType == null ? user.username : null);
        json.put("token", user.token);
        json.put("babies", new JSONArray(new java.util.ArrayList<Object>(user.babies)));
        return json;
    }

    /** POST username, id3rdp, type3rdp, iconurl, gender, ...: signs in (or up) a WeChat/QQ/Weibo user. */
    static Object registerOrLogin(AppServer.Request request) throws AppServer.ApiError {
        String id = request.param("id3rdp", "");
        String type = request.param("type3rdp", "");
        if (id.isEmpty() || type.isEmpty()) {
            throw new AppServer.ApiError("400", "第三方账号信息不完整");
        }
        State state = request.state;
        State.User user = null;
        for (State.User u : state.users.values()) {
            if (id.equals(u.thirdId) && type.equals(u.thirdType)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser(state, type + "_" + id);
            user.thirdId = id;
            user.thirdType = type;
            user.nickname = request.param("username", type + "用户");
            user.iconUrl = request.param("iconurl", "");
            user.gender = (int) request.longParam("gender", 2);
        }
        user.newToken();
        return userDetail(user);
    }

    /** POST username, password (MD5): a phone login. */
    static Object mobileLogin(AppServer.Request request) throws AppServer.ApiError {
        String phone = request.param("username", "");
        State.User user = request.state.userByName(phone);
        if (user == null || user.passwordMd5 == null) {
            throw new AppServer.ApiError("500", "该手机号还没有注册");
        }
        if (!user.passwordMd5.equalsIgnoreCase(request.param("password", ""))) {
            throw new AppServer.ApiError("500", "密码错误");
        }
        user.newToken();
        return userDetail(user);
    }

    /** POST username, password (MD5), smscode, usergender: registers a phone user with the code sent to it. */
    static Object mobileRegister(AppServer.Request request) throws AppServer.ApiError {
        String phone = checkPhone(request);
        State state = request.state;
        if (state.userByName(phone) != null) {
            throw new AppServer.ApiError("500", "该手机号已经注册");
        }
        useCode(request, phone);
        String password = request.param("password", "");
        if (password.isEmpty()) {
            throw new AppServer.ApiError("500", "请输入密码");
        }
        State.User user = newUser(state, phone);
        user.passwordMd5 = password;
        user.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
        user.gender = (int) request.longParam("usergender", 1);
        user.newToken();
        return userDetail(user);
    }

    /**
     * POST username, reset_or_register: sends a code (0 register: the number must be new; 1 reset:
     * it must be registered). With newpassword and smscode it sets the new password instead.
     */
    static Object newPassword(AppServer.Request request) throws AppServer.ApiError {
        if (request.param("newpassword") == null) {
            return smsCode(request);
        }
        String phone = checkPhone(request);
        State.User user = request.state.userByName(phone);
        if (user == null) {
            throw new AppServer.ApiError("500", "该手机号还没有注册");
        }
        useCode(request, phone);
        user.passwordMd5 = request.param("newpassword");
        JSONObject reply = new JSONObject();
        reply.put("username", phone);
        return reply;
    }

    /** POST username, reset_or_register: "sends" a 6-digit code by printing it to the server's log. */
    static Object smsCode(AppServer.Request request) throws AppServer.ApiError {
        String phone = checkPhone(request);
        boolean registered = request.state.userByName(phone) != null;
        if ("1".equals(request.param("reset_or_register")) && !registered) {
            throw new AppServer.ApiError("500", "该手机号还没有注册");
        }
        if (!"1".equals(request.param("reset_or_register")) && registered) {
            throw new AppServer.ApiError("500", "该手机号已经注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        request.state.smsCodes.put(phone, code);
        System.out.println("[server] SMS to " + phone + ": 验证码 " + code);
        Integer sent = codesSent.get(phone);
        codesSent.put(phone, sent == null ? 1 : sent + 1);
        JSONObject reply = new JSONObject();
        reply.put("code", codesSent.get(phone));
        return reply;
    }

    static State.User newUser(State state, String username) {
        State.User user = new State.User();
        user.id = state.nextId();
        user.username = username;
        state.users.put(user.id, user);
        return user;
    }

    static String checkPhone(AppServer.Request request) throws AppServer.ApiError {
        String phone = request.param("username", "");
        if (!phone.matches("\\d{11}")) {
            throw new AppServer.ApiError("500", "请输入11位手机号码");
        }
        return phone;
    }

    /** The code sent to the phone must match smscode; it is used up by a match. */
    static void useCode(AppServer.Request request, String phone) throws AppServer.ApiError {
        String code = request.state.smsCodes.get(phone);
        if (code == null || !code.equals(request.param("smscode", ""))) {
            throw new AppServer.ApiError("500", "验证码错误");
        }
        request.state.smsCodes.remove(phone);
    }
}
