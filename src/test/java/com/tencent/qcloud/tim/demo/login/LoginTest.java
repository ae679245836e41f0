/*
 * Drives the new login screen's login and register tabs, the password reset screen, and the older
 * login and register screens. The checks cover toasts, which activity starts next, what is saved
 * in preferences and the IM login user. `setUp` marks the agreement as already given.
 * Registrations use fresh phones from `newPhone` and read their SMS codes from the store, and
 * `register` is shared by the tests that need a new account.
 */
package com.tencent.qcloud.tim.demo.login;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.AppScreenTestBase;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.kingutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login, registration, password reset and the older login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppScreenTestBase {
    /**
     * The counter behind `newPhone`. It is static so it keeps counting across the per-test
     * instances, and each registration gets a phone not yet used in the run.
     */
    private static int phones;

    @Before
    public void setUp() {
        TUIConfig.setAgree(RuntimeEnvironment.getApplication(), true); // given on the splash
    }

    @Test
    public void loginSavesUserLogsIntoImAndOpensMain() {
        LoginNewsActivity screen = open(LoginNewsActivity.class);
        View login = screen.loginFragment.getView();
        ((CheckBox) login.findViewById(R.id.tv_remember_acc)).setChecked(true);
        screen.mCbRead.setChecked(true);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);

        next(MainAcActivity.class);
        assertTrue(screen.isFinishing());
        UserInfo user = UserInfo.getInstance();
        assertNotNull(user.getToken());
        assertEquals(PHONE, user.getPhone());
        assertTrue(user.isAutoLogin());
        // The IM user id is "TX" plus the app username, here the seeded user 10001.
        assertEquals("TX10001", V2TIMManager.getInstance().getLoginUser());
        assertEquals(PHONE, SPUtils.get().getString("remember_account"));
        // the password is kept for the next login and start, encrypted, not as typed
        assertNotEquals(PASSWORD, SPUtils.get().getString("remember_password"));
        // The password must not be stored in plain text in the saved user model either.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("per_user_model", "").contains(PASSWORD));
        assertEquals(PASSWORD, user.getPassword());
        // A fresh login screen fills the password field with the remembered password, decrypted
        // back to what was typed.
        View again = open(LoginNewsActivity.class).loginFragment.getView();
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsUncheckedAgreementAndWrongPassword() {
        LoginNewsActivity screen = open(LoginNewsActivity.class);
        View login = screen.loginFragment.getView();
        // Refusals come in order: phone, password, agreement, and only then the server's answer.
        type(login, R.id.et_phone, "");
        type(login, R.id.et_password, "");
        assertToast("请输入手机号", login, R.id.bt_login);
        type(login, R.id.et_phone, PHONE);
        assertToast("请输入正确密码", login, R.id.bt_login);
        type(login, R.id.et_password, "wrong-password");
        screen.mCbRead.setChecked(false);
        assertToast("请阅读并同意《用户协议》与《隐私政策》", login, R.id.bt_login);
        screen.mCbRead.setChecked(true);
        assertToast("用户名或密码错误", login, R.id.bt_login);
        // None of these refusals starts an activity or logs into IM.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void registrationChecksTheSmsCodeAndReturnsToLoginWithThePhone() {
        LoginNewsActivity screen = open(LoginNewsActivity.class);
        String phone = newPhone();
        register(screen, phone, "newpass1");

        // After registration the screen switches back to the login tab, with the new phone already
        // filled in.
        assertTrue(screen.loginFragment.isVisible());
        assertEquals(phone, text(screen.loginFragment.getView(), R.id.et_phone));
        UserInfo user = login(phone, "newpass1"); // a real account, IM included
        assertEquals("TX" + user.getUsername(), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void registrationShowsTheServerRefusals() {
        LoginNewsActivity screen = open(LoginNewsActivity.class);
        // Switches to the register tab. `idle` lets the fragment switch finish before its view is
        // read.
        screen.mAccountRegister.performClick();
        idle();
        View form = screen.registerFragment.getView();
        assertToast("请输入手机号", form, R.id.btn_verify_code);
        type(form, R.id.et_phone, PHONE);
        // `PHONE` is the seeded account's phone, so the server refuses to send a code to it.
        assertToast("该手机号已注册", form, R.id.btn_verify_code);

        String phone = newPhone();
        type(form, R.id.et_phone, phone);
        assertToast("短信发送成功", form, R.id.btn_verify_code);
        String code = store().lastSms(phone);
        type(form, R.id.et_password, "newpass1");
        assertToast("请输入验证码", form, R.id.bt_register);
        // Types a code that can never equal the one sent: "111111" if it is "000000", otherwise
        // "000000".
        type(form, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        // The agreement is checked after the code is filled in but before the server is asked.
        assertToast("请阅读并同意《用户协议》与《隐私政策》", form, R.id.bt_register);
        screen.mCbRead.setChecked(true);
        assertToast("验证码错误", form, R.id.bt_register);
        assertTrue(screen.registerFragment.isVisible());
        // A refused registration leaves no user row for the phone.
        assertNull(store().find("users", "phone", phone));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeThenTheNewOneLogsIn() {
        LoginNewsActivity screen = open(LoginNewsActivity.class);
        String phone = newPhone();
        register(screen, phone, "oldpass1");
        View login = screen.loginFragment.getView();
        click(login, R.id.tv_forget);
        PasswordForgetActivity forget = open(PasswordForgetActivity.class, next(PasswordForgetActivity.class));
        View form = forget.getWindow().getDecorView();
        type(form, R.id.et_phone, phone);
        assertToast("短信发送成功", form, R.id.btn_verify_code);
        type(form, R.id.et_code, store().lastSms(phone));
        assertToast("请输入新密码", form, R.id.btn_ok);
        type(form, R.id.et_password, "newpass2");
        assertToast("密码修改成功", form, R.id.btn_ok);
        assertTrue(forget.isFinishing());

        // The login view of the first screen is still used after the reset screen finishes, and
        // the new password logs in.
        type(login, R.id.et_password, "newpass2");
        click(login, R.id.bt_login);
        next(MainAcActivity.class);
    }

    @Test
    public void olderLoginScreenOpenedByNameLogsInTheSameWay() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("logout", true);
        TUIKit.startActivity("LoginActivity", bundle); // as CancellationActivity does
        LoginActivity screen = open(LoginActivity.class, next(LoginActivity.class));
        View form = screen.getWindow().getDecorView();
        type(form, R.id.et_phone, PHONE);
        type(form, R.id.et_password, PASSWORD);
        assertToast("请阅读并同意《用户协议》与《隐私政策》", form, R.id.bt_login);
        ((CheckBox) form.findViewById(R.id.cb_read)).setChecked(true);
        click(form, R.id.bt_login);
        next(MainAcActivity.class);
        assertEquals("TX10001", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void olderLoginScreenRegistersAndComesBackWithThePhone() {
        // The register link of the older screen opens `RegisterActivity` with its register tab
        // visible and its login tab hidden.
        RegisterActivity screen = openFrom(open(LoginActivity.class), R.id.tv_register_right, RegisterActivity.class);
        assertTrue(screen.registerFragment.isVisible());
        assertFalse(screen.loginFragment.isVisible());
        String phone = newPhone();
        register(screen, phone, "newpass1");

        // Once registered, `RegisterActivity` finishes and starts `LoginActivity` with an intent
        // that brings the new phone back.
        Intent back = next(LoginActivity.class);
        assertTrue(screen.isFinishing());
        LoginActivity again = open(LoginActivity.class, back);
        assertEquals(phone, text(again, R.id.et_phone));
    }

    /** Fills the register tab of the screen, with the SMS code the server sent, and registers. */
    private void register(LoginNewsActivity screen, String phone, String password) {
        // Switches to the register tab, checks the agreement, asks for a code, then registers with
        // the code the store recorded for the phone.
        screen.goRegister();
        idle();
        View form = screen.registerFragment.getView();
        screen.mCbRead.setChecked(true);
        type(form, R.id.et_phone, phone);
        assertToast("短信发送成功", form, R.id.btn_verify_code);
        type(form, R.id.et_code, store().lastSms(phone));
        type(form, R.id.et_password, password);
        assertToast("注册成功", form, R.id.bt_register);
    }

    private static String newPhone() {
        // Gives "1395550" followed by a four-digit counter. The first call gives "13955500001".
        // Past 9999 the counter grows to five digits and the number to twelve.
        return String.format("1395550%04d", ++phones);
    }
}
