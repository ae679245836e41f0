/*
 * Each public request method passes its HTTP verb to send, which builds the URL, body and token
 * header, then queues the call on one shared client. The outcome, a failure or the reply text with
 * its status, ends in callback.deliver, called from an OkHttp worker thread. The exception is an
 * unparsable URL, which is reported at once on the caller's thread.
 */
package com.tencent.qcloud.tuicore.httpnew;

import android.text.TextUtils;

import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP calls (OkHttp underneath). params are query parameters of a GET and form
 * parameters of the other methods; a JSON body, when given, is sent instead of the form and the
 * params then go into the query. Every call carries the user's token as X-Access-Token, and the
 * client probes the server lines through PollAndRetryInterceptor.
 */
public class OkUtil {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Built on first use by client() and then shared by every call, so all calls share its
     * connection pool and its interceptor.
     */
    private static OkHttpClient client;

    /**
     * Synchronized so that calls from several threads at once still create only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new PollAndRetryInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static <T> void getRequest(String url, String tag, Map<String, String> params, JsonCallback<T> callback) {
        send("GET", url, tag, params, null, callback);
    }

    public static <T> void postRequest(String url, String tag, Map<String, String> params, String json, JsonCallback<T> callback) {
        send("POST", url, tag, params, json, callback);
    }

    public static <T> void postRequest(String url, String tag, Map<String, String> params, JsonCallback<T> callback) {
        send("POST", url, tag, params, null, callback);
    }

    public static <T> void putRequest(String url, String tag, Map<String, String> params, String json, JsonCallback<T> callback) {
        send("PUT", url, tag, params, json, callback);
    }

    public static <T> void deleteRequest(String url, String tag, Map<String, String> params, String json, JsonCallback<T> callback) {
        send("DELETE", url, tag, params, json, callback);
    }

    private static void send(String method, String url, String tag, Map<String, String> params, String json, JsonCallback<?> callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.deliver(url, -1, null, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        RequestBody body = null;
        // A GET, or any request with a JSON body, takes params as query parameters, and only a
        // form request without JSON puts them in the body. For example, a POST with params {a=1}
        // and json null sends a=1 as a form; with json given, it sends ?a=1 plus the JSON.
        if ("GET".equals(method) || json != null) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            if (json != null) body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // FormBody does not take a null value, so a missing value is sent as an empty
                    // one.
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            body = form.build();
        }
        // The tag is attached to the request and is also used in the log line.
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).tag(tag).method(method, body);
        String token = UserInfo.getInstance().getToken();
        // No header is sent before login, when the token is null or empty.
        if (!TextUtils.isEmpty(token)) request.header("X-Access-Token", token);
        LogUtil.e("http " + method + " " + tag + " " + url);
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.deliver(url, -1, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                // The body is read in full inside the try, so the finally closes the response even
                // when reading fails. The status code is read afterwards, which still works on a
                // closed response.
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    callback.deliver(url, -1, null, e);
                    return;
                } finally {
                    response.close();
                }
                // A non-2xx status is still delivered as text, and JsonCallback decides whether
                // the reply counts as refused.
                callback.deliver(url, response.code(), text, null);
            }
        });
    }
}
