/*
 * Taps the SMS-code trigger of `TestActivity` twice. The first tap must toast success and leave an
 * SMS in the store for the fixed phone. The second is made after a `users` row with that phone is
 * added, and it must toast the server's refusal. The added row is removed in `finally`, so later
 * tests do not see the phone as registered.
 */
package com.tencent.qcloud.tim.demo.login;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.AppScreenTestBase;
import com.tencent.qcloud.tim.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The blocking request stack (NetCenter) sends the SMS-code request and reports back. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends AppScreenTestBase {
    /**
     * No seeded user has this phone, so the first request is accepted.
     */
    private static final String PHONE = "13000000000";

    @Test
    public void tapSendsTheCodeRequestAndToastsTheOutcome() {
        TestActivity activity = open(TestActivity.class);

        assertToast("发送成功", activity, R.id.text_click);
        assertNotNull(store().lastSms(PHONE));

        // A registered phone is refused by the server: its message is shown.
        List<JsonObject> users = store().table("users");
        // Registers the phone only for the second tap.
        JsonObject taken = new JsonObject();
        taken.addProperty("username", "test-taken");
        taken.addProperty("phone", PHONE);
        users.add(taken);
        try {
            assertToast("该手机号已注册", activity, R.id.text_click);
        } finally {
            users.remove(taken);
        }
    }
}
