package com.tencent.qcloud.tuicore.httpnew.callbck;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of an OkUtil call. The reply is parsed with Gson into T, read from the subclass's own
 * type argument (nested generics such as ResponseBean<CustomListBeen<NewsItem>> work). onSuccess,
 * onError and onFinish run on the main thread, onFinish after either of the others.
 * A reply that the server refuses (success false, or a code other than 200/0) goes to onError,
 * with the parsed envelope as body(), so onSuccess always sees an accepted reply.
 */
public abstract class JsonCallback<T> {
    private static final Gson GSON = new Gson();
    private final Type type;
    private String url;

    public JsonCallback() {
        Class<?> c = getClass();
        while (c.getSuperclass() != JsonCallback.class) {
            c = c.getSuperclass();
        }
        Type sup = c.getGenericSuperclass();
        type = sup instanceof ParameterizedType ? ((ParameterizedType) sup).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onSuccess(Response<T> response);

    /** A failed or refused call: tells the screens (MainActivityEvent "1" with the url and message). */
    public void onError(Response<T> response) {
        String msg = response.message();
        LogUtil.e("http error " + url + " : " + msg);
        EventBus.getDefault().post(new MainActivityEvent("1", url, msg));
    }

    public void onFinish() {
    }

    /** Called by OkUtil on its worker thread with the reply text (or the failure). */
    public void deliver(String url, int httpCode, String text, IOException failure) {
        this.url = url;
        if (failure != null) {
            post(Response.error(null, -1, "网络异常，请稍后重试", failure), false);
            return;
        }
        T body;
        String message = null;
        boolean refused = httpCode < 200 || httpCode > 299;
        try {
            JsonElement tree = JsonParser.parseString(text);
            if (tree.isJsonObject()) {
                JsonObject o = tree.getAsJsonObject();
                if (o.has("message") && !o.get("message").isJsonNull()) message = o.get("message").getAsString();
                if (o.has("success") && !o.get("success").isJsonNull() && !o.get("success").getAsBoolean()) refused = true;
                String code = o.has("code") && !o.get("code").isJsonNull() ? o.get("code").getAsString() : "200";
                if (!"200".equals(code) && !"0".equals(code)) refused = true;
            }
            body = GSON.fromJson(tree, type);
        } catch (RuntimeException e) {
            post(Response.error(null, httpCode, "数据解析失败", e), false);
            return;
        }
        if (message == null) message = "HTTP " + httpCode;
        post(refused ? Response.error(body, httpCode, message, new IOException(message))
                : Response.success(body, httpCode, message), !refused);
    }

    private void post(Response<T> response, boolean ok) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (ok) onSuccess(response);
                else onError(response);
            } finally {
                onFinish();
            }
        });
    }
}
