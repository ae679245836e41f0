package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import server.AndroidKeyStoreStandIn;
import server.Store;
import server.StubServer;

/**
 * Shared test support (all areas use it; screen tests extend AppScreenTestBase beside it):
 * - server() / store(): the server stand-in, started once per JVM on 127.0.0.1, and its data (state is
 *   shared by all tests: use fresh phones/names where a test changes data).
 * - useServer(): a fresh start against the server: the app's line setting (SPAcUtils "user_selected_url",
 *   "more_list_url", as the splash reads them) and ApiConstant's host point at it; no saved user, no app
 *   config, no consent, IM logged out. Call it first (e.g. in @Before).
 * - login(phone, password) / loginSeeded(): logs the user in as the app's login does (consent given,
 *   sys/phoneLoginbypwd over HTTP, the saved user with token, userSig, phone, password and auto-login,
 *   then IM login); returns the saved user. Seeded user: 10001, 13800000001 / 123456. loginBody(phone,
 *   password) is the JSON the login sends.
 * - idle(): runs the main looper (its clock moving with real time) while background HTTP calls
 *   finish, until it has stayed quiet a moment (10 s at most).
 * - idleUntil(condition): the same until the condition holds; false after 10 s. soon(expected, actual):
 *   idles until actual gives expected, then asserts it.
 * - Driving screens: click(screen, id) taps as a user does; type(screen, id, text); text(view) /
 *   text(screen, id); rowText(list, position, id) for a RecyclerView row; findText(root, text) finds a
 *   TextView by its text; next(type): the activity started next, which must be of that type;
 *   assertToast(expected, screen, id): taps and checks the toast that follows.
 */
public final class AppTestSupport {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    private static StubServer server;

    static {
        AndroidKeyStoreStandIn.install();
    }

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

    public static Store store() {
        return server().store;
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
        idle(3_000_000_000L, true);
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
        LoginBeen[] got = new LoginBeen[1];
        OkUtil.postRequest(ApiConstant.getApi() + "sys/phoneLoginbypwd", "登录", null, loginBody(phone, password),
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

    public static String loginBody(String phone, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", phone);
        body.put("password", password);
        return new Gson().toJson(body);
    }

    public static void idle() {
        idle(10_000_000_000L, false);
    }

    /** Runs the main looper until it stays quiet 0.3 s (at most nanos); lateReplies: their errors are ignored. */
    private static void idle(long nanos, boolean lateReplies) {
        long quietSince = System.nanoTime();
        long end = quietSince + nanos;
        while (System.nanoTime() < end && System.nanoTime() - quietSince < 300_000_000L) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.nanoTime();
            try {
                step();
            } catch (RuntimeException e) {
                if (!lateReplies) throw e;
            }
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

    /** Waits (10 s at most) for what the screen shows after its calls, then checks it. */
    public static void soon(Object expected, Supplier<Object> actual) {
        idleUntil(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    /** A user's tap: toasts cleared, a second after the last one (past the double-tap guards), then its calls run out. */
    public static void click(View root, int id) {
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.findViewById(id).performClick();
        idle();
    }

    public static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    /** A tap, then the toast it brings (waiting for the server's answer), which must be the expected one. */
    public static void assertToast(String expected, View root, int id) {
        click(root, id);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        idle();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    public static void assertToast(String expected, Activity screen, int id) {
        assertToast(expected, screen.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The text of a view in a row of the list, scrolled to and laid out first. */
    public static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** The shown TextView under root (itself included) that shows that text; null if none. */
    public static View findText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity started next (waiting while calls run), which must be of that type. */
    public static Intent next(Class<?> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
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
