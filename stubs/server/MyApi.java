// Server stand-in (see StubServer): the My tab's endpoints: a user's profile as another
// user sees it, privacy settings, follow / unfollow, following and fan lists, real-name check.
// Tables (seed.json): "focus" {userName (follower), refId (followed), createTime}; "userSettings"
// {userName, showQrCode, showId}; users' focusCnt / fansCnt are counted from "focus".
package server;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.IMServiceStandIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MyApi {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private MyApi() {
    }

    static void register(StubServer s) {
        Store store = s.store;
        for (JsonObject user : store.table("users")) recount(store, Store.text(user, "username"));

        // userName's profile as selfUserName sees it: isFocus (self follows the user) and isFriend
        // (IM friends), each "true" or "false".
        s.route("GET", "sys/user/queryByUserName", call -> {
            JsonObject me = call.user();
            JsonObject user = user(store, call.required("userName", "用户名不能为空"));
            String selfName = call.param("selfUserName") != null ? call.param("selfUserName") : Store.text(me, "username");
            JsonObject self = store.find("users", "username", selfName);
            JsonObject out = StartApi.view(user);
            out.addProperty("isFocus", String.valueOf(store.find("focus", "userName", selfName, "refId", Store.text(user, "username")) != null));
            out.addProperty("isFriend", String.valueOf(self != null && IMServiceStandIn.isFriend(
                    Store.text(self, "txUserName"), Store.text(user, "txUserName"))));
            return out;
        });

        // A user's privacy settings; null when the user never set them (the app then shows all).
        s.route("GET", "sys/sysUserSetting/queryByUserName", call -> {
            call.user();
            String userName = Store.text(user(store, call.required("userName", "用户名不能为空")), "username");
            return store.find("userSettings", "userName", userName);
        });

        // The signed-in user (userName) follows refId; both users' counts change.
        s.route("POST", "video/focus/add", call -> {
            String me = call.me("userName");
            String ref = Store.text(user(store, call.required("refId", "关注对象不能为空")), "username");
            if (ref.equals(me)) throw new ApiError("不能关注自己");
            if (store.find("focus", "userName", me, "refId", ref) != null) throw new ApiError("已关注该用户");
            JsonObject row = new JsonObject();
            row.addProperty("userName", me);
            row.addProperty("refId", ref);
            row.addProperty("createTime", Store.now());
            store.table("focus").add(row);
            recount(store, me);
            recount(store, ref);
            return "关注成功";
        });

        s.route("DELETE", "video/focus/deleteByUserName", call -> {
            String me = call.me("userName");
            String ref = call.required("refId", "关注对象不能为空");
            if (!store.table("focus").removeAll(store.where("focus", "userName", me, "refId", ref))) throw new ApiError("未关注该用户");
            recount(store, me);
            recount(store, ref);
            return "取消关注成功";
        });

        // type 1: the users userName follows; type 2: the users following userName; newest first.
        s.route("GET", "video/focus/queryFocusList", call -> {
            call.user();
            String userName = Store.text(user(store, call.required("userName", "用户名不能为空")), "username");
            String type = call.required("type", "类型不能为空");
            if (!"1".equals(type) && !"2".equals(type)) throw new ApiError("类型错误");
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> focus = store.where("focus", "1".equals(type) ? "userName" : "refId", userName);
            for (int i = focus.size() - 1; i >= 0; i--) {
                JsonObject other = store.find("users", "username", Store.text(focus.get(i), "1".equals(type) ? "refId" : "userName"));
                if (other != null) rows.add(StartApi.view(other));
            }
            return StubServer.page(rows, call);
        });

        // Real-name check (the app sends its token as Authorization): the name, an 18-character id
        // card with a valid check digit, not yet used by another account; the user becomes state "1".
        s.route("POST", "tnc/checkNo", call -> {
            JsonObject user = call.user("Authorization");
            String id = call.param("id");
            if (id != null && !id.equals(Store.text(user, "username"))) throw new ApiError("无权操作其他用户");
            if ("1".equals(Store.text(user, "state"))) throw new ApiError("您已完成实名认证");
            String name = call.required("name", "名字不能为空");
            String idcard = call.required("idcard", "身份证不能为空").toUpperCase();
            if (!validIdCard(idcard)) throw new ApiError(2, "身份证号码有误");
            JsonObject holder = store.find("users", "idcard", idcard);
            if (holder != null && holder != user) throw new ApiError(3, "该身份证已被其他账号认证");
            user.addProperty("realname", name);
            user.addProperty("idcard", idcard);
            user.addProperty("state", "1");
            return "认证成功";
        });
    }

    private static JsonObject user(Store store, String username) throws ApiError {
        JsonObject user = store.find("users", "username", username);
        if (user == null) throw new ApiError("用户不存在");
        return user;
    }

    private static void recount(Store store, String username) {
        JsonObject user = store.find("users", "username", username);
        if (user == null) return;
        user.addProperty("focusCnt", String.valueOf(store.where("focus", "userName", username).size()));
        user.addProperty("fansCnt", String.valueOf(store.where("focus", "refId", username).size()));
    }

    /** 17 digits with a real birth date, then the GB 11643 check character. */
    private static boolean validIdCard(String idcard) {
        if (!idcard.matches("\\d{17}[\\dX]")) return false;
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            day.setLenient(false);
            if (day.parse(idcard.substring(6, 14)).after(new Date())) return false;
        } catch (java.text.ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idcard.charAt(i) - '0') * ID_WEIGHTS[i];
        return idcard.charAt(17) == ID_CHECK.charAt(sum % 11);
    }
}
