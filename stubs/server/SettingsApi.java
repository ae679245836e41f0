// Server stand-in (see StubServer): the settings and the My tab's lists: new phone,
// account cancellation, profile edit, the newest app version, the personal-information list, collected
// messages, a user's videos / liked videos / collected videos, a user's moments. Tables (seed.json):
// appVersions {versionNum, mustUpdate, versionContent, url ("/path" = on this server), type},
// personInfoItems {key, name, field (the user's field shown), contentType, target, scene},
// personInfoUse {username, key, updateTime, useSceneTime}, collects {id, username, type, content, createTime},
// videos {id, username, title, cover, url, createTime}, videoLikes / videoCollects {username, videoId},
// moments {id, username, content, image, createTime}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SettingsApi {
    private SettingsApi() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        // The code was sent to the new phone by sys/sms mode 1, which refuses a phone already in use.
        s.route("PUT", "sys/user/updateMobile", call -> {
            JsonObject user = call.user();
            String phone = call.required("phone", "手机号不能为空");
            String code = call.required("smscode", "验证码不能为空");
            if (store.find("users", "phone", phone) != null) throw new ApiError("该手机号已注册");
            if (!store.checkSms(phone, code)) throw new ApiError("验证码错误");
            user.addProperty("phone", phone);
            return null; // accepted with no data
        });

        // Cancels the account of the token, given its password: the user and all its sessions go.
        s.route("POST", "sys/zhuxiao", call -> {
            JsonObject user = call.user();
            String password = call.required("password", "密码不能为空");
            call.me("id");
            if (!password.equals(Store.text(user, "password"))) throw new ApiError("密码错误");
            store.table("users").remove(user);
            store.dropTokens(Store.text(user, "username"));
            return "注销成功";
        });

        s.route("PUT", "sys/user/appEdit", call -> {
            JsonObject user = call.user();
            call.me("username");
            String nickname = call.param("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) throw new ApiError("昵称不能为空");
                user.addProperty("nickname", nickname.trim());
            }
            for (String field : new String[]{"signature", "sex", "birthday", "address"}) {
                if (call.param(field) != null) user.addProperty(field, call.param(field));
            }
            return "修改成功";
        });

        // The newest version; a url beginning with "/" is a file of this server.
        s.route("GET", "version/imVersion/getNew", call -> {
            JsonObject newest = null;
            for (JsonObject v : store.table("appVersions")) {
                if (newest == null || num(v, "versionNum") > num(newest, "versionNum")) newest = v;
            }
            if (newest == null) throw new ApiError("暂无版本信息");
            JsonObject out = newest.deepCopy();
            String url = Store.text(out, "url");
            if (url != null && url.startsWith("/")) out.addProperty("url", "http://" + call.header("Host") + url);
            return out;
        });

        // The app file itself (its bytes are this reply).
        s.route("GET", "version/imVersion/download", call -> "app-" + call.param("v"));

        // The H5 pages of the app config: about us, privacy policy, app download.
        s.route("GET", "sys/geth5", call -> {
            JsonObject h5 = new JsonObject();
            String[][] names = {{"adoutus", "H5_GUANYUBOKE"}, {"yinsi", "H5_YINSITIAOKUAN"}, {"downloadUrl", "H5_APP_DOWNLOAD"}};
            for (String[] name : names) {
                JsonObject item = store.find("sysConfig", "itemName", name[1]);
                h5.add(name[0], item == null ? null : item.get("itemValue"));
            }
            return h5;
        });

        // What the app holds about the user: each item with the user's current value; items without
        // a scene tell when they were last used and how often (system/userInfo/add counts a use).
        s.route("GET", "system/userInfo/queryById", call -> {
            JsonObject user = call.user();
            String username = Store.text(user, "username");
            if (!username.equals(call.param("username"))) throw new ApiError("只能查询自己的信息");
            JsonArray out = new JsonArray();
            for (JsonObject item : store.table("personInfoItems")) {
                JsonObject info = item.deepCopy();
                info.remove("field");
                info.addProperty("content", Store.text(user, Store.text(item, "field")));
                JsonObject use = store.find("personInfoUse", "username", username, "key", Store.text(item, "key"));
                if (use != null) {
                    info.add("updateTime", use.get("updateTime"));
                    info.add("useSceneTime", use.get("useSceneTime"));
                }
                out.add(info);
            }
            return out;
        });

        s.route("GET", "system/userInfo/add", call -> {
            String username = Store.text(call.user(), "username");
            String key = call.required("type", "type不能为空");
            JsonObject use = store.find("personInfoUse", "username", username, "key", key);
            if (use == null) {
                use = new JsonObject();
                use.addProperty("username", username);
                use.addProperty("key", key);
                use.addProperty("useSceneTime", 0);
                store.table("personInfoUse").add(use);
            }
            use.addProperty("useSceneTime", use.get("useSceneTime").getAsInt() + 1);
            use.addProperty("updateTime", Store.now());
            return "";
        });

        // The user's collected messages, newest first; type 0 (or none) is every kind.
        s.route("GET", "im/collect/list", call -> {
            String type = "0".equals(call.param("type")) ? null : call.param("type");
            String username = Store.text(call.user(), "username");
            List<JsonObject> rows = type == null ? store.where("collects", "username", username)
                    : store.where("collects", "username", username, "type", type);
            return StubServer.page(Store.newestFirst(rows), call);
        });

        s.route("DELETE", "im/collect/delete", call -> {
            JsonObject row = store.find("collects", "id", call.required("id", "id不能为空"));
            if (row == null || !Store.text(call.user(), "username").equals(Store.text(row, "username"))) {
                throw new ApiError("收藏不存在");
            }
            store.table("collects").remove(row);
            return "删除成功";
        });

        s.route("GET", "video/shortVideo/queryList", call -> {
            call.user();
            String username = call.required("userName", "userName不能为空");
            return StubServer.page(Store.newestFirst(store.where("videos", "username", username)), call);
        });
        s.route("GET", "video/like/queryList", call -> videosOf(store, "videoLikes", call));
        s.route("GET", "video/collect/queryList", call -> videosOf(store, "videoCollects", call));

        // A user's moments, newest first, with the author's nickname and avatar; a plain list page.
        s.route("GET", "im/pengyoulist", call -> {
            call.user();
            String username = call.required("userName", "userName不能为空");
            JsonObject author = store.find("users", "username", username);
            JsonObject page = StubServer.page(Store.newestFirst(store.where("moments", "username", username)), call);
            JsonArray out = new JsonArray();
            for (int i = 0; i < page.getAsJsonArray("records").size(); i++) {
                JsonObject moment = page.getAsJsonArray("records").get(i).getAsJsonObject().deepCopy();
                moment.addProperty("nickname", author == null ? null : Store.text(author, "nickname"));
                moment.addProperty("avatar", author == null ? null : Store.text(author, "avatar"));
                out.add(moment);
            }
            return out;
        });
    }

    /** The videos a user liked or collected (table of {username, videoId}), paged. */
    private static JsonObject videosOf(Store store, String table, Call call) throws ApiError {
        call.user();
        String username = call.required("userName", "userName不能为空");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mark : store.where(table, "username", username)) {
            JsonObject video = store.find("videos", "id", Store.text(mark, "videoId"));
            if (video != null) rows.add(video);
        }
        return StubServer.page(Store.newestFirst(rows), call);
    }

    private static long num(JsonObject row, String field) {
        try {
            return Long.parseLong(Store.text(row, field));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
