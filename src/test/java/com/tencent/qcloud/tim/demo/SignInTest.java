/*
 * Tests of the daily sign-in screens for the seeded user: signing in, streaks, the prize list, the
 * claim form and the claim records. setUp logs in and calls WelfareTest.resetWelfare, so each test
 * starts from that state. setStreak then writes the user's welfareUser row directly, so screens
 * opened afterwards load a chosen streak and last sign-in time. welfare() fetches that row, or
 * creates it, and claims() returns the welfareOrder table itself, so clearing the list removes
 * claims from the store. Values that the screens load asynchronously are checked through soon with
 * a supplier.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SignGetActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SignNewActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SignRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import server.Store;

/** Daily sign-in, its prizes, claiming one, the claim records (seeded user 10001). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppScreenTestBase {
    /**
     * The key that welfare() uses to find and create the user's welfareUser row.
     */
    static final String USER = "10001";

    @Before
    public void setUp() {
        loginSeeded();
        WelfareTest.resetWelfare();
    }

    @Test
    public void signInCountsOnceADayAndCreditsGold() {
        SignNewActivity screen = openFrom(myTab(), R.id.my_qd, SignNewActivity.class);
        // In the reset state, the screen shows the not-yet-signed prompt and a streak of 0.
        soon("你还未签到！", () -> text(screen, R.id.qd_ts));
        assertEquals("0", text(screen, R.id.qd_day));

        screen.findViewById(R.id.layout_qd_do).performClick();
        soon("1", () -> text(screen, R.id.qd_day));
        assertEquals("今日已签到", text(screen, R.id.qd_do));
        // Day 1 adds 10 to the reset balance of 1000, which gives 1010.
        assertEquals(1010, WelfareTest.gold());

        // A second tap on the same day only shows the already-signed toast; the streak stays at 1
        // and the gold stays at 1010.
        screen.findViewById(R.id.layout_qd_do).performClick();
        assertEquals("今日已签到!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, welfare().get("signDays").getAsInt());
        assertEquals(1010, WelfareTest.gold());
    }

    @Test
    public void streakGoesOnFromYesterdayAndRestartsAfterAMissedDay() {
        // Six days, last signed yesterday, so today's sign-in continues the streak to day 7.
        setStreak(6, 1);
        SignNewActivity screen = open(SignNewActivity.class);
        soon("恭喜你已经连续签到6天!", () -> text(screen, R.id.qd_ts));
        screen.findViewById(R.id.layout_qd_do).performClick();
        soon("7", () -> text(screen, R.id.qd_day));
        assertEquals(1000 + 50 + 50, WelfareTest.gold()); // day 7: day award + extra award

        WelfareTest.resetWelfare();
        // Last signed two days ago: the missed day breaks the streak, so the screen shows 0 and
        // the next sign-in restarts at 1.
        setStreak(6, 2);
        SignNewActivity broken = open(SignNewActivity.class);
        soon("0", () -> text(broken, R.id.qd_day));
        broken.findViewById(R.id.layout_qd_do).performClick();
        soon("1", () -> text(broken, R.id.qd_day));
    }

    @Test
    public void reachedPrizeIsClaimedOnceAndTheListUpdates() {
        // A streak of 7 that signed today reaches the 3-day and 7-day prizes but not the 15-day
        // one.
        setStreak(7, 0);
        SignNewActivity screen = open(SignNewActivity.class);
        LinearLayout prizes = screen.findViewById(R.id.layout_prize_list);
        soon(3, prizes::getChildCount); // 4 prizes, collapsed to 3
        assertEquals("待领取", rowState(prizes, 0)); // 3 days
        assertEquals("待领取", rowState(prizes, 1)); // 7 days
        assertEquals("待完成", rowState(prizes, 2)); // 15 days
        screen.findViewById(R.id.img_more).performClick();
        soon(4, prizes::getChildCount);
        // Once the list is expanded, the more button hides.
        assertEquals(View.GONE, screen.findViewById(R.id.img_more).getVisibility());

        prizes.getChildAt(0).findViewById(R.id.item_qd_go).performClick();
        // The claim intent is kept so that the claim form can be reopened for the same prize.
        Intent claim = next(SignGetActivity.class);
        SignGetActivity form = open(SignGetActivity.class, claim);
        assertEquals("精美书签", text(form, R.id.s_o_size_name));
        fillAndSubmit(form, "张三", "13912345678", "北京市海淀区1号");
        // The form closes itself once the server accepts the claim.
        soon(true, form::isFinishing);
        assertEquals(1, claims().size());
        soon("已领取", () -> rowState(prizes, 0)); // the screen asks again on SignEvent
        assertEquals("待领取", rowState(prizes, 1));
    }

    @Test
    public void claimFormAndServerRefuseBadClaims() {
        setStreak(7, 0);
        SignNewActivity screen = open(SignNewActivity.class);
        LinearLayout prizes = screen.findViewById(R.id.layout_prize_list);
        soon(3, prizes::getChildCount);
        prizes.getChildAt(0).findViewById(R.id.item_qd_go).performClick();
        Intent claim = next(SignGetActivity.class);

        SignGetActivity form = open(SignGetActivity.class, claim);
        // Each bad field is refused by the form with its own toast, whether the name is empty, the
        // phone has 10 digits or the address is empty; the unchanged claim count shows that no
        // refused attempt was stored.
        fillAndSubmit(form, "", "13912345678", "地址");
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(form, "张三", "1391234567", "地址");
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(form, "张三", "13912345678", "");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, claims().size());

        fillAndSubmit(form, "张三", "13912345678", "地址");
        soon(1, () -> claims().size());
        // Reopening the same intent claims the same prize again; the server refuses the duplicate
        // and the form stays open.
        SignGetActivity again = open(SignGetActivity.class, claim);
        fillAndSubmit(again, "张三", "13912345678", "地址");
        soon("该奖品已领取", ShadowToast::getTextOfLatestToast);
        assertFalse(again.isFinishing());

        // The streak is lowered and the claims cleared, so the only refusal left is the reach
        // check for the 3-day prize that the kept intent names.
        setStreak(2, 0); // the 3-day prize is no longer reached
        claims().clear();
        SignGetActivity early = open(SignGetActivity.class, claim);
        fillAndSubmit(early, "张三", "13912345678", "地址");
        soon("未达到领取条件", ShadowToast::getTextOfLatestToast);
        assertEquals(0, claims().size());
    }

    @Test
    public void claimRecordsListNewestFirstOrSayNone() {
        // With no claims, the records screen shows a toast and never sets an adapter.
        SignRecordActivity empty = open(SignRecordActivity.class);
        soon("暂无信息~", ShadowToast::getTextOfLatestToast);
        assertEquals(null, ((ListView) empty.findViewById(R.id.approval_ListView)).getAdapter());

        setStreak(7, 0);
        SignNewActivity screen = open(SignNewActivity.class);
        LinearLayout prizes = screen.findViewById(R.id.layout_prize_list);
        // Prize rows 0 and 1 are claimed in order; claimed is a final copy of row so the lambdas
        // can use it.
        for (int row = 0; row < 2; row++) {
            final int claimed = row;
            soon("待领取", () -> rowState(prizes, claimed));
            prizes.getChildAt(row).findViewById(R.id.item_qd_go).performClick();
            Intent claim = next(SignGetActivity.class);
            fillAndSubmit(open(SignGetActivity.class, claim), "张三", "13912345678", "地址");
            soon("已领取", () -> rowState(prizes, claimed));
        }

        SignRecordActivity records = openFrom(screen, R.id.tvRecord, SignRecordActivity.class);
        ListView list = records.findViewById(R.id.approval_ListView);
        soon(2, () -> list.getAdapter() == null ? 0 : list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // Newest first means position 0 holds the later claim, the one made from prize row 1; its
        // status is the initial one.
        assertEquals("定制水杯", text(first, R.id.approval_item_KName));
        assertEquals("待发货", text(first, R.id.approval_item_status));
    }

    private static void fillAndSubmit(SignGetActivity form, String name, String phone, String address) {
        type(form, R.id.ed_tv_yx_name, name);
        type(form, R.id.ed_tv_yx_call, phone);
        type(form, R.id.ed_tv_yx_code, address);
        click(form, R.id.do_yes);
    }

    private static String rowState(LinearLayout prizes, int row) {
        return text(prizes.getChildAt(row), R.id.item_qd_tv);
    }

    /** The user's streak: days, signed last daysAgo days ago. */
    private static void setStreak(int days, int daysAgo) {
        // Both fields are written while holding the store's lock, so code that also locks the
        // store sees them change together.
        synchronized (store()) {
            JsonObject row = welfare();
            row.addProperty("signDays", days);
            // The hour is set to 9 while the minutes and seconds are kept; for example, daysAgo 1
            // gives yesterday at 09:mm:ss in yyyy-MM-dd HH:mm:ss form.
            row.addProperty("lastSign", LocalDateTime.now().minusDays(daysAgo).withHour(9)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
    }

    private static JsonObject welfare() {
        Store store = store();
        JsonObject row = store.find("welfareUser", "userName", USER);
        // When the table has no row for USER, one is added with a new id, no streak, an empty
        // lastSign and realAuthAward false.
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", store.nextId());
            row.addProperty("userName", USER);
            row.addProperty("signDays", 0);
            row.addProperty("lastSign", "");
            row.addProperty("realAuthAward", false);
            store.table("welfareUser").add(row);
        }
        return row;
    }

    private static List<JsonObject> claims() {
        return store().table("welfareOrder");
    }
}
