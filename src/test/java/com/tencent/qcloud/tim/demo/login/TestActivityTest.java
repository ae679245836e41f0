package com.tencent.qcloud.tim.demo.login;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.AppScreenTestBase;
import com.tencent.qcloud.tim.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 13, job 1: the blocking request stack (NetCenter) sends the SMS-code request and reports back. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends AppScreenTestBase {
    private static final String PHONE = "13000000000";

    @Test
    public void tapSendsTheCodeRequestAndToastsTheOutcome() {
        TestActivity activity = open(TestActivity.class);

        activity.findViewById(R.id.text_click).performClick();
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(store().lastSms(PHONE));

        // A registered phone is refused by the server: its message is shown.
        List<JsonObject> users = store().table("users");
        JsonObject taken = new JsonObject();
        taken.addProperty("username", "test-taken");
        taken.addProperty("phone", PHONE);
        users.add(taken);
        try {
            ShadowToast.reset();
            activity.findViewById(R.id.text_click).performClick();
            assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
            assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        } finally {
            users.remove(taken);
        }
    }
}
