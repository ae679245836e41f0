/*
 * Tests of the app's launch flow: consent, choosing a server line, and auto-login. Each test opens
 * SplashNActivity through start(), which waits for a showing dialog of the given type, or returns
 * at once when given null. Server lines are read from preferences written through SPAcUtils:
 * more_list_url holds the line list as PinBody JSON, and user_selected_url holds the chosen line.
 * pickLine taps the line button and then the n-th sheet entry, counting from 1. The auto-login
 * tests first prime the saved user with loginSeeded and then restart at the splash.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.login.LoginNewsActivity;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.PinBody;
import com.tencent.qcloud.tuicore.ui.dialog.RefusePrivacyDialog;
import com.tencent.qcloud.tuicore.ui.dialog.WelcomeDialog;
import com.tencent.qcloud.tuicore.util.SPAcUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start (application, splash, consent, server lines, auto-login) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppScreenTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by every start() call; pickLine and the finishing check both use it, so start() must run
     * first.
     */
    private SplashNActivity splash;

    @Test
    public void freshStartAsksConsentAndAgreeLeadsToLogin() {
        Dialog welcome = start(WelcomeDialog.class);
        click(welcome, R.id.tv_dialog_ok);
        next(LoginNewsActivity.class);
        assertTrue(TUIConfig.isAgree(app)); // kept: the next start asks no more
    }

    @Test
    public void refusingGoesOnInBasicModeAndRefusingTwiceClosesTheApp() {
        Dialog welcome = start(WelcomeDialog.class);
        click(welcome, R.id.tv_dialog_no);
        Dialog refuse = ShadowDialog.getLatestDialog();
        assertTrue(refuse instanceof RefusePrivacyDialog && refuse.isShowing());
        // Backing out of the refusal dialog returns to the welcome dialog, and refusing the
        // welcome dialog a second time finishes the splash.
        refuse.onBackPressed();
        click(welcome, R.id.tv_dialog_no);
        assertTrue(splash.isFinishing());

        // On a new start, refusing both dialogs goes on to login without recording consent.
        useServer();
        click(start(WelcomeDialog.class), R.id.tv_dialog_no);
        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_no);
        next(LoginNewsActivity.class);
        assertFalse(TUIConfig.isAgree(app));
    }

    @Test
    public void agreementLinksOpenTheConfiguredPages() {
        Dialog welcome = start(WelcomeDialog.class);
        // The link is clicked only after the app config has loaded.
        assertTrue(idleUntil(() -> AppConfigData.getConfig() != null));
        click(welcome, R.id.tv_link_ys);
        WebViewActivity web = open(WebViewActivity.class, next(WebViewActivity.class));
        assertEquals("隐私政策", text(web, R.id.tv_web_title));
        assertEquals("https://h5.service.example/h5/yinsitiaokuan.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void lineButtonListsSavedLinesAndTheChosenOneIsProbedAndKept() {
        start(WelcomeDialog.class);
        String base = server().baseUrl();
        PinBody saved = new PinBody();
        // Three saved lines in order, picked as 1, 2 and 3: the working server, a non-HTTP address
        // and an empty string.
        saved.domainNameGroup = new String[]{base, "ftp://127.0.0.1/", ""};
        SPAcUtils.putString(app, "more_list_url", new Gson().toJson(saved));
        SPAcUtils.putString(app, "user_selected_url", "");
        ApiConstant.setApiHostNew("http://127.0.0.1:1/");

        pickLine(2);
        assertEquals("请输入正确的服务器地址", ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the second pick's toast from passing for the third's.
        ShadowToast.reset();
        pickLine(3);
        assertEquals("请输入正确的服务器地址", ShadowToast.getTextOfLatestToast());
        pickLine(1);
        assertTrue(idleUntil(() -> base.equals(SPAcUtils.getString(app, "user_selected_url"))));
        assertEquals(base, ApiConstant.getApi());
        // After a good probe, the saved list is rewritten to hold only the chosen line, with
        // networkState 1.
        assertEquals("{\"networkState\":1,\"domainNameGroup\":[\"" + base + "\"]}", SPAcUtils.getString(app, "more_list_url"));
    }

    @Test
    public void aDeadLineIsReportedOnceThePollingWindowEnds() {
        start(WelcomeDialog.class);
        PinBody dead = new PinBody();
        dead.domainNameGroup = new String[]{server().baseUrl() + "dead/"}; // its probe answers 404
        SPAcUtils.putString(app, "more_list_url", new Gson().toJson(dead));
        ShadowToast.reset();
        pickLine(1);
        // the app polls its lines for 60 s before it gives up on them
        long end = System.nanoTime() + 80_000_000_000L;
        while (ShadowToast.getLatestToast() == null && System.nanoTime() < end) {
            idleUntil(() -> ShadowToast.getLatestToast() != null);
        }
        assertEquals("网络异常，请尝试其它线路", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLineThatOffersNoLinesIsReported() {
        String base = server().baseUrl();
        // One line answers with a null body and the other with zero domains; both must end in the
        // network-error toast.
        server().route("*", "nolines/domain/returnHttpInfo", call -> null);
        PinBody empty = new PinBody();
        empty.domainNameGroup = new String[0];
        server().route("*", "emptylines/domain/returnHttpInfo", call -> empty);
        for (String line : new String[]{"nolines/", "emptylines/"}) {
            SPAcUtils.putString(app, "user_selected_url", base + line);
            ShadowToast.reset();
            // Saving user_selected_url before the start makes the splash probe that line; no
            // dialog is awaited.
            start(null);
            assertTrue(line, idleUntil(() -> "网络异常，请尝试其它线路".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void savedUserLogsInAgainThenIntoImAndReachesMain() {
        String oldToken = loginSeeded().getToken();
        // Logging out of IM leaves the saved credentials, so the start must log in to the server
        // again, which yields a new token, and to IM.
        TUIKit.logout(null);
        start(null);
        next(MainAcActivity.class);
        UserInfo user = UserInfo.getInstance();
        assertNotEquals(oldToken, user.getToken());
        assertEquals(PHONE, user.getPhone()); // kept for the next start
        assertEquals(PASSWORD, user.getPassword());
        assertTrue(user.isAutoLogin());
        assertEquals("TX10001", V2TIMManager.getInstance().getLoginUser());
        assertFalse(ShadowDialog.getLatestDialog() instanceof WelcomeDialog);
    }

    @Test
    public void wrongSavedPasswordLeadsToLogin() {
        UserInfo user = loginSeeded();
        user.setPassword("changed");
        // setUserInfo saves the changed password; the start tries it, the server refuses it, and
        // the app goes to the login screen.
        user.setUserInfo(user);
        start(null);
        next(LoginNewsActivity.class);
    }

    /** Starts the app at its launcher and waits for the dialog of that type (null: for the probe). */
    private Dialog start(Class<? extends Dialog> type) {
        splash = open(SplashNActivity.class);
        if (type == null) {
            return null;
        }
        // The latest dialog must both be of that type and be showing, since an earlier dialog of
        // another type may still be the latest one.
        assertTrue(idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private void pickLine(int which) {
        splash.findViewById(R.id.tv_xl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.ll_sheet_items)).getChildAt(which - 1).performClick();
        // Idling lets the chosen line's probe or its validation toast complete before the caller
        // asserts.
        idle();
    }
}
