/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the image uploads.
 * QINIU_TOKEN_URL hands out an upload token in Qiniu's form (accessKey:sign:policy, the policy a
 * URL-safe Base64 JSON with scope and deadline, which Qiniu's SDK reads before it uploads). The app
 * points Qiniu's UploadManager at this server (util/QiniuUploadUtils: a FixedZone built from
 * ApiConfig.HOST), so Qiniu's form upload (multipart: token, key, file, crc32) arrives at "/". The
 * bytes are kept in State.images under their key, the picture is served under /upload/<pic_id>.jpg
 * and listed in ForumApi.uploadedPictures, and the reply is what the app server's upload callback
 * answers through Qiniu: the usual envelope with data {"pic_id": "<id>"}.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

class UploadApi {

    /** The upload token types the app asks for. */
    static final String[] TOKEN_TYPES = {"headicon", "commentpic", "forum_onepic", "forum_multipic"};

    /** Tokens handed out and not yet expired: token → its token type. */
    static final Map<String, String> tokens = new LinkedHashMap<>();

    /** Seconds a token stays good. */
    static final long TOKEN_LIFE = 3600;

    static void register(AppServer server) {
        tokens.clear();
        server.route("/api/qiniu_token", UploadApi::token);
        server.route("/", request -> upload(server, request));
    }

    /** QINIU_TOKEN_URL: tokentype, and userid + accesstoken of a signed-in user (userid 0 for a guest). */
    static Object token(AppServer.Request request) throws AppServer.ApiError {
        if (request.longParam("userid", 0) != 0) {
            request.user();
        }
        String type = request.param("tokentype", "");
        if (!Arrays.asList(TOKEN_TYPES).contains(type)) {
            throw new AppServer.ApiError("400", "未知的上传类型: " + type);
        }
        JSONObject policy = new JSONObject(new LinkedHashMap<String, Object>());
        policy.put("scope", "bbws:" + type);
        policy.put("deadline", System.currentTimeMillis() / 1000 + TOKEN_LIFE);
        String token = "bbws:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        tokens.put(token, type);
        JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
        data.put("uploadtoken", token);
        return data;
    }

    /** Qiniu's form upload: multipart token, key, file (and crc32 of the file). */
    static Object upload(AppServer server, AppServer.Request request) throws AppServer.ApiError {
        if (!"POST".equals(request.method)) {
            throw new AppServer.ApiError("404", "no such request: /");
        }
        Map<String, byte[]> parts = multipart(request.body);
        String token = text(parts.get("token"));
        if (token == null || !tokens.containsKey(token) || deadline(token) < System.currentTimeMillis() / 1000) {
            throw new AppServer.ApiError("401", "上传凭证无效");
        }
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) {
            throw new AppServer.ApiError("400", "没有上传文件");
        }
        String crc = text(parts.get("crc32"));
        if (crc != null) {
            CRC32 check = new CRC32();
            check.update(file);
            if (!crc.equals(String.valueOf(check.getValue()))) {
                throw new AppServer.ApiError("406", "文件校验失败");
            }
        }
        long id = server.state.nextId();
        String key = text(parts.get("key"));
        if (key == null || key.isEmpty()) {
            key = "upload_" + id;
        }
        server.state.images.put(key, file);
        final String storedKey = key;
        String path = "/upload/" + id + ".jpg";
        server.route(path, r -> server.state.images.get(storedKey));

        ForumApi.Picture picture = new ForumApi.Picture();
        picture.id = id;
        picture.name = key;
        picture.bigUrl = server.url() + path;
        picture.smallUrl = picture.bigUrl;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image != null) {
                picture.width = image.getWidth();
                picture.height = image.getHeight();
            }
        } catch (IOException e) {
            // not a picture the JDK reads: its size stays 0
        }
        ForumApi.uploadedPictures.put(id, picture);

        JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
        data.put("pic_id", String.valueOf(id));
        return data;
    }

    static long deadline(String token) {
        String[] parts = token.split(":");
        JSONObject policy = JSONObject.parseObject(
                new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        return policy.getLongValue("deadline");
    }

    static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    static final Pattern FIELD_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** The fields of a multipart/form-data body by name; the boundary is read from its first line. */
    static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) {
            return parts;
        }
        String delimiter = "\r\n" + text.substring(0, lineEnd);
        int start = lineEnd + 2;
        while (true) {
            int end = text.indexOf(delimiter, start);
            if (end < 0) {
                break;
            }
            String part = text.substring(start, end);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                String headers = part.substring(0, headersEnd);
                Matcher name = FIELD_NAME.matcher(headers);
                if (name.find()) {
                    parts.put(name.group(1), part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            start = end + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            start += 2;
        }
        return parts;
    }
}
