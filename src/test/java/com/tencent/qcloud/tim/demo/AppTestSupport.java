package com.tencent.qcloud.tim.demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.been.LoginBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.PinBody;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Shared test support (all areas use it):
 * - server(): the server stand-in, started once per JVM on 127.0.0.1 (state is shared by all tests:
 *   use fresh phones/names where a test changes data).
 * - useServer(): a fresh start against the server: the app's line setting (SPAcUtils "user_selected_url",
 *   "more_list_url", as the splash reads them) and ApiConstant's host point at it; no saved user, no app
 *   config, no consent, IM logged out. Call it first (e.g. in @Before).
 * - login(phone, password) / loginSeeded(): logs the user in as the app's login does (consent given,
 *   sys/phoneLoginbypwd over HTTP, the saved user with token, userSig, phone, password and auto-login,
 *   then IM login); returns the saved user. Seeded user: 10001, 13800000001 / 123456.
 * - idle(): runs the main looper (its clock moving with real time) while background HTTP calls
 *   finish, until it has stayed quiet a moment (10 s at most).
 * - idleUntil(condition): the same until the condition holds; false after 10 s.
 */
public final class AppTestSupport {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    private static StubServer server;

    private AppTestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static void useServer() {
        settleEarlierTests();
        Context ctx = RuntimeEnvironment.getApplication();
        String base = server().baseUrl();
        PinBody lines = new PinBody();
        lines.domainNameGroup = new String[]{base};
        SPAcUtils.putString(ctx, "user_selected_url", base);
        SPAcUtils.putString(ctx, "more_list_url", new Gson().toJson(lines));
        ApiConstant.setApiHostNew(base);
        UserInfo.getInstance().setUserInfo(null);
        AppConfigData.clearData();
        if (V2TIMManager.getInstance().getLoginUser() != null) {
            TUIKit.logout(new Callback());
        }
    }

    /**
     * All tests share one JVM: replies to an earlier test's calls may still arrive on the main looper;
     * they run now (their screens are gone, so their errors are ignored) rather than in this test.
     * ButterKnife's click debounce is re-armed, as its re-arming post may have been dropped with the
     * earlier test's looper.
     */
    private static void settleEarlierTests() {
        long quietSince = System.nanoTime();
        long end = quietSince + 3_000_000_000L;
        while (System.nanoTime() < end && System.nanoTime() - quietSince < 300_000_000L) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.nanoTime();
            try {
                step();
            } catch (RuntimeException ignored) {
                // a late reply for a screen of the earlier test
            }
        }
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static UserInfo loginSeeded() {
        return login(PHONE, PASSWORD);
    }

    public static UserInfo login(String phone, String password) {
        TUIConfig.setAgree(RuntimeEnvironment.getApplication(), true);
        Map<String, String> body = new HashMap<>();
        body.put("mobile", phone);
        body.put("password", password);
        LoginBeen[] got = new LoginBeen[1];
        OkUtil.postRequest(ApiConstant.getApi() + "sys/phoneLoginbypwd", "登录", null, new Gson().toJson(body),
                new JsonCallback<ResponseBean<LoginBeen>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<LoginBeen>> response) {
                        got[0] = response.body().getData();
                    }
                });
        if (!idleUntil(() -> got[0] != null)) throw new IllegalStateException("login failed: " + phone);
        UserInfo user = got[0].getUserInfo();
        user.setToken(got[0].getToken());
        user.setUserSig(got[0].getUserSig());
        user.setPassword(password);
        user.setPhone(phone);
        user.setAutoLogin(true);
        UserInfo.getInstance().setUserInfo(user);
        Callback im = new Callback();
        TUIKit.login(user.getTxUserName(), user.getUserSig(), im);
        if (!idleUntil(() -> im.done) || im.error != null) throw new IllegalStateException("IM login failed: " + im.error);
        return user;
    }

    public static void idle() {
        long quietSince = System.nanoTime();
        long end = quietSince + 10_000_000_000L;
        while (System.nanoTime() < end && System.nanoTime() - quietSince < 300_000_000L) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.nanoTime();
            step();
        }
    }

    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            step();
        }
        return true;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static final class Callback implements V2TIMCallback {
        volatile boolean done;
        volatile String error;

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onError(int code, String desc) {
            error = code + " " + desc;
            done = true;
        }
    }
}
