/*
 * Part of the stand-in for the app's server (see AppServer): the state it keeps in memory, and the seed
 * content read from seed.json beside this file.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class State {

    public static class User {
        public long id;
        public String username;
        public String passwordMd5;
        public String token;
        public String nickname;
        public String iconUrl;
        public int gender;
        public int gold;
        public String thirdId;
        public String thirdType;
        public final List<JSONObject> babies = new ArrayList<>();

        public void newToken() {
            token = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Ids for everything the server creates. */
    public final AtomicLong ids = new AtomicLong(1000);
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** A guest device's babies, by idfa. */
    public final Map<String, List<JSONObject>> guestBabies = new LinkedHashMap<>();
    /** The last SMS code sent to each phone number. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Push registration ids, by device idfa. */
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    /** Uploaded images, by key. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** Settings of the server itself, e.g. "version" (the newest app version, "x.y.z"). */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** The seed content: one JSON object, a key per kind of content. */
    public final JSONObject seed;

    State() {
        String file = System.getProperty("bbws.seed", "stubs/server/seed.json");
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data not found: " + file, e);
        }
        settings.put("version", seed.getString("version"));
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public JSONArray seedArray(String key) {
        JSONArray array = seed.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    public User userByName(String username) {
        for (User user : users.values()) {
            if (username != null && username.equals(user.username)) {
                return user;
            }
        }
        return null;
    }
}
