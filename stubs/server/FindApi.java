// Server stand-in (see StubServer): the Find tab's endpoints: banners, announcements, news
// articles (paged) and one article's details. Tables: findBanner, annountCement, articles (seed.json).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class FindApi {
    private FindApi() {
    }

    static void register(StubServer s) {
        // Banners of one place (config) that are switched on (isShow), ordered by the asked column.
        s.route("GET", "find/findBanner/list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.store.table("findBanner")) {
                if (matches(row, "config", call.param("config")) && matches(row, "isShow", call.param("isShow"))) {
                    rows.add(row);
                }
            }
            return StubServer.page(sorted(rows, call, "sort"), call);
        });

        // Announcements of a type for one user: those sent to all users or naming this user.
        s.route("GET", "sys/annountCement/getAcList", call -> {
            String userId = call.required("userId", "用户不能为空");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.store.table("annountCement")) {
                String userIds = Store.text(row, "userIds");
                boolean forUser = userIds == null || userIds.isEmpty()
                        || Arrays.asList(userIds.split(",")).contains(userId);
                if (forUser && matches(row, "type", call.param("type"))) {
                    rows.add(row);
                }
            }
            return StubServer.page(Store.newestFirst(rows), call);
        });

        s.route("GET", "web/articleManager/list", call ->
                StubServer.page(sorted(new ArrayList<>(s.store.table("articles")), call, "createTime"), call));

        // Reading an article counts one view.
        s.route("GET", "web/articleManager/queryById", call -> {
            JsonObject article = s.store.find("articles", "id", call.param("id"));
            if (article == null) {
                throw new ApiError("未找到对应数据");
            }
            article.addProperty("pageView", article.get("pageView").getAsInt() + 1);
            return article;
        });
    }

    /** True when the filter is absent or the row's field equals it. */
    private static boolean matches(JsonObject row, String field, String filter) {
        return filter == null || filter.trim().isEmpty() || filter.trim().equals(Store.text(row, field));
    }

    /** Ordered by the "column" parameter (trimmed; a field the rows lack falls back), "order" asc or desc. */
    private static List<JsonObject> sorted(List<JsonObject> rows, Call call, String fallback) {
        String column = call.param("column") == null ? "" : call.param("column").trim();
        String field = rows.stream().anyMatch(r -> r.has(column)) ? column : fallback;
        Comparator<JsonObject> byField = (a, b) -> compare(a.get(field), b.get(field));
        rows.sort("asc".equalsIgnoreCase(call.param("order")) ? byField : byField.reversed());
        return rows;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull()) return b == null || b.isJsonNull() ? 0 : -1;
        if (b == null || b.isJsonNull()) return 1;
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareTo(b.getAsString());
    }
}
