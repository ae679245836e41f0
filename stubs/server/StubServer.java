// Stand-in for the app's own backend, which can't be had: a small working HTTP server (JDK HttpServer + Gson)
// on 127.0.0.1 only, in memory, seeded from seed.json. It answers in the backend's envelope
// {"success","code","message","result","timestamp"} and does the real work of each endpoint (the *Api files).
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** What an endpoint does; the returned object is the envelope's result. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    private StubServer() {
        registerAll();
    }

    private void registerAll() {
        StartApi.register(this);
        FindApi.register(this);
        ChatApi.register(this);
        WelfareApi.register(this);
        SettingsApi.register(this);
        MyApi.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        System.out.println("[server] listening on " + s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** method: GET, POST, PUT, DELETE or * for any; path without the leading slash. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String method = ex.getRequestMethod();
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? null : v.get(0)));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Handler handler = routes.get(method + " " + path);
        if (handler == null) handler = routes.get("* " + path);
        JsonObject reply = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            reply.addProperty("success", false);
            reply.addProperty("code", 404);
            reply.addProperty("message", "Not Found: " + method + " " + path);
        } else {
            try {
                Call call = new Call(ex.getRequestURI().getRawQuery(), headers,
                        ex.getRequestHeaders().getFirst("Content-Type"), body, store);
                Object result;
                synchronized (store) {
                    result = handler.handle(call);
                }
                reply.addProperty("success", true);
                reply.addProperty("code", 200);
                reply.addProperty("message", "操作成功！");
                reply.add("result", store.gson.toJsonTree(result));
            } catch (ApiError e) {
                reply.addProperty("success", false);
                reply.addProperty("code", e.code);
                reply.addProperty("message", e.getMessage());
                reply.add("result", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.addProperty("success", false);
                reply.addProperty("code", 500);
                reply.addProperty("message", "服务器错误: " + e);
                reply.add("result", null);
            }
        }
        reply.addProperty("timestamp", System.currentTimeMillis());
        byte[] out = store.gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // One request a connection: the app's HttpMethods client sends each request once, with no
        // retry on a pooled connection that the server has closed meanwhile.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One page of rows, as the app's list beans read it: records, total, size, current, pages; pageSize -1 asks for all rows. */
    public static JsonObject page(List<JsonObject> rows, Call call) {
        boolean all = call.pageSize() < 0;
        int size = all ? rows.size() : Math.max(1, call.pageSize());
        int current = all ? 1 : Math.max(1, call.pageNo());
        int from = Math.min(rows.size(), (current - 1) * size);
        JsonObject page = new JsonObject();
        page.add("records", Store.array(rows.subList(from, Math.min(rows.size(), from + size))));
        page.addProperty("total", rows.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", all ? 1 : (rows.size() + size - 1) / size);
        return page;
    }

    /** Runs the server on its own: java server.StubServer [port]. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }
}
