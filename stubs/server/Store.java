// Server stand-in (see StubServer): the in-memory data, seeded from seed.json beside this file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();

    Store() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) return;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    /** The rows of a table; an unknown table starts empty. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose fields equal the values (field, value, field, value...; compared as text), or null. */
    public synchronized JsonObject find(String table, String... fieldValues) {
        List<JsonObject> rows = where(table, fieldValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose fields equal the values (field, value, field, value...; compared as text). */
    public synchronized List<JsonObject> where(String table, String... fieldValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            int i = 0;
            while (i < fieldValues.length && fieldValues[i + 1] != null && fieldValues[i + 1].equals(text(row, fieldValues[i]))) i += 2;
            if (i == fieldValues.length) out.add(row);
        }
        return out;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A new token for the user; the user's earlier tokens stay valid. */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, text(user, "username"));
        return token;
    }

    public synchronized JsonObject userByToken(String token) {
        return token == null ? null : find("users", "username", tokens.get(token));
    }

    /** Ends every session of the user. */
    public synchronized void dropTokens(String username) {
        tokens.values().removeIf(username::equals);
    }

    /** A new 6-digit code for the phone, kept and written to the log (the SMS gateway's part). */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return code;
    }

    /** True once for the code last sent to the phone. */
    public synchronized boolean checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Newest first by createTime; rows of the same time, the last added first. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(text(r, "createTime"))).reversed());
        return out;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
