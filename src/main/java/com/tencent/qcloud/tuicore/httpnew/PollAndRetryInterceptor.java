/*
 * An OkHttp interceptor that acts only on requests whose URL contains domain/returnHttpInfo or
 * news/articleManager/queryById. For those, it probes a list of base hosts and sends the request
 * to the first one that answers with a usable domain list. getListURL supplies the hosts: the JSON
 * stored under more_list_url if it holds domains, otherwise defaultUrls. getHttpUrl stamps
 * ApiConstant.LX_time and calls chooseServer repeatedly for up to 60 seconds. chooseServer probes
 * each host in order with a blocking POST; on the first valid reply it stores the returned list
 * under more_list_url and sets ApiConstant's host. All other requests pass through unchanged.
 */
package com.tencent.qcloud.tuicore.httpnew;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PollAndRetryInterceptor implements Interceptor {
    /**
     * Connect and read timeout for one probe, 3,000 ms.
     */
    private static final int PING_TIME_OUT = 1000 * 3;
    private static final int PING_INTERVAL_SECONDS = 10;
    /**
     * The host count from construction time. The list rebuild in intercept leaves this value
     * unchanged.
     */
    private final int size;
    private final List<Server> allServerList = new ArrayList<>();
    protected Timer lbTimer = null;
    protected AtomicBoolean pingInProgress = new AtomicBoolean(false);
    /**
     * Fallback list, used when no domain list is stored. Each entry ends in '/' because probe
     * appends its path.
     */
    String[] defaultUrls = {
            "https://mirror1.service.example/",
            "https://mirror2.service.example/",
            "https://mirror3.service.example/",
            "https://mirror4.service.example/",

    };
    private static final String DEFAULT_NAME = "default";
    /**
     * Loads the host list once at construction. intercept rebuilds the list before every search,
     * so later changes to the stored list are still picked up.
     */
    public PollAndRetryInterceptor() {
        allServerList.clear();
        String[] listURL = getListURL();
        for (String url : listURL) {
            allServerList.add(new Server(url, false));
        }
        size = allServerList.size();
    }

    /**
     * Records whether the most recent getListURL call used the built-in defaults or the stored
     * server list. It is public and overwritten on every call.
     */
    public String urlListSource = "本地";

    /**
     * Returns the stored list when the more_list_url JSON parses to a PinBody with at least one
     * domain. An empty string, a null result or an empty array all fall back to defaultUrls.
     */
    public String[] getListURL() {
        String moreListUrl = SPAcUtils.getString(TUIConfig.getAppContext(), "more_list_url");

        if (TextUtils.isEmpty(moreListUrl)) {
            urlListSource = "本地";
            return defaultUrls;
        } else {
            Gson gson = new Gson();
            PinBody pinBody = gson.fromJson(moreListUrl, PinBody.class);
            // Gson can map valid JSON such as {} to an object whose domainNameGroup is null. This
            // check sends that case to the defaults as well.
            if (pinBody == null || pinBody.domainNameGroup == null || pinBody.domainNameGroup.length <= 0) {
                urlListSource = "本地";
                return defaultUrls;
            }
            urlListSource = "后端";
            return pinBody.domainNameGroup;
        }
    }

    /**
     * The most recently parsed probe reply. It is an instance field, so every probe overwrites it;
     * chooseServer reads it immediately after each assignment.
     */
    ResponseData data;

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();
        // Matching is a substring test on the whole URL, so any URL containing either text, in its
        // path or its query, takes the probing branch.
        if (requestUrl.contains("domain/returnHttpInfo") || requestUrl.contains("news/articleManager/queryById")) {
            String[] listURL = getListURL();
            // The list is rebuilt on each matching request, so a domain list stored by an earlier
            // chooseServer takes effect; the lock keeps it from changing under a running search.
            synchronized (this) {
                allServerList.clear();
                for (String url : listURL) {
                    allServerList.add(new Server(url, false));
                }
            }
            if (listURL.length == 0) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url();
            Request.Builder builder = request.newBuilder();
            //获取一个可用的服务
            HttpUrl newUrl = getHttpUrl(url);
            // A null means no host gave a valid reply within the 60-second window. The request
            // then proceeds with its original host.
            if (newUrl == null){
                return chain.proceed(request);
            }
            //生成新的请求，交给后续拦截器进行拦截
            return chain.proceed(builder.url(newUrl).build());
        }else {
            return chain.proceed(request);
        }


    }

    /**
     * Runs the request. On an IOException it finds a host again through getHttpUrl and retries
     * recursively. A caller starting at 0 gets at most 11 attempts, since the 11th failure makes
     * tryCount 11 and throws ConnectException. Each retry is rebuilt from chain.request(), so only
     * the scheme, host and port differ from the original.
     */
    public Response proceedRequest(final Chain chain, Request request, int tryCount) throws IOException {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            tryCount++;
            if (tryCount <= 10) {
                HttpUrl url = getHttpUrl(request.url());
                if (url == null){
                    throw new ConnectException("no useful address");
                }else {
                    return proceedRequest(chain, chain.request().newBuilder().url(url).build(), tryCount);
                }

            } else {
                throw new ConnectException("no useful address");
            }
        }
    }


    /**
     * Synchronized on the instance, which is the same lock the list rebuild in intercept takes.
     * The list therefore cannot be replaced while chooseServer walks it, and other matching
     * requests wait through a search that can last up to a minute.
     */
    public synchronized HttpUrl getHttpUrl(HttpUrl url) {

        Server chosen = null;
        ApiConstant.LX_time = System.currentTimeMillis();
        // 在一分钟内反复轮询，直到找到可用的服务
        while (!ApiConstant.isLunXun()) {
            chosen = chooseServer();
            if (chosen != null) {
                break;
            }
        }
        if (chosen == null) {
            return null;
        }
        // Only the scheme, host and port come from the chosen base; the original path and query
        // are kept. For example, a request to host A with path p and query q, sent through base B,
        // becomes B's scheme, host and port with path p and query q.
        HttpUrl httpUrl = HttpUrl.parse(chosen.getUrl());
        return url.newBuilder()
                .scheme(httpUrl.scheme())
                .host(httpUrl.host())
                .port(httpUrl.port())
                .build();
    }

    /**
     * Probes the hosts in list order and returns the first one with a valid reply, so earlier
     * entries always win. It returns null after one full pass with no valid reply.
     */
    public Server chooseServer() {
        for (int i = 0; i < allServerList.size(); i++) {
            String reply = probe(allServerList.get(i));
            if (!TextUtils.isEmpty(reply)) {
                try {
                    data = new Gson().fromJson(reply, ResponseData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // A reply counts only if it parses and its result holds at least one domain. A
                // non-200 status reaches here as an empty string and is skipped at the isEmpty
                // check above.
                if (data.result == null || data.result.domainNameGroup == null || data.result.domainNameGroup.length <= 0) {
                    continue;
                }
                allServerList.get(i).setAlive(true);
                // The stored host is the probed base exactly as listed, trailing slash included.
                ApiConstant.setApiHostNew(allServerList.get(i).getUrl());
                // Saving the returned list means the next getListURL call, and so the next
                // matching request, probes the server-supplied domains rather than the current
                // list.
                String json = new Gson().toJson(data.result);
                SPAcUtils.putString(TUIConfig.getAppContext(), "more_list_url", json);
                return allServerList.get(i);
            }
        }
        return null;

    }

    /**
     * Posts an empty form body to the base URL plus domain/returnHttpInfo. On HTTP 200 it returns
     * the body with a newline after every line; on any other status it returns an empty string; on
     * an I/O failure it returns null.
     */
    public String probe(Server server) {
        URL url;
        try {
            // Domains from the stored server list are joined to the path the same way as the
            // defaults, so they also need a trailing slash.
            url = new URL(server.getUrl() + "domain/returnHttpInfo");
            LogUtil.e("xyz   轮询到了       " + url);
            String result = "";
            BufferedReader in = null;
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");// 提交模式
            urlConnection.setConnectTimeout(PING_TIME_OUT);// 连接超时 单位毫秒
            urlConnection.setReadTimeout(PING_TIME_OUT);
            // 设置是否向HttpURLConnection输出
            urlConnection.setDoOutput(true);
            // 设置是否从HttpURLConnection读入
            urlConnection.setDoInput(true);
            // 设置是否使用缓存
            urlConnection.setUseCaches(false);//禁用缓存
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            urlConnection.connect();
            OutputStream outdata = urlConnection.getOutputStream();
            outdata.write("".getBytes());
            outdata.flush();
            outdata.close();
            //获取返回的response
            int responseCode = urlConnection.getResponseCode();
            // A non-200 status skips reading the body, so result stays empty and chooseServer
            // moves on to the next host.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    result = result + line + "\n";
                }
                in.close();
            }
            return result;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
