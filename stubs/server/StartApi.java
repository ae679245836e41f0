// Server stand-in (see StubServer): start and login endpoints — server lines, app config, password
// login, SMS codes, registration, password reset. Users live in table "users" (seed.json): username
// (app account id), txUserName ("TX" + username, the IM user id), phone, password, nickname, avatar,
// status, state, counters...; config items in "sysConfig" ({itemName, itemValue}).
//   sys/sms            {mobile, smsmode}: "1" registration / new phone (must be free), else a registered phone
//   sys/user/register  {phone|mobile, smscode|code, password, nickname?}
//   im/editPassword    {phone|mobile, smscode|code, password}, or with a token {oldpassword, password}
package server;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.IMServiceStandIn;
import com.tencent.qcloud.tuicore.util.DesUtils;

final class StartApi {
    private StartApi() {
    }

    static void register(StubServer s) {
        Store store = s.store;
        for (JsonObject user : store.table("users")) importIm(user);

        s.route("*", "domain/returnHttpInfo", call -> {
            JsonObject lines = new JsonObject();
            lines.addProperty("networkState", 1);
            lines.add("domainNameGroup", store.gson.toJsonTree(new String[]{s.baseUrl()}));
            return lines;
        });

        s.route("GET", "sys/sysConfig/queryValueByNames", call -> {
            JsonObject values = new JsonObject();
            for (String name : call.required("itemNames", "itemNames不能为空").split(",")) {
                JsonObject item = store.find("sysConfig", "itemName", name.trim());
                if (item != null) values.add(name.trim(), item.get("itemValue"));
            }
            return values;
        });

        s.route("POST", "sys/phoneLoginbypwd", call -> {
            String mobile = call.required("mobile", "请输入手机号");
            String password = call.required("password", "请输入密码");
            JsonObject user = store.find("users", "phone", mobile);
            if (user == null) throw new ApiError("该用户不存在，请注册");
            if (!password.equals(Store.text(user, "password"))) throw new ApiError("用户名或密码错误");
            JsonObject login = new JsonObject();
            login.add("userInfo", view(user));
            login.addProperty("token", store.issueToken(user));
            login.addProperty("userSig", des(IMServiceStandIn.userSig(Store.text(user, "txUserName"))));
            return login;
        });

        s.route("POST", "sys/sms", call -> {
            String mobile = phone(call, "mobile");
            boolean registered = store.find("users", "phone", mobile) != null;
            if ("1".equals(call.param("smsmode"))) {
                if (registered) throw new ApiError("该手机号已注册");
            } else if (!registered) {
                throw new ApiError("该手机号未注册");
            }
            store.sendSms(mobile);
            return "短信发送成功";
        });

        s.route("POST", "sys/user/register", call -> {
            String mobile = phone(call, call.param("phone") != null ? "phone" : "mobile");
            if (store.find("users", "phone", mobile) != null) throw new ApiError("该手机号已注册");
            String password = password(call);
            if (!store.checkSms(mobile, code(call))) throw new ApiError("验证码错误");
            long max = 10000;
            for (JsonObject u : store.table("users")) {
                try {
                    max = Math.max(max, Long.parseLong(Store.text(u, "username")));
                } catch (RuntimeException ignored) {
                    // a username that is not a number takes no part in the numbering
                }
            }
            String username = String.valueOf(max + 1);
            String nickname = call.param("nickname");
            JsonObject user = new JsonObject();
            user.addProperty("username", username);
            user.addProperty("txUserName", "TX" + username);
            user.addProperty("phone", mobile);
            user.addProperty("password", password);
            user.addProperty("nickname", nickname == null || nickname.isEmpty() ? "用户" + mobile.substring(7) : nickname);
            user.addProperty("avatar", "");
            user.addProperty("status", "1");
            user.addProperty("state", "0");
            user.addProperty("likeCnt", "0");
            user.addProperty("focusCnt", "0");
            user.addProperty("fansCnt", "0");
            user.addProperty("createTime", Store.now());
            store.table("users").add(user);
            importIm(user);
            return view(user);
        });

        s.route("POST", "im/editPassword", call -> {
            JsonObject user;
            String old = call.param("oldpassword") != null ? call.param("oldpassword") : call.param("oldPassword");
            if (old != null) {
                user = call.user();
                if (!old.equals(Store.text(user, "password"))) throw new ApiError("旧密码错误");
            } else {
                String mobile = phone(call, call.param("phone") != null ? "phone" : "mobile");
                user = store.find("users", "phone", mobile);
                if (user == null) throw new ApiError("该手机号未注册");
                if (!store.checkSms(mobile, code(call))) throw new ApiError("验证码错误");
            }
            user.addProperty("password", password(call));
            store.dropTokens(Store.text(user, "username"));
            return "密码修改成功";
        });
    }

    /** The user as the app reads it (UserInfo): no password, the IM user id DES-encoded. */
    static JsonObject view(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("txUserName", des(Store.text(user, "txUserName")));
        return out;
    }

    static void importIm(JsonObject user) {
        IMServiceStandIn.importAccount(Store.text(user, "txUserName"), Store.text(user, "nickname"),
                Store.text(user, "avatar"), Store.text(user, "username"));
    }

    private static String des(String text) {
        try {
            return DesUtils.desEncrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String phone(Call call, String name) throws ApiError {
        String mobile = call.required(name, "手机号不能为空");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("手机号格式错误");
        return mobile;
    }

    private static String code(Call call) throws ApiError {
        return call.param("smscode") != null ? call.param("smscode") : call.required("code", "验证码不能为空");
    }

    private static String password(Call call) throws ApiError {
        String password = call.required("password", "密码不能为空");
        if (password.length() < 6) throw new ApiError("密码至少6位");
        return password;
    }
}
