package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.DailySignList;
import com.tencent.qcloud.tim.demo.net.HttpMethods;
import com.tencent.qcloud.tim.demo.net.ZSubscriber;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 3: the app's HTTP stack (OkUtil, JsonCallback, ResponseBean, the line interceptor, HttpMethods) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {
    private static final String DEAD = "http://127.0.0.1:1/";
    private final List<String> log = new ArrayList<>();
    private final List<MainActivityEvent> events = new ArrayList<>();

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
        BokeUtil.getAppConfig(false);
        assertTrue(idleUntil(() -> AppConfigData.getConfig() != null));
        assertEquals("https://h5.service.example/h5/yonghuxieyi.html", AppConfigData.getConfig().getH5_YONGHUXIEYI());
        assertEquals("3", AppConfigData.getConfig().getINVITE_USER_REGEDIT_AWARD_NUM()); // not served: the default stays
    }

    @Test
    public void wrongPasswordGivesServerMessageThroughOnError() {
        OkUtil.postRequest(ApiConstant.getApi() + "sys/phoneLoginbypwd", "登录", null, loginBody(PHONE, "wrong1"),
                new JsonCallback<ResponseBean<LoginBeen>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<LoginBeen>> response) {
                        log.add("success");
                    }

                    @Override
                    public void onError(Response<ResponseBean<LoginBeen>> response) {
                        super.onError(response);
                        log.add("error " + response.body().getCode() + " " + response.body().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        log.add("finish");
                    }
                });
        assertTrue(idleUntil(() -> log.contains("finish")));
        assertEquals("[error 500 用户名或密码错误, finish]", log.toString());
        assertEquals(1, events.size());
        assertEquals("1", events.get(0).getCode());
        assertTrue(events.get(0).getUrl().endsWith("sys/phoneLoginbypwd"));
        assertEquals("用户名或密码错误", events.get(0).getMsg());
    }

    @Test
    public void loginParsesNestedTypesAndTheTokenAuthorizesUntilPasswordChange() {
        UserInfo user = loginSeeded();
        assertEquals("10001", user.getUsername());
        assertEquals("TX10001", user.getTxUserName()); // sent DES-encoded, read back through DesUtils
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
        OkUtil.getRequets(DEAD + "sys/user/queryByUserName", "用户信息", null, new JsonCallback<ResponseBean<UserInfo>>() {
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
        String base = server().baseUrl();
        PinBody saved = new PinBody();
        saved.domainNameGroup = new String[]{DEAD, base};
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
        assertTrue(String.valueOf(got[0]), got[0] instanceof DailySignList);
    }

    private void post(String path, String json) {
        int before = log.size();
        OkUtil.postRequest(ApiConstant.getApi() + path, path, null, json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                log.add("ok " + response.body().getData());
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                log.add("error " + response.body().getCode() + " " + response.body().getMessage());
            }
        });
        assertTrue(idleUntil(() -> log.size() > before));
    }
}
