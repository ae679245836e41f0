/*
 * Builds the OkHttp client and Retrofit instance that back the HttpService proxy held in mService,
 * and offers helpers that turn key/value pairs into JSON or form request bodies. The constructor
 * runs init, which adds an interceptor that asks the subclass hooks for headers, a token and
 * header edits on every request. It also adds a logging interceptor, copies the client with
 * 60-second timeouts, HTTP/1.1 only and no retry, and reads the base URL from BaseApplication. The
 * hooks are called only when a request passes through the interceptor, not during init.
 * onBaseUrlChange runs init again, so a new base URL takes effect for services obtained
 * afterwards.
 */
package com.tencent.qcloud.tim.demo.net;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.utils.Logger;
import com.tencent.qcloud.tuicore.base.BaseApplication;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public abstract class BaseHttpMethods {

    /**
     * Stays null until a Retrofit build succeeds. If the base URL is empty on a later init,
     * retrofit keeps its previous value and mService is recreated from it.
     */
    protected HttpService mService;
    protected Retrofit retrofit;
    //设置超时和重新连接
    private static final int DEFAULT_TIMEOUT = 60;

    public BaseHttpMethods() {
        init();
    }

    private void init() {
        //开启log
        //添加拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The body is written into a buffer only for debug logging and for
                // onInterceptRequest; in release mode no hook sees the URL or parameters.
                if (Logger.debugMode) {
                    String url = request == null ? "" : request.url().toString();
                    String param = request == null ? "" : getParamContent(request.body());
                    Logger.e("请求地址：%s ,请求参数：%s", url, TextUtils.isEmpty(param) ? "无" : param);
                    onInterceptRequest(url, param);
                }
                Request.Builder requestBuilder = request.newBuilder();

                //添加请求头
                Map<String, String> headers = getHeader();
                // A null or empty map adds nothing. Entries with a null value are skipped because
                // OkHttp's addHeader does not accept null.
                if (headers != null && headers.size() > 0) {
                    for (String key : headers.keySet()) {
                        String value = headers.get(key);
                        if (Logger.debugMode) {
                            Logger.d("add header key=%s,value=%s", key, value);
                        }
                        if (value != null) {
                            requestBuilder.addHeader(key, value);
                        }
                    }
                } else {
                    if (Logger.debugMode) {
                        Logger.d("未 add header");
                    }
                }

                // The token header is added only when both hook values are non-null; each getter
                // is called twice per request.
                if (getTokenKey() != null && getTokenValue() != null) {
                    requestBuilder.addHeader(getTokenKey(), getTokenValue());
                }

                // addHeader appends rather than replaces, so a name already supplied by getHeader
                // ends up with both values.
                requestBuilder
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Accept", "application/json")
                        .addHeader("Access-Control-Allow-Origin", "*")
                        .addHeader("Access-Control-Allow-Headers", "X-Requested-With").addHeader("Vary", "Accept-Encoding");
                // Runs after every default header is in place, so the subclass sees the full set
                // for this URL and can change it last.
                ifModifyHeader(request.url().toString(), requestBuilder);

                //添加支持方式
                requestBuilder.method(request.method(), request.body());
                // The rebuilt request keeps the original method and body; only the headers differ
                // from the request the chain received.
                return chain.proceed(requestBuilder.build());
            }
        });
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Only lines containing both braces are printed, which keeps JSON bodies and drops
                // plain header and status lines from the body-level log.
                if(message.contains("{")&&message.contains("}")){
                    Logger.e("请求原始结果： %s", message);
                }
            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logInterceptor);

        OkHttpClient client = builder.build();

        // The copy keeps both interceptors from the first client and only adds the timeout,
        // protocol, ping and retry settings.
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//读取超时
        clientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//写操作超时
        // Caps the whole call, including connecting, writing and reading, at the same 60 seconds.
        clientBuilder.callTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1)); //强制使用http1.1
        clientBuilder.pingInterval(15, TimeUnit.SECONDS); //心跳检测
        clientBuilder.retryOnConnectionFailure(false);//是否自动重连
        OkHttpClient clientTimeout = clientBuilder.build();

       try{
           String baseUrl = BaseApplication.instance().getBaseUrl();
           if (!TextUtils.isEmpty(baseUrl)) {
               Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
               retrofitBuilder.client(clientTimeout);
               retrofitBuilder.addConverterFactory(LenientGsonConverterFactory.create(new Gson()));
               // Retrofit keeps the last client passed; both pass the configured client, which
               // carries both interceptors.
               retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create()).baseUrl(baseUrl).client(clientTimeout);

               retrofit = retrofitBuilder.build();
           }
       }catch (Exception e){
           // A base URL without a scheme makes Retrofit's baseUrl throw. The app is told through
           // onConnectException, init runs again, and the early return leaves the nested call to
           // assign mService. Any other exception is swallowed.
           if(e instanceof IllegalArgumentException &&e.getMessage().contains("Expected URL scheme")){
                BaseApplication.instance().onConnectException(false,false);
                init();
                return;
           }
       }


        // Still null when the first build failed: getInstance() builds again on its next call.
        if (retrofit != null) mService = retrofit.create(HttpService.class);
    }

    protected abstract String getTokenValue();

    protected abstract String getTokenKey();

    protected abstract void ifModifyHeader(String url, Request.Builder requestBuilder);

    public abstract Map<String, String> getHeader();

    public abstract void onInterceptRequest(String url, String param);

    protected abstract void onCreateRequestBody(StringBuilder builder);

    /**
     * A null body makes writeTo throw; that exception, like any write failure, is caught and
     * yields "".
     */
    private String getParamContent(RequestBody body) {
        try {
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns the text between the first '<' and the last '>', for example "List<Foo>" gives "Foo"
     * and "A<B<C>>" gives "B<C>"; a name without '<' is returned unchanged.
     */
    private String getInnerClassName(String name) {
        if (!name.contains("<")) {
            return name;
        }
        int index = name.indexOf("<");
        return name.substring(index + 1, name.lastIndexOf(">"));
    }


    /**
     * Numbers, JSONArray and JSONObject are written bare; everything else is written as a JSON
     * string of its toString(). Example: [("a",1),("b","x")] gives {"a":1,"b":"x"}; an empty list
     * gives {}.
     */
    public static RequestBody createRequestBody(List<Pair<String, Object>> paramList) {
        StringBuilder builder = new StringBuilder("{");
        for (Pair<String, Object> pair : paramList) {
            // After the opening brace the length is 1, so a comma goes before every entry except
            // the first.
            if (builder.length() > 1) {
                builder.append(",");
            }
            builder.append("\"");
            builder.append(pair.first);
            builder.append("\":");
            if (pair.second instanceof Integer
                    || pair.second instanceof JSONArray
                    || pair.second instanceof JSONObject
                    || pair.second instanceof Float
                    || pair.second instanceof Long
                    || pair.second instanceof Double
                    || pair.second instanceof Short
                    || pair.second instanceof Byte
            ) {
                builder.append(pair.second);
            } else {
                // A null value goes through String.valueOf and becomes the quoted string "null",
                // not JSON null.
                builder.append(JSONObject.quote(String.valueOf(pair.second)));
            }
        }
        builder.append("}");
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), builder.toString());
    }



    /**
     * onCreateRequestBody writes first, so subclass fields lead the object and the length check
     * adds a comma before the first pair. Unlike the static version, a JSONObject value is quoted
     * as a string here.
     */
    protected RequestBody createRequestBody(Pair<String, Object>... paramList) {
        StringBuilder builder = new StringBuilder("{");
        onCreateRequestBody(builder);
        for (Pair<String, Object> pair : paramList) {
            if (builder.length() > 1) {
                builder.append(",");
            }
            builder.append("\"");
            builder.append(pair.first);
            builder.append("\":");
            if (pair.second instanceof Integer
                    || pair.second instanceof Float
                    || pair.second instanceof Long
                    || pair.second instanceof Double
                    || pair.second instanceof Short
                    || pair.second instanceof Byte
            ) {
                builder.append(pair.second);
            } else if (pair.second instanceof JSONArray) {
                builder.append(pair.second);
            } else if (pair.second instanceof String[]) {
                // A String[] becomes a JSON array of quoted strings, for example {"a","b"} gives
                // ["a","b"] and an empty array gives [].
                StringBuilder sb = new StringBuilder("[");
                String[] array = (String[]) pair.second;
                for (int i = 0; i < array.length; i++) {
                    if (sb.length() > 1) {
                        sb.append(",");
                    }
                    sb.append(JSONObject.quote(String.valueOf(array[i])));
                }
                sb.append("]");
                builder.append(sb);
            } else {
                builder.append(JSONObject.quote(String.valueOf(pair.second)));
            }
        }
        builder.append("}");

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), builder.toString());
    }

    protected RequestBody createRequestBodyWithForm(Pair<String, Object>... paramList) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Pair<String, Object> pair : paramList) {
            // Every value is sent as its String.valueOf text, so null becomes "null".
            builder.add(pair.first, String.valueOf(pair.second));
        }
        return builder.build();
    }

    public void onBaseUrlChange() {
        Logger.d("onBaseUrlChange");
        init();
    }
}
