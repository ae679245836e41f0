/*
 * Tests the app's HTTP layer without any screen: OkUtil calls with JsonCallback and ResponseBean,
 * probing of saved lines that moves the ApiConstant host, HttpMethods calls with ZSubscriber,
 * cancelling a request task, and the request body builders. setUp points the app at the test
 * server through useServer and registers this object on EventBus, so every MainActivityEvent
 * posted by the stack is collected in events; tearDown unregisters it. Callbacks append entries to
 * log, and idleUntil waits until the asynchronous results arrive. Several tests open their own
 * loopback ServerSocket to act as a line that never answers or one that drops the connection, and
 * try-with-resources closes it.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.DailySignList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Goods;
import com.tencent.qcloud.tim.demo.net.BaseHttpMethods;
import com.tencent.qcloud.tim.demo.net.BokeRequest;
import com.tencent.qcloud.tim.demo.net.HttpMethods;
import com.tencent.qcloud.tim.demo.net.MyRequestRunnable;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.ZSubscriber;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.request.GetUserAgreementRequest;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.been.LoginBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.PinBody;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;
import okio.Buffer;

/** The app's HTTP stack (OkUtil, JsonCallback, ResponseBean, the line interceptor, HttpMethods) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {
    /**
     * Base URL on loopback port 1, used where a request has to fail to connect.
     */
    private static final String DEAD = "http://127.0.0.1:1/";
    /**
     * The callback steps in the order they ran, compared as one string.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Error reports posted by the HTTP stack while this test is registered.
     */
    private final List<MainActivityEvent> events = new ArrayList<>();

    /**
     * Called by EventBus for each MainActivityEvent posted between setUp and tearDown.
     */
    @Subscribe
    public void onEvent(MainActivityEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        useServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void appConfigLoadFillsAppConfigData() {
        // The config loads asynchronously, so the checks wait until AppConfigData holds a value.
        BokeUtil.getAppConfig(false);
        assertTrue(idleUntil(() -> AppConfigData.getConfig() != null));
        assertEquals("https://h5.service.example/h5/yonghuxieyi.html", AppConfigData.getConfig().getH5_YONGHUXIEYI());
        assertEquals("3", AppConfigData.getConfig().getINVITE_USER_REGEDIT_AWARD_NUM()); // not served: the default stays
    }

    @Test
    public void wrongPasswordGivesServerMessageThroughOnError() {
        // The server answers the wrong password with code 500 and a message, which JsonCallback
        // sends to onError with the parsed body, followed by onFinish.
        OkUtil.postRequest(ApiConstant.getApi() + "sys/phoneLoginbypwd", "登录", null, loginBody(PHONE, "wrong1"),
                new JsonCallback<ResponseBean<LoginBeen>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<LoginBeen>> response) {
                        log.add("success");
                    }

                    @Override
                    public void onError(Response<ResponseBean<LoginBeen>> response) {
                        // The base onError posts the MainActivityEvent checked below: code "1",
                        // the request URL and the server's message.
                        super.onError(response);
                        log.add("error " + response.body().getCode() + " " + response.body().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        log.add("finish");
                    }
                });
        assertTrue(idleUntil(() -> log.contains("finish")));
        // onSuccess must not run, and onFinish comes after onError.
        assertEquals("[error 500 用户名或密码错误, finish]", log.toString());
        assertEquals(1, events.size());
        assertEquals("1", events.get(0).getCode());
        assertTrue(events.get(0).getUrl().endsWith("sys/phoneLoginbypwd"));
        assertEquals("用户名或密码错误", events.get(0).getMsg());
    }

    @Test
    public void loginParsesNestedTypesAndTheTokenAuthorizesUntilPasswordChange() {
        // loginSeeded logs in and returns the parsed user, whose nested and encoded fields are
        // checked next.
        UserInfo user = loginSeeded();
        assertEquals("10001", user.getUsername());
        assertEquals("TX10001", user.getTxUserName()); // sent DES-encoded, read back through DesUtils
        // The new password equals the old one, so the seeded login stays valid for other tests
        // while the change still ends the session.
        Map<String, String> change = new HashMap<>();
        change.put("oldpassword", PASSWORD);
        change.put("password", PASSWORD);
        String body = new Gson().toJson(change);
        post("im/editPassword", body);
        assertEquals("[ok 密码修改成功]", log.toString());
        log.clear();
        post("im/editPassword", body); // the change ended the session: the same token is refused now
        assertEquals("[error 401 Token失效，请重新登录]", log.toString());
    }

    @Test
    public void failedCallGoesToOnErrorWithoutBodyThenOnFinish() {
        // A request that cannot connect reaches onError with no body but with an exception, and
        // the error event carries the full failing URL.
        OkUtil.getRequest(DEAD + "sys/user/queryByUserName", "用户信息", null, new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                log.add("success");
            }

            @Override
            public void onError(Response<ResponseBean<UserInfo>> response) {
                super.onError(response);
                log.add("error body=" + response.body() + " failed=" + (response.getException() != null));
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        });
        assertTrue(idleUntil(() -> log.contains("finish")));
        assertEquals("[error body=null failed=true, finish]", log.toString());
        assertEquals(DEAD + "sys/user/queryByUserName", events.get(0).getUrl());
    }

    @Test
    public void probeGoesToTheFirstLiveSavedLineAndMakesItTheHost() {
        // The first saved line refuses the connection outright.
        probeReachesTheServerAfter(DEAD);
    }

    @Test
    public void probePassesOverALineThatNeverAnswers() throws Exception {
        // Port 0 lets the system pick a free port; the socket accepts connections but never
        // replies, so the probe has to give up on it and go on to the next line.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            probeReachesTheServerAfter("http://127.0.0.1:" + silent.getLocalPort() + "/");
        }
    }

    /**
     * Saves two lines under "more_list_url" (the failing one first, then the server) and makes the
     * current host DEAD, so the request can only succeed by way of the saved lines; afterwards the
     * answer's first line and ApiConstant.getApi() must both be the server's base URL.
     */
    private void probeReachesTheServerAfter(String firstLine) {
        String base = server().baseUrl();
        PinBody saved = new PinBody();
        saved.domainNameGroup = new String[]{firstLine, base};
        SPAcUtils.putString(TUIConfig.getAppContext(), "more_list_url", new Gson().toJson(saved));
        ApiConstant.setApiHostNew(DEAD);
        PinBody[] got = new PinBody[1];
        OkUtil.postRequest(DEAD + "domain/returnHttpInfo", "获取轮询URL", null, "", new JsonCallback<ResponseBean<PinBody>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PinBody>> response) {
                got[0] = response.body().getResult();
            }
        });
        assertTrue(idleUntil(() -> got[0] != null));
        assertEquals(base, got[0].domainNameGroup[0]);
        assertEquals(base, ApiConstant.getApi());
    }

    @Test
    public void retrofitStackFollowsTheCurrentHost() {
        // The HttpMethods instance is created while the host is DEAD and the host is then set
        // back, so the request succeeds only if HttpMethods reads the current host instead of the
        // one it was built with.
        String base = ApiConstant.getApi();
        ApiConstant.setApiHostNew(DEAD);
        HttpMethods.getInstance();
        ApiConstant.setApiHostNew(base);
        Object[] got = new Object[1];
        HttpMethods.getInstance().requestWelfareCenterDailySignList(new ZSubscriber<DailySignList>() {
            @Override
            public void accept(DailySignList list) {
                got[0] = list;
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }
        });
        assertTrue(idleUntil(() -> got[0] != null));
        // The message shows the error when onError ran instead of accept.
        assertTrue(String.valueOf(got[0]), got[0] instanceof DailySignList);
    }

    @Test
    public void aPurchaseIsSentOnceWhenItsLineDrops() throws Exception {
        try (ServerSocket line = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // This line answers the GET of canBuyGoods with an empty success and closes the
            // connection at the POST of buyGoods.
            List<String> methods = lineThatDropsAtAPost(line);
            ApiConstant.setApiHostNew("http://127.0.0.1:" + line.getLocalPort() + "/");
            Goods goods = new Gson().fromJson("{\"id\":\"1\"}", Goods.class);
            List<Object> got = new ArrayList<>();
            // into() adds either the value or the error, so each call adds exactly one item to
            // got.
            HttpMethods.getInstance().canBuyGoods(goods, 1, into(got));
            assertTrue(idleUntil(() -> got.size() == 1));
            HttpMethods.getInstance().buyGoods(goods, 1, "a", "b", PHONE, "c", "123456", into(got));
            assertTrue(idleUntil(() -> got.size() == 2));
            // Exactly one POST reached the line, so the dropped purchase was not sent again.
            assertEquals("[GET, POST]", methods.toString()); // no retry: the server is not asked to buy twice
        }
    }

    @Test
    public void cancellingARequestTaskStopsItsRequest() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // A line that accepts the connection but never answers keeps the request open long
            // enough to be cancelled.
            ApiConstant.setApiHostNew("http://127.0.0.1:" + silent.getLocalPort() + "/");
            MyRequestRunnable task = new MyRequestRunnable("get_user_agreement", "LoginActivity", null, null, new IRequestUICallBack() {
                @Override
                public void onUIThreadSuccess(String requestID, Object result, HashMap extra) {
                    log.add("success");
                }

                @Override
                public void onUIThreadFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
                    log.add("fail " + errorMsg);
                }
            }) {
                // Runs the request the same way NetCenter.getUserAgreement does, so cancel() acts
                // on a real request.
                @Override
                public void run() { // as NetCenter.getUserAgreement runs it
                    new GetUserAgreementRequest(callback).execute(requestID, tag, urlParams, bodyParams);
                }
            };
            Thread worker = new Thread(task);
            worker.start();
            // accept() waits at most 5 s for the request to reach the line; the task is cancelled
            // only once the request is in flight.
            silent.setSoTimeout(5000);
            Socket request = silent.accept();
            task.cancel();
            // Closing the accepted socket ends the blocked read, so the worker thread can finish
            // and join() returns.
            request.close();
            worker.join(5000);
            // Runs any UI callback the task may have queued; the empty log shows that neither
            // success nor failure is delivered after cancel.
            idle();
            assertEquals("[]", log.toString());
        }
    }

    @Test
    public void bokeRequestsCarryPutBodiesAndNonAsciiUploads() throws Exception {
        // Body type 3 turns the fields into JSON with non-ASCII text kept as is; body type 1 below
        // builds a multipart upload whose part name and file name are non-ASCII.
        ParamsArrayList fields = new ParamsArrayList();
        fields.addObject("nickname", "小明");
        Buffer sent = new Buffer();
        new BokeRequest.Builder().url(ApiConstant.getApi() + "sys/user/appEdit", null).method("PUT").body(3, fields).build().getRequest().body().writeTo(sent);
        // readUtf8 empties the buffer, so the second read below sees only the upload body.
        assertEquals("{\"nickname\":\"小明\"}", sent.readUtf8());
        File photo = File.createTempFile("头像照片", ".png");
        photo.deleteOnExit();
        ParamsArrayList upload = new ParamsArrayList();
        upload.addObject("文件", photo);
        new BokeRequest.Builder().url(ApiConstant.getApi() + "sys/common/upload", null).method("POST").body(1, upload).build().getRequest().body().writeTo(sent);
        assertTrue(sent.readUtf8().contains("name=\"文件\"; filename=\"" + photo.getName() + "\""));
    }

    @Test
    public void jsonBodiesKeepTypedQuotesAndBackslashes() throws Exception {
        // The value holds quotes and a backslash; parsing the written body back must return the
        // same string, which shows that both builders escape it.
        Pair<String, Object> typed = new Pair<>("content", "他说\"好\" C:\\下载");
        Buffer sent = new Buffer();
        BaseHttpMethods.createRequestBody(Collections.singletonList(typed)).writeTo(sent);
        assertEquals(typed.second, new JSONObject(sent.readUtf8()).get("content"));
        // The varargs overload is private, so it is reached by reflection and invoked on the
        // HttpMethods instance.
        Method createBody = BaseHttpMethods.class.getDeclaredMethod("createRequestBody", Pair[].class);
        createBody.setAccessible(true);
        ((RequestBody) createBody.invoke(HttpMethods.getInstance(), (Object) new Pair[]{typed})).writeTo(sent);
        assertEquals(typed.second, new JSONObject(sent.readUtf8()).get("content"));
    }

    /** A line that answers each GET with an empty success and drops the connection at a POST; gives the methods it read. */
    private static List<String> lineThatDropsAtAPost(ServerSocket line) {
        // The server thread writes this list while the test thread reads it, hence a thread-safe
        // list.
        List<String> methods = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            try {
                // Accepts connections until the test closes the line, which makes accept() throw
                // and ends the thread.
                while (true) {
                    try (Socket s = line.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        // Reads requests one after another on the same connection, records each
                        // method, and skips the header lines up to the blank line.
                        for (String request = in.readLine(); request != null; request = in.readLine()) {
                            methods.add(request.split(" ")[0]);
                            while (!in.readLine().isEmpty()) ;
                            // At a POST the loop stops without replying, and leaving the try block
                            // closes the socket, so the client sees the connection drop.
                            if (request.startsWith("POST")) break;
                            // Content-Length 27 is the byte length of {"success":true,"code":200}.
                            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 27\r\n\r\n{\"success\":true,\"code\":200}".getBytes());
                        }
                    }
                }
            } catch (Exception closed) {
                // the test closed the line
            }
        }).start();
        return methods;
    }

    /**
     * Each completion adds one item to got, a value or a Throwable, so tests can wait on
     * got.size().
     */
    private static <T> ZSubscriber<T> into(List<Object> got) {
        return new ZSubscriber<T>() {
            @Override
            public void accept(T value) {
                got.add(value);
            }

            @Override
            public void onError(Throwable e) {
                got.add(e);
            }
        };
    }

    /**
     * Posts the JSON to the given path with the current token and waits until one entry is added
     * to log.
     */
    private void post(String path, String json) {
        int before = log.size();
        OkUtil.postRequest(ApiConstant.getApi() + path, path, null, json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                log.add("ok " + response.body().getData());
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                // Error bodies from the server still parse into ResponseBean, so their code and
                // message can be logged.
                log.add("error " + response.body().getCode() + " " + response.body().getMessage());
            }
        });
        assertTrue(idleUntil(() -> log.size() > before));
    }
}
