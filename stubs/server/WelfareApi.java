// Server stand-in (see StubServer): welfare centre, daily sign-in, sign prizes and the gold store.
// Tables (seed.json): assetType, assetUser (a user's holding of an asset; gold is
// assetCode 2), assetUserChangeLog (every change of a balance), welfareUser (signDays, lastSign,
// realAuthAward per user), awardGoods (sign prizes: type 0 / 1, awardTime = days needed),
// welfareOrder (prize claims), shopGoods (type 1 physical, 2 and 3 virtual; moneyList = price),
// shopGoodsBuyLog (orders). Sign awards come from sysConfig CONSECUTIVE_SIGN_DAY_AWARD and
// CONSECUTIVE_SIGN_EXTRA_AWARD ("day:gold,..."); the real-name award from REAL_AUTH_AWARD.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class WelfareApi {
    static final int GOLD = 2;

    private WelfareApi() {
    }

    static void register(StubServer s) {
        Store store = s.store;

        s.route("POST", "asset/welfareCenter/getSignInfo", call -> {
            JsonObject sign = signRow(store, call.me("userName"));
            JsonObject out = sign.deepCopy();
            out.addProperty("signDays", streak(sign));
            return out;
        });

        // Once a day; a sign the day after the last one adds a day to the streak, a missed day
        // starts it again. The day's gold is credited and answered as the list of changes.
        s.route("POST", "asset/welfareCenter/sign", call -> {
            String userName = call.me("userName");
            JsonObject sign = signRow(store, userName);
            if (signedToday(sign)) throw new ApiError("今日已签到");
            int days = streak(sign) + 1;
            sign.addProperty("signDays", days);
            sign.addProperty("lastSign", Store.now());
            List<JsonObject> changes = new ArrayList<>();
            changes.add(change(store, userName, award(store, days), 1, "签到奖励", "连续签到第" + days + "天"));
            return changes;
        });

        s.route("GET", "asset/welfareCenter/daysTask", call -> {
            String userName = call.me("userName");
            JsonObject sign = signRow(store, userName);
            boolean signed = signedToday(sign);
            int days = streak(sign);
            JsonObject task = new JsonObject();
            task.addProperty("isSign", signed);
            task.addProperty("continuitySignNum", days);
            task.addProperty("signAward", String.valueOf(award(store, signed ? days : days + 1)));
            task.addProperty("isRealAuth", sign.get("realAuthAward").getAsBoolean() ? "1" : "0");
            task.addProperty("isBind", false);
            task.addProperty("isNewUser", false);
            task.addProperty("lookVideoNum", 0);
            task.addProperty("lookVideoMoreNum", 0);
            task.addProperty("inviteUserNum", 0);
            task.addProperty("findBookNum", 0);
            task.add("signAwardList", new JsonArray());
            return task;
        });

        // The real-name award: once, and only for a user whose identity is verified (state "1").
        s.route("POST", "asset/welfareCenter/getRealAuth", call -> {
            String userName = call.me("userName");
            if (!"1".equals(Store.text(call.user(), "state"))) throw new ApiError("请先完成实名认证");
            JsonObject sign = signRow(store, userName);
            if (sign.get("realAuthAward").getAsBoolean()) throw new ApiError("实名认证奖励已领取");
            int gold = Integer.parseInt(config(store, "REAL_AUTH_AWARD"));
            sign.addProperty("realAuthAward", true);
            change(store, userName, gold, 3, "实名认证奖励", "实名认证");
            return "领取成功，金币+" + gold;
        });

        // Prizes of one list, each marked isGet once this user has claimed it.
        s.route("GET", "model/awardGoods/list", call -> {
            String userName = call.me("username");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject prize : store.where("awardGoods", "type", call.param("type"))) {
                JsonObject row = prize.deepCopy();
                row.addProperty("isGet", claimed(store, userName, Store.text(prize, "id")));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt(r -> r.get("awardTime").getAsInt()));
            return StubServer.page(rows, call);
        });

        // A prize claim: the streak must have reached the prize's days, and each prize goes once.
        s.route("POST", "model/welfareOrder/add", call -> {
            String userName = call.me("username");
            JsonObject prize = store.find("awardGoods", "id", call.param("goodsId"));
            if (prize == null) throw new ApiError("奖品不存在");
            String name = call.required("name", "请输入收件人姓名");
            String phone = call.required("phone", "请输入正确的11位手机号");
            if (!phone.matches("\\d{11}")) throw new ApiError("请输入正确的11位手机号");
            String address = call.required("adress", "请输入详细地址");
            if (claimed(store, userName, Store.text(prize, "id"))) throw new ApiError("该奖品已领取");
            if (streak(signRow(store, userName)) < prize.get("awardTime").getAsInt()) throw new ApiError("未达到领取条件");
            JsonObject order = new JsonObject();
            order.addProperty("id", store.nextId());
            order.addProperty("orderSn", "WO" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Store.text(order, "id"));
            order.addProperty("username", userName);
            order.addProperty("goodsId", Store.text(prize, "id"));
            order.addProperty("goodsName", Store.text(prize, "name"));
            order.addProperty("goodsPic", Store.text(prize, "pic"));
            order.addProperty("name", name);
            order.addProperty("phone", phone);
            order.addProperty("adress", address);
            order.addProperty("type", call.param("type") == null ? "0" : call.param("type"));
            order.addProperty("status", "0");
            order.addProperty("createTime", Store.now());
            store.table("welfareOrder").add(order);
            return order;
        });

        s.route("GET", "model/welfareOrder/list", call -> {
            List<JsonObject> rows = store.where("welfareOrder", "username", call.me("username"));
            String column = call.param("column") == null ? "createTime" : call.param("column");
            rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.text(r, column)))
                    .thenComparingLong(r -> r.get("id").getAsLong()));
            if (!"asc".equals(call.param("order"))) Collections.reverse(rows);
            return StubServer.page(rows, call);
        });

        // Every asset type with the user's holding of it, keyed by asset code.
        s.route("GET", "asset/assetUser/queryAssetUser", call -> {
            String userName = call.me("userName");
            JsonObject out = new JsonObject();
            for (JsonObject type : store.table("assetType")) {
                JsonObject balance = new JsonObject();
                balance.add("assetType", type);
                balance.add("assetUser", asset(store, userName, type.get("assetCode").getAsInt()));
                out.add(Store.text(type, "assetCode"), balance);
            }
            return out;
        });

        s.route("GET", "asset/assetUserChangeLog/list", call ->
                StubServer.page(Store.newestFirst(store.where("assetUserChangeLog", "userName", call.me("userName"))), call));

        s.route("GET", "shop/shopGoods/list", call -> {
            call.me("userName");
            List<JsonObject> rows = new ArrayList<>(store.table("shopGoods"));
            rows.sort(Comparator.comparingInt(r -> r.get("sort").getAsInt()));
            return StubServer.page(rows, call);
        });

        s.route("GET", "shop/shopGoods/queryById", call -> goods(store, call.param("id")));

        s.route("GET", "shop/shopGoods/canBuyGoods", call -> {
            String userName = call.me("userName");
            checkBuy(store, userName, goods(store, call.param("id")), nums(call));
            return "可以兑换";
        });

        // Checks stock, the recipient or account, the balance and (goods types 1 and 3) the SMS
        // code sent to the user's phone; then deducts gold and stock, logs the change, records
        // the order.
        s.route("POST", "shop/shopGoods/buyGoods", call -> {
            JsonObject user = call.user();
            String userName = call.me("userName");
            JsonObject goods = goods(store, call.param("id"));
            int nums = nums(call);
            int type = goods.get("type").getAsInt();
            if (type == 1) {
                call.required("receiverName", "请输入收件人姓名");
                call.required("receiverPhone", "请输入收件人电话");
                call.required("address", "请输入收件地址");
            } else {
                call.required("account", Store.text(goods, "remark"));
            }
            int cost = checkBuy(store, userName, goods, nums);
            if ((type == 1 || type == 3) && !store.checkSms(Store.text(user, "phone"), call.param("smscode"))) {
                throw new ApiError("验证码错误");
            }
            goods.addProperty("stock", goods.get("stock").getAsInt() - nums);
            change(store, userName, -cost, 2, "兑换商品", Store.text(goods, "name"));
            JsonObject log = new JsonObject();
            log.addProperty("id", store.nextId());
            log.addProperty("orderSn", "SO" + Store.text(log, "id"));
            log.addProperty("userName", userName);
            log.addProperty("userNick", Store.text(user, "nickname"));
            log.addProperty("goodsId", Store.text(goods, "id"));
            log.addProperty("goodsName", Store.text(goods, "name"));
            log.addProperty("goodsType", type);
            log.addProperty("goodsTypeDictText", Store.text(goods, "typeDictText"));
            log.addProperty("image", Store.text(goods, "image"));
            log.addProperty("money", String.valueOf(cost));
            log.addProperty("nums", nums);
            log.addProperty("account", call.param("account"));
            log.addProperty("receiverName", call.param("receiverName"));
            log.addProperty("receiverPhone", call.param("receiverPhone"));
            log.addProperty("adress", call.param("address"));
            log.addProperty("status", 0);
            log.addProperty("statusDictText", "待处理");
            log.add("moneyList", goods.get("moneyList"));
            log.addProperty("createTime", Store.now());
            store.table("shopGoodsBuyLog").add(log);
            return log;
        });

        s.route("GET", "shop/shopGoodsBuyLog/list", call ->
                StubServer.page(Store.newestFirst(store.where("shopGoodsBuyLog", "userName", call.me("userName"))), call));
    }

    private static JsonObject signRow(Store store, String userName) {
        JsonObject row = store.find("welfareUser", "userName", userName);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", store.nextId());
            row.addProperty("userName", userName);
            row.addProperty("signDays", 0);
            row.addProperty("lastSign", "");
            row.addProperty("realAuthAward", false);
            store.table("welfareUser").add(row);
        }
        return row;
    }

    private static LocalDate lastSignDay(JsonObject sign) {
        String last = Store.text(sign, "lastSign");
        return last == null || last.isEmpty() ? null : LocalDateTime.parse(last, Store.TIME).toLocalDate();
    }

    private static boolean signedToday(JsonObject sign) {
        return LocalDate.now().equals(lastSignDay(sign));
    }

    /** The streak as it stands: kept while the last sign was today or yesterday. */
    private static int streak(JsonObject sign) {
        LocalDate last = lastSignDay(sign);
        boolean kept = last != null && !last.isBefore(LocalDate.now().minusDays(1));
        return kept ? sign.get("signDays").getAsInt() : 0;
    }

    /** Gold of the streak's day: day award + extra award; past the last listed day, the last one. */
    private static int award(Store store, int day) {
        return dayValue(config(store, "CONSECUTIVE_SIGN_DAY_AWARD"), day)
                + dayValue(config(store, "CONSECUTIVE_SIGN_EXTRA_AWARD"), day);
    }

    private static int dayValue(String list, int day) {
        String[] parts = list.split(",");
        int index = Math.max(1, Math.min(day, parts.length)) - 1;
        return Integer.parseInt(parts[index].split(":")[1].trim());
    }

    private static String config(Store store, String name) {
        JsonObject item = store.find("sysConfig", "itemName", name);
        if (item == null) throw new IllegalStateException("sysConfig " + name + " missing");
        return Store.text(item, "itemValue");
    }

    private static boolean claimed(Store store, String userName, String prizeId) {
        return store.find("welfareOrder", "username", userName, "goodsId", prizeId) != null;
    }

    private static JsonObject asset(Store store, String userName, int code) {
        JsonObject held = store.find("assetUser", "userName", userName, "assetCode", String.valueOf(code));
        if (held != null) return held;
        JsonObject type = store.find("assetType", "assetCode", String.valueOf(code));
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId());
        row.addProperty("userName", userName);
        row.addProperty("assetCode", code);
        row.addProperty("assetName", type == null ? null : Store.text(type, "assetName"));
        row.addProperty("assetUnit", type == null ? null : Store.text(type, "assetUnit"));
        row.addProperty("money", 0);
        row.addProperty("status", 1);
        row.addProperty("createTime", Store.now());
        store.table("assetUser").add(row);
        return row;
    }

    /** Adds delta (negative: a deduction) to the user's gold and logs it; the log row is returned. */
    private static JsonObject change(Store store, String userName, int delta, int changeType, String typeText, String remark) {
        JsonObject asset = asset(store, userName, GOLD);
        int after = asset.get("money").getAsInt() + delta;
        asset.addProperty("money", after);
        asset.addProperty("updateTime", Store.now());
        JsonObject log = new JsonObject();
        log.addProperty("id", store.nextId());
        log.addProperty("userName", userName);
        log.addProperty("assetId", Store.text(asset, "id"));
        log.addProperty("assetCode", GOLD);
        log.addProperty("assetName", Store.text(asset, "assetName"));
        log.addProperty("changeMoney", delta);
        log.addProperty("afterMoney", after);
        log.addProperty("moneyType", delta >= 0 ? 1 : 2);
        log.addProperty("changeType", changeType);
        log.addProperty("changeType_dictText", typeText);
        log.addProperty("remark", remark);
        log.addProperty("createTime", Store.now());
        log.addProperty("updateTime", Store.now());
        store.table("assetUserChangeLog").add(log);
        return log;
    }

    private static JsonObject goods(Store store, String id) throws ApiError {
        JsonObject goods = store.find("shopGoods", "id", id);
        if (goods == null) throw new ApiError("商品不存在");
        return goods;
    }

    private static int nums(Call call) throws ApiError {
        int nums = call.intParam("nums", 1);
        if (nums < 1) throw new ApiError("兑换数量错误");
        return nums;
    }

    /** Stock and balance for nums of the goods; the gold it costs. */
    private static int checkBuy(Store store, String userName, JsonObject goods, int nums) throws ApiError {
        if (goods.get("stock").getAsInt() < nums) throw new ApiError("库存不足");
        int cost = goods.getAsJsonArray("moneyList").get(0).getAsJsonArray().get(0).getAsJsonObject().get("value").getAsInt() * nums;
        if (asset(store, userName, GOLD).get("money").getAsInt() < cost) throw new ApiError("金币不足");
        return cost;
    }

}
