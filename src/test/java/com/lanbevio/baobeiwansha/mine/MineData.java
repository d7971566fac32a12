package com.lanbevio.baobeiwansha.mine;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.UserDetail;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.State;

/** Test data for the mine screens, made through the server's own requests, and a few clicks the dialogs need. */
public final class MineData {

    private MineData() {
    }

    public static String query(State.User user) {
        return "?userid=" + user.id + "&accesstoken=" + user.token;
    }

    public static String enc(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** A logged-in user with the given gold and babies (name, birthday pairs), held by the app the way the start leaves it. */
    public static State.User user(String phone, int gold, String... babies) throws IOException {
        State.User user = Screens.logIn(phone);
        user.gold = gold;
        for (int i = 0; i < babies.length; i += 2) {
            addBaby(user, babies[i], babies[i + 1]);
        }
        reloadUser(user);
        return user;
    }

    public static void addBaby(State.User user, String name, String birthday) throws IOException {
        Screens.http("/api/user_baby" + query(user), "action=add&babyid=0&babyname=" + enc(name)
                + "&babybirthday=" + birthday + "&babygender=1");
    }

    /** Fetches the user summary into the application, as SplashActivity and LoadingHandler do. */
    public static UserDetail reloadUser(State.User user) throws IOException {
        UserDetail detail = JSON.parseObject(Screens.http("/api/user_summary" + query(user), null), UserDetail.class);
        app().setUserDetailBean(detail);
        return detail;
    }

    public static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** The name of the user's baby at an index, as the server holds it. */
    public static String babyName(State.User user, int index) {
        return (String) baby(user.babies, index).get("baby_name");
    }

    /**
     * A baby the server holds, as a map: the server's objects come from the JVM's class loader, not
     * Robolectric's, so they are read through java.util types only.
     */
    public static java.util.Map<?, ?> baby(java.util.List<?> babies, int index) {
        return (java.util.Map<?, ?>) babies.get(index);
    }

    /** The first tab's posts of the seed the server started from. */
    public static com.alibaba.fastjson.JSONArray seedPosts() throws IOException {
        String file = System.getProperty("bbws.seed", "stubs/server/seed.json");
        return JSON.parseObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)), StandardCharsets.UTF_8))
                .getJSONArray("posts");
    }

    /** Taps the confirm button of the app's ActionDialog shown last. */
    public static void confirmActionDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_sure).performClick();
    }

    /** The row of a list (a child of a RecyclerView) that shows the given text, or null. */
    public static View row(View view, String text) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.text(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
