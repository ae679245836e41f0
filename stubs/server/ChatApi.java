// Server stand-in (see StubServer): the contacts area's endpoint: a report, kept in the
// table "feedback" (who sent it, about which id and kind, what it says).
package server;

import com.google.gson.JsonObject;

final class ChatApi {
    private ChatApi() {
    }

    static void register(StubServer s) {
        s.route("POST", "common/feedback/add", call -> {
            JsonObject user = call.user();
            String content = call.required("content", "请填写内容");
            JsonObject row = new JsonObject();
            row.addProperty("id", s.store.nextId());
            row.addProperty("userName", Store.text(user, "username"));
            row.addProperty("refId", call.param("id"));
            row.addProperty("fromType", call.param("fromType"));
            row.addProperty("content", content);
            s.store.table("feedback").add(row);
            return "提交成功";
        });
    }
}
