/*
 * Runs blocking OkHttp requests and hands each result or error to an IRequestCallBack. A single
 * shared instance lazily builds one OkHttpClient that trusts the platform's default certificates,
 * and a non-null ClientConfig rebuilds that client with new timeouts. Each execute method
 * registers its Call in the tasks map under the request id and runs it on the calling thread. It
 * then passes the body as a string, byte stream or reader to reportSuccess, or an error code and
 * message to reportFail. Both report methods remove the id and skip the callback when a non-null
 * id is no longer registered, which is how cancel suppresses delivery.
 */
package com.tencent.qcloud.tim.demo.net;

import android.text.TextUtils;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class RequestManager {

    private static RequestManager mInstance = null;
    /**
     * Calls in flight, keyed by request id; the synchronized wrapper lets concurrent execute,
     * report and cancel calls share the map.
     */
    private Map<Object, Call> tasks = Collections.synchronizedMap(new HashMap<Object, Call>());

    /**
     * Shared client, created on the first getClient call and replaced whenever a ClientConfig is
     * passed.
     */
    private OkHttpClient mClient;

    /**
     * 单例模式
     */
    public static RequestManager getInstance() {
        // The second null check inside the class lock stops a thread that waited on the lock from
        // creating a second instance.
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager();
                }
            }
        }

        return mInstance;
    }

    private SSLSocketFactory sslSocketFactory;
    /**
     * Built once per instance from the default trust store and reused for the socket factory and
     * every client build.
     */
    private final X509TrustManager trustManager = defaultTrustManager();

    private RequestManager() {

    }

    // 使用系统默认的证书校验
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509 manager found; if none exists, or the algorithm lookup fails,
            // constructing RequestManager fails with an unchecked exception.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private OkHttpClient getClient(ClientConfig clientConfig) {
        // The socket factory is created once and reused, so every later client shares the same SSL
        // context.
        if (sslSocketFactory == null) {
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build();
        }

        // A null config returns the existing client unchanged. Otherwise a copy is built with the
        // config's timeouts in seconds, sharing the connection pool through newBuilder, and it
        // replaces mClient, so later calls with a null config keep these timeouts rather than the
        // 10/10/5 second defaults.
        if (clientConfig == null) {
            return mClient;
        } else {
            OkHttpClient.Builder clientBuilder = mClient.newBuilder();
            clientBuilder.connectTimeout(clientConfig.getConnectTimeout(), TimeUnit.SECONDS);
            clientBuilder.writeTimeout(clientConfig.getWriteTimeout(), TimeUnit.SECONDS);
            clientBuilder.readTimeout(clientConfig.getReadTimeout(), TimeUnit.SECONDS);
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);

            mClient = clientBuilder.build();

            return mClient;
        }
    }

    public void executeForResponseString(BokeRequest request, ClientConfig clientConfig, IRequestCallBack iRequestCallBack) {
        Object tag = null;
        String id = "";
        try {
            tag = request.getTag();
            id = request.getId();

            // The call is registered before execute so that cancel can find and abort it while it
            // blocks.
            Call call = getClient(clientConfig).newCall(request.getRequest());
            tasks.put(id, call);
            // execute blocks the calling thread until the response arrives or a timeout fires.
            Response response = call.execute();
            if (response.isSuccessful()) {
                reportSuccess(tag, iRequestCallBack, id, response.body().string(), null);
            } else {
                // For a non-2xx status the body is closed unread and the status becomes the error
                // code, e.g. a 404 is reported as code "404" with the status message.
                response.close();
                reportFail(tag, iRequestCallBack, id, "" + response.code(), response.message(), null);
            }
        } catch (UnknownHostException e) {
            // The specific IOException subclasses are caught before IOException so each gets its
            // own code and a user-facing message; ConnectTimeoutException is reported with the
            // same code as a socket timeout.
            reportFail(tag, iRequestCallBack, id, "UnknownHostException", "网络异常，请检查您的网络", null);
        } catch (SocketTimeoutException e) {
            reportFail(tag, iRequestCallBack, id, "SocketTimeoutException", "连接超时，请稍后重试", null);
        } catch (ConnectTimeoutException e) {
            reportFail(tag, iRequestCallBack, id, "SocketTimeoutException", "连接超时，请稍后重试", null);
        } catch (MalformedURLException e) {
            reportFail(tag, iRequestCallBack, id, "MalformedURLException", "网络异常，请检查您的网络", null);
        } catch (IOException e) {
            // Any other I/O failure, including a cancelled call, reports its message or an empty
            // string; for a cancelled call reportFail drops it because cancel already removed the
            // id.
            reportFail(tag, iRequestCallBack, id, "IOException", TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage(), null);
        }
    }

    public void executeForResponseInputStream(BokeRequest request, ClientConfig clientConfig, IRequestCallBack iRequestCallBack) {
        Object tag = null;
        String id = "";
        try {
            tag = request.getTag();
            id = request.getId();

            Call call = getClient(clientConfig).newCall(request.getRequest());
            tasks.put(id, call);
            Response response = call.execute();
            if (response.isSuccessful()) {
                // The open byte stream is handed over unclosed, so the callback must read and
                // close it, and the connection stays in use until then.
                reportSuccess(tag, iRequestCallBack, id, response.body().byteStream(), null);
            } else {
                response.close();
                reportFail(tag, iRequestCallBack, id, "" + response.code(), response.message(), null);
            }
        } catch (IOException e) {
            reportFail(tag, iRequestCallBack, id, "IOException", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "", null);
        }
    }

    public void executeForResponseReader(BokeRequest request, ClientConfig clientConfig, IRequestCallBack iRequestCallBack) {
        Object tag = null;
        String id = "";
        try {
            tag = request.getTag();
            id = request.getId();

            Call call = getClient(clientConfig).newCall(request.getRequest());
            tasks.put(id, call);
            Response response = call.execute();
            if (response.isSuccessful()) {
                // Same as the stream variant, but the body is handed over as a character reader
                // decoded with the body's charset.
                reportSuccess(tag, iRequestCallBack, id, response.body().charStream(), null);
            } else {
                response.close();
                reportFail(tag, iRequestCallBack, id, "" + response.code(), response.message(), null);
            }
        } catch (IOException e) {
            reportFail(tag, iRequestCallBack, id, "IOException", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "", null);
        }
    }

    private void reportFail(Object tag, IRequestCallBack iRequestCallBack, String id, String errorCode, String errorMsg, HashMap headParam) {
        // A non-null id missing from tasks means the call was cancelled or already reported, so no
        // callback is made; every branch removes the id so the map does not keep finished calls.
        if (id != null && tasks.get(id) == null) {
            tasks.remove(id);
        } else if (iRequestCallBack != null) {
            tasks.remove(id);
            iRequestCallBack.onFail(id, errorCode, errorMsg, headParam);
        } else {
            tasks.remove(id);
        }
    }

    private void reportSuccess(Object tag, IRequestCallBack iRequestCallBack, String id, Object output, HashMap headParam) {
        // Same delivery rule as reportFail; output is a String, InputStream or Reader depending on
        // which execute method called it.
        if (id != null && tasks.get(id) == null) {
            tasks.remove(id);
        } else if (iRequestCallBack != null) {
            tasks.remove(id);
            iRequestCallBack.onSuccess(id, output, headParam);
        } else {
            tasks.remove(id);
        }
    }

    /**
     * 取消
     */
    public void cancel(Object tag) {
        // The map is keyed by request id, so the tag passed here must be that id for a call to be
        // found; cancelling makes a blocked execute throw, and removing the entry keeps that
        // failure from reaching the callback.
        Call call = tasks.get(tag);
        if (call == null) {
            return;
        }
        call.cancel();
        tasks.remove(tag);
    }

    public void callback(Object tag, IRequestCallBack iRequestCallBack, String id, String errorCode, String errorMsg, HashMap headParam) {
        // Reports a failure only while the key is still registered and, unlike reportFail, leaves
        // the entry in place.
        if (tasks.get(tag) == null) {
            return;
        }
        if (iRequestCallBack != null) {
            iRequestCallBack.onFail(id, errorCode, errorMsg, headParam);
        }
    }
}
