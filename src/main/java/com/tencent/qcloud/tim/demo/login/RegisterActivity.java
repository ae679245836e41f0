package com.tencent.qcloud.tim.demo.login;

import android.content.Intent;

/**
 * 注册 from the older LoginActivity: LoginNewsActivity opened on its register tab (RegisterFragment);
 * after registering it returns to LoginActivity with the phone filled in.
 */
public class RegisterActivity extends LoginNewsActivity {

    @Override
    protected void onInit() {
        super.onInit();
        // the login tab was added above but is not visible yet, so changeFragment cannot hide it
        getSupportFragmentManager().beginTransaction().hide(loginFragment).commitAllowingStateLoss();
        goRegister();
    }

    @Override
    public void goLogin(String phone) {
        startActivity(new Intent(this, LoginActivity.class).putExtra("phone", phone).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
