// Server stand-in (see StubServer): one request as a handler sees it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    private final Map<String, String> query;
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, String> headers;
    private final Store store;
    private JsonObject json = new JsonObject();

    Call(String rawQuery, Map<String, String> headers, String contentType, String body, Store store) {
        this.query = parseForm(rawQuery);
        this.headers = headers;
        this.store = store;
        String type = contentType == null ? "" : contentType.toLowerCase();
        String text = body == null ? "" : body.trim();
        if (type.contains("x-www-form-urlencoded")) {
            form.putAll(parseForm(text));
        } else if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all: handlers see no body fields
            }
        } else if (type.contains("multipart/form-data")) {
            form.putAll(parseMultipart(type, body));
        }
    }

    /** Query, then form, then a top-level field of the JSON body (as text); null if absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        JsonElement e = json.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Like param, but refuses the request when the value is missing or blank. */
    public String required(String name, String message) throws ApiError {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(message);
        return v.trim();
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The user of the X-Access-Token header. */
    public JsonObject user() throws ApiError {
        return user("X-Access-Token");
    }

    /** The user of the token in that header. */
    public JsonObject user(String header) throws ApiError {
        JsonObject user = store.userByToken(header(header));
        if (user == null) throw new ApiError(401, "Token失效，请重新登录");
        return user;
    }

    /** The token's username, which must be the one the request names in that field, if it names one. */
    public String me(String field) throws ApiError {
        String userName = Store.text(user(), "username");
        String named = param(field);
        if (named != null && !named.equals(userName)) throw new ApiError("无权操作其他用户");
        return userName;
    }

    public int pageNo() {
        return intParam("pageNo", 1);
    }

    public int pageSize() {
        return intParam("pageSize", 10);
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Text parts only; file parts keep their file name as the value. */
    private static Map<String, String> parseMultipart(String type, String body) {
        Map<String, String> out = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (b < 0 || body == null) return out;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = file.find() ? file.group(1) : part.substring(split + 4).replaceAll("\r\n$", "");
            out.put(name.group(1), value);
        }
        return out;
    }
}
