/*
 * Robolectric tests that drive the main screen's Find tab, the more-news list with paging, news
 * details, the Find menu, the invite page and the main screen's handling of error events. Each
 * test starts the main activity through startFromSplash, taps views and checks shown text, row
 * counts and the next started activity against rows in the store's tables. Tests that add or
 * remove store rows undo the change in a finally block, so later tests see the seeded data again.
 * The helpers add an article by copying a seeded one and feed a pull-down gesture to a view.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DownNewActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.MoreNewsActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoListActivity;
import com.tencent.qcloud.tim.demo.notice.NewsDetailsActivity;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's Find tab, more news with paging, news details, the menu, the invite page. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest extends AppScreenTestBase {
    @Before
    public void setUp() {
        // Runs before every test, so each screen opens with the seeded user's session already in
        // place.
        loginSeeded();
    }

    @Test
    public void mainScreenShowsFindTabAndPullRefreshes() {
        MainAcActivity main = startFromSplash();
        // Both tab fragments exist at the same time under the tags "find" and "my", and the checks
        // below rely on switching by visibility rather than by replacing one fragment with the
        // other.
        Fragment find = main.getSupportFragmentManager().findFragmentByTag("find");
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("my");
        // Find is the starting tab, so My begins hidden.
        assertTrue(find.isVisible());
        assertTrue(my.isHidden());

        // banners that are switched on only; the newest type-4 notice; the 10 newest articles
        assertEquals(3, ((Banner) main.findViewById(R.id.banner)).getRealCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_warn).getVisibility());
        assertEquals("系统维护通知：本周六凌晨升级", text(main, R.id.tv_warn_content));
        RecyclerView news = main.findViewById(R.id.recycler_view);
        assertEquals(10, news.getAdapter().getItemCount());
        assertEquals("年度优秀用户评选", rowTitle(news, 0));

        // Tapping the warning strip opens a dialog that holds the full notice; its button must
        // dismiss the dialog.
        main.findViewById(R.id.ll_warn).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统维护通知：本周六凌晨升级", text(notice.findViewById(R.id.titleView)));
        assertTrue(text(notice.findViewById(R.id.contentView)).contains("02:00-04:00 系统升级"));
        notice.findViewById(R.id.button).performClick();
        assertFalse(notice.isShowing());

        // The added article must end up first after the refresh, which shows that the pull reloads
        // the list from the store instead of keeping the first load.
        JsonObject fresh = article("a-new", "刚刚发布的资讯", "2024-06-01 08:00:00");
        try {
            SpringView spring = main.findViewById(R.id.m_spring);
            // The refresh runs asynchronously, so idle() has to run the queued work before the new
            // first row can be read.
            pull(spring);
            idle();
            assertEquals("刚刚发布的资讯", rowTitle(news, 0));
            // The spring view must leave its refreshing state once the data has arrived.
            assertFalse(spring.isRefreshing());

            // the tabs switch by show/hide
            main.findViewById(R.id.tab_my).performClick();
            assertTrue(find.isHidden());
            assertTrue(my.isVisible());
            assertTrue(main.findViewById(R.id.tab_my).isSelected());
            main.findViewById(R.id.tab_find).performClick();
            assertTrue(find.isVisible());
            assertTrue(main.findViewById(R.id.tab_find).isSelected());
        } finally {
            // Removing the article again keeps the ten-row first page that the other tests expect.
            store().table("articles").remove(fresh);
        }
    }

    @Test
    public void moreNewsPagesAsTheUserScrollsAndOpensDetails() {
        MainAcActivity main = startFromSplash();
        // openFrom taps tv_more and returns the started MoreNewsActivity.
        MoreNewsActivity more = openFrom(main, R.id.tv_more, MoreNewsActivity.class);
        assertEquals(3, ((Banner) more.findViewById(R.id.banner)).getRealCount());
        RecyclerView list = more.findViewById(R.id.recycler_view);
        // The first page holds 5 rows, and every later page adds up to 5 more.
        assertEquals(5, list.getAdapter().getItemCount());
        // Large view counts are shortened with the 万 unit, while a count such as 9900 is shown as
        // plain digits (row 3 below).
        assertEquals("1万", rowText(list, 0, R.id.countView));

        // Scrolling to the bottom asks for page 2, and the small scroll back and forth before
        // idle() must not send a second request, so the total after idle is 5 + 5 = 10.
        list.scrollBy(0, 5000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 50); // still at the bottom before page 2 arrives: no second request
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("9900", rowText(list, 3, R.id.countView));
        // Page 3 adds only 2 rows, giving 12.
        list.scrollBy(0, 5000);
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        // Once the last page has come back short, scrolling to the end again requests nothing more
        // and the count stays at 12.
        list.scrollBy(0, 5000);
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("社区守则更新说明", rowTitle(list, 11));

        // Scrolling back to the top makes sure the view holder for position 1 exists before it is
        // tapped.
        list.scrollToPosition(0);
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = next(NewsDetailsActivity.class);
        // a11 is the live store object, so pageView is read before the details page opens and read
        // again afterwards to see the page's own increment.
        JsonObject a11 = store().find("articles", "id", "a11");
        int views = a11.get("pageView").getAsInt();
        NewsDetailsActivity page = open(NewsDetailsActivity.class, details);
        assertEquals("安全提醒：谨防诈骗", text(page, R.id.title));
        assertEquals("2024-05-11 12:00:00", text(page, R.id.date));
        assertTrue(text(page, R.id.content).contains("正文第 11 篇。"));
        // Opening the details page adds exactly one view to the article.
        assertEquals(views + 1, a11.get("pageView").getAsInt());
    }

    @Test
    public void findMenuOpensItsScreens() {
        MainAcActivity main = startFromSplash();
        // menu 2 and 4 are tapped by the welfare tests
        main.findViewById(R.id.ll_menu1).performClick();
        // next() checks that the next started activity is of the given class and returns its
        // intent.
        next(DynamicAcActivity.class);
        main.findViewById(R.id.ll_menu3).performClick();
        Intent videos = next(VideoListActivity.class);
        // Menu 3 opens the signed-in user's own video list, so the extras carry the user's id, a
        // source marker and a title.
        assertEquals("10001", videos.getStringExtra("username"));
        assertEquals("from_user_video_my", videos.getStringExtra("from"));
        assertEquals("我的视频", videos.getStringExtra("title"));
    }

    @Test
    public void invitePageShowsDownloadUrlWithQrAndCopiesAndSaves() {
        MainAcActivity main = startFromSplash();
        // The invite URL comes from the loaded app config and is also copied into the static
        // MainAcActivity.downUrl.
        String url = AppConfigData.getConfig().getH5_APP_DOWNLOAD();
        assertNotNull(url);
        assertEquals(url, MainAcActivity.downUrl);
        click(main, R.id.tab_my);
        DownNewActivity page = openFrom(main, R.id.ll_invite_friends, DownNewActivity.class);
        ImageView qr = page.findViewById(R.id.qrView);
        // The QR bitmap is built off the main thread, so idleUntil keeps running queued work until
        // the image view holds a bitmap.
        assertTrue(idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable));
        assertEquals(url, text(page, R.id.downloadUrl));

        // down_new copies the shown URL to the clipboard and confirms this with a toast.
        click(page, R.id.down_new);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // assertToast taps down_save and checks the toast that follows.
        assertToast("保存成功", page, R.id.down_save);
    }

    @Test
    public void mainScreenShowsRequestErrorsExceptBackgroundOnesAndLeavesOnOut() {
        MainAcActivity main = startFromSplash();
        // A failure of the config query must show no toast, so the toast count taken here must not
        // change, while a failure of the banner list shows its message.
        int toasts = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new MainActivityEvent("1", "x/sys/sysConfig/queryValueByNames", "配置失败"));
        assertEquals(toasts, ShadowToast.shownToastCount());
        EventBus.getDefault().post(new MainActivityEvent("1", "x/find/findBanner/list", "网络异常"));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // An "out" event makes the main activity finish itself.
        EventBus.getDefault().post(new MainActivityEvent("out"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void articleGoneFromServerLeavesDetailsEmptyAndShowsTheError() {
        MainAcActivity main = startFromSplash();
        RecyclerView news = main.findViewById(R.id.recycler_view);
        // The main list is already loaded when a12 is removed, so its row (the first one) still
        // shows but the details request then finds nothing.
        JsonObject removed = store().find("articles", "id", "a12");
        store().table("articles").remove(removed);
        try {
            news.findViewHolderForAdapterPosition(0).itemView.performClick();
            NewsDetailsActivity page = open(NewsDetailsActivity.class, next(NewsDetailsActivity.class));
            // With no data the details page keeps an empty title and shows the server's error
            // message.
            assertEquals("", text(page, R.id.title));
            assertEquals("未找到对应数据", ShadowToast.getTextOfLatestToast());
        } finally {
            // Putting the row back restores the seeded articles for later tests.
            store().table("articles").add(removed);
        }
    }

    // ---- helpers ----

    private static JsonObject article(String id, String title, String time) {
        // deepCopy gives the new article every field of a1 while leaving a1 itself unchanged; the
        // copy is added to the table and returned so the caller can remove it.
        JsonObject a = store().find("articles", "id", "a1").deepCopy();
        a.addProperty("id", id);
        a.addProperty("title", title);
        a.addProperty("createTime", time);
        store().table("articles").add(a);
        return a;
    }

    /** A finger pulling the view down far enough to refresh. */
    private static void pull(View view) {
        // Every event of the gesture shares the same down time: the finger goes down at y 10,
        // makes ten moves of 60 px each and lifts at y 610, a 600 px drag over 120 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
    }

    /**
     * Reads the title view of the row at the given adapter position.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return rowText(list, position, R.id.titleView);
    }
}
