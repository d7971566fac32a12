/*
 * Part of the stand-in for the app's server (see AppServer): the requests of the push screens.
 * NOTIFICATION_ID_URL (POST idfa, ostype, pushtype, notificationid): a device reports the id one of
 * its push channels (jpush, getui, xiaomi) gave it. The server keeps, per device (State.devices, by
 * idfa), the os type, the id of each push type, and the latest pushtype/notificationid.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

class PushApi {

    static void register(AppServer server) {
        final State state = server.state;
        server.route("/api/notification_id", request -> {
            String idfa = request.param("idfa", "");
            String pushType = request.param("pushtype", "");
            String notificationId = request.param("notificationid", "");
            if (idfa.isEmpty() || pushType.isEmpty() || notificationId.isEmpty()) {
                throw new AppServer.ApiError("400", "idfa, pushtype and notificationid are required");
            }
            JSONObject device = state.devices.get(idfa);
            if (device == null) {
                device = new JSONObject(new LinkedHashMap<String, Object>());
                device.put("idfa", idfa);
                state.devices.put(idfa, device);
            }
            device.put("ostype", request.param("ostype", ""));
            device.put(pushType, notificationId);
            device.put("pushtype", pushType);
            device.put("notificationid", notificationId);
            return device;
        });
    }
}
