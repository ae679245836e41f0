/*
 * Robolectric tests drive each settings screen reached from the My tab against a shared in-process
 * store, and check toasts, finishing activities and rows in the store's tables. Most tests first
 * call newUser, which copies seeded user 10003 under a fresh username, IM id and phone, then logs
 * in, so that the account a test changes or deletes belongs to that test alone. The settings() and
 * openRow helpers chain the base class's openFrom, next and open calls to reach nested screens.
 * Because the store outlives each test, tests compare against state read before acting or remove
 * rows they added in a finally block.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.IMServiceStandIn;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AboutActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.CancellationActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ChangePhoneActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.PersonalInfoActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.PersonalInfoListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SettingAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserInfoActivity;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.ui.dialog.PermissionMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Store;

/** The settings reached from the My tab: change phone, cancel the account, personal info, update, about, profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppScreenTestBase {
    @Test
    public void changePhoneNeedsTheCodeSentToTheNewPhone() {
        newUser("19001", "13900019001");
        SettingAcActivity settings = settings();
        ChangePhoneActivity page = openFrom(settings, R.id.tv_change_phone, ChangePhoneActivity.class);
        // The header masks the middle of the number, keeping the first three and last four digits:
        // 13900019001 is shown as 139****9001.
        assertEquals("当前手机号：139****9001", text(page, R.id.tv_current_phone));

        // an empty number asks for none and leaves the button usable
        assertToast("电话号码不能为空", page, R.id.btn_verify_code);
        // The button stays enabled, which shows that the refused request started no countdown.
        assertTrue(page.findViewById(R.id.btn_verify_code).isEnabled());

        type(page, R.id.et_phone, "13900019101");
        assertToast("短信发送成功", page, R.id.btn_verify_code);
        String code = store().lastSms("13900019101");
        // The wrong code is chosen to differ from the real one: it is 000000, unless the sent code
        // happens to be 000000, in which case it is 111111.
        type(page, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        assertToast("验证码错误", page, R.id.btn_ok);
        // A wrong code must leave the page open so that the user can retry.
        assertFalse(page.isFinishing());

        type(page, R.id.et_code, code);
        click(page, R.id.btn_ok);
        assertTrue(page.isFinishing());
        assertEquals("13900019101", UserInfo.getInstance().getPhone());
        // The old phone no longer finds a user row, and logging in by the new phone returns the
        // same username 19001, so the phone moved on the same account and no new account was made.
        assertNull(store().find("users", "phone", "13900019001"));
        assertEquals("19001", login("13900019101", PASSWORD).getUsername());
    }

    @Test
    public void changePhoneRefusesAPhoneInUse() {
        newUser("19002", "13900019002");
        // The last code sent to PHONE is read before the attempt, so the final assertion proves
        // that a refused number gets no new SMS.
        String earlierCode = store().lastSms(PHONE); // other tests share the server
        ChangePhoneActivity page = openFrom(settings(), R.id.tv_change_phone, ChangePhoneActivity.class);
        type(page, R.id.et_phone, PHONE);
        assertToast("该手机号已注册", page, R.id.btn_verify_code);
        assertEquals(earlierCode, store().lastSms(PHONE));
    }

    @Test
    public void cancellationNeedsThePasswordThenRemovesTheAccount() {
        newUser("19003", "13900019003");
        MainAcActivity main = myTab();
        SettingAcActivity settings = openFrom(main, R.id.cml_setting, SettingAcActivity.class);
        CancellationActivity page = openFrom(settings, R.id.tv_cancellation, CancellationActivity.class);
        // The account field shows the username, not the phone.
        assertEquals("19003", text(page, R.id.tv_account));

        type(page, R.id.edit_password, "654321");
        assertToast("密码错误", page, R.id.btn_pos);
        // A wrong password must leave the user row in place.
        assertNotNull(store().find("users", "username", "19003"));

        type(page, R.id.edit_password, PASSWORD);
        click(page, R.id.btn_pos);
        assertTrue(page.isFinishing());
        // The My tab finishes as well, so cancellation clears the stack and leaves only the login
        // screen.
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
        assertEquals("", UserInfo.getInstance().getToken());
        assertFalse(UserInfo.getInstance().isAutoLogin());
        // Logging out of IM completes asynchronously, so the test polls until no login user
        // remains.
        assertTrue(idleUntil(() -> V2TIMManager.getInstance().getLoginUser() == null));
        // the phone no longer finds an account to log in to
        assertNull(store().find("users", "phone", "13900019003"));
    }

    @Test
    public void personalInfoListShowsTextImageAndUse() {
        newUser("19004", "13900019004");
        PersonalInfoListActivity list = openFrom(settings(), R.id.tv_personal_info, PersonalInfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Of the four rows, the test opens index 0 (nickname), 1 (avatar) and 3 (location).
        assertEquals(4, rows.getAdapter().getItemCount());

        PersonalInfoActivity nickname = openRow(rows, 0);
        assertEquals("「昵称」使用情况", text(nickname, R.id.titleView));
        assertEquals("测试19004", text(nickname, R.id.contentView));
        assertEquals(View.VISIBLE, nickname.findViewById(R.id.sceneLayout).getVisibility());
        // Rows that have a scene show the scene block and hide the last-use and count block; the
        // location row below shows the reverse.
        assertEquals(View.GONE, nickname.findViewById(R.id.userTimeLayout).getVisibility());

        PersonalInfoActivity avatar = openRow(rows, 1);
        assertEquals(View.GONE, avatar.findViewById(R.id.contentView).getVisibility());
        assertEquals(View.VISIBLE, avatar.findViewById(R.id.contentImgView).getVisibility());

        // no scene: the last use and the use count, which the app's own report raises
        PersonalInfoActivity location = openRow(rows, 3);
        assertEquals(View.VISIBLE, location.findViewById(R.id.userTimeLayout).getVisibility());
        assertEquals("暂未使用", text(location, R.id.timeView));
        assertEquals("0次", text(location, R.id.useTimeView));
        // The app's own locate report must raise the count; idling lets the report reach the
        // server, and the list is then opened afresh so the count is loaded again.
        PermissionMgr.reportLocate();
        idle();
        PersonalInfoListActivity again = openFrom(settings(), R.id.tv_personal_info, PersonalInfoListActivity.class);
        PersonalInfoActivity used = openRow(again.findViewById(R.id.recycler_view), 3);
        assertEquals("1次", text(used, R.id.useTimeView));
        // Once used, the time field holds a date formatted as yyyy-MM-dd, followed by a time.
        assertTrue(text(used, R.id.timeView).matches("\\d{4}-\\d{2}-\\d{2} .*"));
    }

    @Test
    public void updateCheckSaysCurrentThenOffersAndDownloadsTheNewVersion() throws Exception {
        loginSeeded();
        SettingAcActivity settings = settings();
        click(settings, R.id.tv_check_update);
        // Before a newer version row is added, the check ends with the up-to-date toast.
        assertTrue(idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        // deepCopy keeps the seeded row unchanged; the copy becomes version 2, with new content
        // and a download URL whose body is checked further down.
        JsonObject v2 = store().table("appVersions").get(0).deepCopy();
        v2.addProperty("versionNum", "2");
        v2.addProperty("versionContent", "修复若干问题");
        v2.addProperty("url", "/version/imVersion/download?v=2");
        store().table("appVersions").add(v2);
        try {
            click(settings, R.id.tv_check_update);
            DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
            assertEquals("修复若干问题", text(dialog.requireView().findViewById(R.id.tv_content)));
            dialog.requireView().findViewById(R.id.tv_confirm).performClick();
            Intent install = null;
            // The download runs off the main thread, and the install intent starts only after it
            // finishes, so the test idles repeatedly for up to 10 s of wall time until an activity
            // start appears.
            for (long end = System.currentTimeMillis() + 10_000; install == null && System.currentTimeMillis() < end; ) {
                idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(settings.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "boke.apk");
            // The saved boke.apk must hold the body served for v=2, which contains app-2.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("app-2"));
        } finally {
            // Removing v2 in finally keeps later tests' update checks on the seeded versions, even
            // when an assertion above fails.
            store().table("appVersions").remove(v2);
        }
    }

    @Test
    public void aboutLoadsTheAboutPage() {
        loginSeeded();
        AboutActivity about = openFrom(settings(), R.id.tv_about, AboutActivity.class);
        assertEquals(about.getString(R.string.app_name) + " V1.0", text(about, R.id.tv_version));
        // The expected address is the itemValue of the sysConfig row named H5_GUANYUBOKE, so the
        // test follows the configured value rather than a fixed string.
        String expected = Store.text(store().find("sysConfig", "itemName", "H5_GUANYUBOKE"), "itemValue");
        assertEquals(expected, shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void profileEditsNicknameAndMyTabShowsIt() {
        newUser("19005", "13900019005");
        MainAcActivity main = myTab();
        UserInfoActivity page = openFrom(main, R.id.iv_avatar, UserInfoActivity.class);
        assertEquals("测试19005", text(page, R.id.et_nickname));

        // A nickname of a single space is refused with the empty-nickname toast, so whitespace
        // alone does not count as a nickname.
        type(page, R.id.et_nickname, " ");
        assertToast("昵称不能为空", page, R.id.btn_save);

        type(page, R.id.et_nickname, "新昵称");
        type(page, R.id.et_signature, "新签名");
        click(page, R.id.btn_save);
        assertTrue(page.isFinishing());
        JsonObject user = store().find("users", "username", "19005");
        assertEquals("新昵称", Store.text(user, "nickname"));
        assertEquals("新签名", Store.text(user, "signature"));
        // The My tab updates its nickname asynchronously, so the test polls it; the signature is
        // checked in the saved user data.
        assertTrue(idleUntil(() -> "新昵称".equals(text(main, R.id.tv_nick_name))));
        assertEquals("新签名", UserInfo.getInstance().getSignature());
    }

    // ---- helpers ----

    /** A fresh account (the tests change it), logged in as the app does. */
    private static void newUser(String username, String phone) {
        // deepCopy leaves the seeded 10003 row untouched, while the copy keeps that user's other
        // fields. Only the identity fields are replaced: for 19001, txUserName becomes TX19001 and
        // the nickname becomes 测试19001.
        JsonObject user = store().find("users", "username", "10003").deepCopy();
        user.addProperty("username", username);
        user.addProperty("txUserName", "TX" + username);
        user.addProperty("phone", phone);
        user.addProperty("nickname", "测试" + username);
        store().table("users").add(user);
        // The same TX id and nickname are imported into the IM service, so the login below can
        // also enter IM as this user.
        IMServiceStandIn.importAccount("TX" + username, "测试" + username, "", username);
        login(phone, PASSWORD);
    }

    private SettingAcActivity settings() {
        // Each call opens a new My tab and then the settings screen from it.
        return openFrom(myTab(), R.id.cml_setting, SettingAcActivity.class);
    }

    private PersonalInfoActivity openRow(RecyclerView rows, int position) {
        // Scrolling and idling lay out the target row first; without this,
        // findViewHolderForAdapterPosition can return null for a row that is off screen.
        rows.scrollToPosition(position);
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // next takes the intent that the row click started, and open launches it as the detail
        // screen.
        return open(PersonalInfoActivity.class, next(PersonalInfoActivity.class));
    }
}
