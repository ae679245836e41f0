package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.click;
import static com.tencent.qcloud.tim.demo.AppTestSupport.idle;
import static com.tencent.qcloud.tim.demo.AppTestSupport.next;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests that open the app's screens (the static helpers are in AppTestSupport):
 * - before each test: AppTestSupport.useServer() (a fresh start against the server stand-in);
 * - open(type[, intent]): builds and sets up the screen, lets its calls run out, and closes it again
 *   after the test (its EventBus subscribers and timers go with it);
 * - openFrom(screen, id, type): taps the view and opens the screen that the tap starts;
 * - startFromSplash(): the app's start with a saved login (splash, auto login, the main screen it
 *   opens); myTab(): the same, then the My tab.
 */
public abstract class AppScreenTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startAgainstServer() {
        AppTestSupport.useServer();
    }

    @After
    public void closeOpenedScreens() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    protected <T extends Activity> T openFrom(Activity from, int id, Class<T> type) {
        click(from, id);
        return open(type, next(type));
    }

    protected MainAcActivity startFromSplash() {
        open(SplashNActivity.class);
        return open(MainAcActivity.class, next(MainAcActivity.class));
    }

    protected MainAcActivity myTab() {
        MainAcActivity main = startFromSplash();
        click(main, R.id.tab_my);
        return main;
    }
}
