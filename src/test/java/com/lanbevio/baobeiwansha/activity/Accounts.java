package com.lanbevio.baobeiwansha.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.robolectric.RuntimeEnvironment;

import com.lanbevio.baobeiwansha.util.ApiConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;
import server.State;

/** Test data for the login, register and reset-password tests: new numbers, users, a guest's baby. */
public final class Accounts {

    private Accounts() {
    }

    public static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    public static State state() throws Exception {
        return AppServer.shared().state;
    }

    /** An 11-digit number no test has used: the 3-digit prefix, then 8 digits of the clock. */
    public static String newPhone(String prefix) {
        return prefix + String.format("%08d", Math.floorMod(System.nanoTime() / 1000, 100000000L));
    }

    /** MD5 as 32 lower-case hex digits, worked out here rather than with the app's Md5Utils. */
    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** A phone user the server knows, with this password; not logged in on the device. */
    public static State.User phoneUser(String phone, String password) throws Exception {
        State state = state();
        State.User user = new State.User();
        user.id = state.nextId();
        user.username = phone;
        user.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
        user.passwordMd5 = md5(password);
        user.newToken();
        state.users.put(user.id, user);
        return user;
    }

    /**
     * A baby a guest added: sent to the server's UNREG_BABY_URL for this device (so the server's own classes keep
     * it) and saved on the device as the app does. Returns the baby's id.
     */
    public static long guestBaby(String name) throws Exception {
        String form = "idfa=" + enc(app().getIdfa()) + "&action=add&babyname=" + enc(name)
                + "&babybirthday=2024-05-01&babygender=1";
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.UNREG_BABY_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = connection.getInputStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject envelope = JSON.parseObject(reply);
        org.junit.Assert.assertEquals(reply, "200", envelope.getJSONObject("meta").getString("code"));
        BabyBean baby = JSON.parseObject(envelope.getString("data"), BabyBean.class);
        SpUtils.put(app(), "babyJson", JSON.toJSONString(baby));
        return baby.getBaby_id();
    }

    private static String enc(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** The ids of the babies in a list the server keeps (its JSON objects are not the test's classes). */
    public static List<Long> babyIds(List<?> babies) {
        List<Long> ids = new ArrayList<>();
        if (babies != null) {
            for (Object baby : JSON.parseArray(String.valueOf(babies))) {
                ids.add(((JSONObject) baby).getLong("baby_id"));
            }
        }
        return ids;
    }

    /** The server's user with this id, or null. */
    public static State.User user(long id) throws Exception {
        return state().users.get(id);
    }

    public static boolean isLoggedIn() {
        return (Boolean) SpUtils.get(app(), "isLogin", false);
    }

    /** Fails unless the device holds this user's login: isLogin, accessToken, userId and BaseApplication's user. */
    public static void assertLoggedInAs(State.User user) {
        org.junit.Assert.assertTrue("isLogin", isLoggedIn());
        org.junit.Assert.assertEquals(user.token, SpUtils.get(app(), "accessToken", ""));
        org.junit.Assert.assertEquals(user.id, ((Number) SpUtils.get(app(), "userId", 0L)).longValue());
        org.junit.Assert.assertNotNull("BaseApplication's user", app().getUserDetailBean());
        org.junit.Assert.assertEquals(user.id, (long) app().getUserDetailBean().getUser_id());
        org.junit.Assert.assertEquals(user.token, app().getUserDetailBean().getToken());
    }
}
