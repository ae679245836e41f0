/*
 * Robolectric tests for the My tab: the profile and its counters, copying the id, the QR card
 * dialog, real-name verification, the menu entries, user home pages and follow, following and fans
 * lists. Each test logs in (as the seeded user or as user 10003), opens the tab with myTab and
 * checks shown views, started activities and rows in the store. reshow switches tabs so the My tab
 * reloads, focus and unfocus add and remove a follow row together with the followee's fansCnt, and
 * count reads a stored counter. Each test puts back the store rows it changed in a finally block.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AboutActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DownNewActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.ui.dialog.QrDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The My tab, the QR card, real-name verification, home pages, follow, following and fans. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppScreenTestBase {
    @Test
    public void myTabShowsProfileAndNewFansAfterPull() {
        loginSeeded();
        MainAcActivity main = myTab();
        // The seeded user's profile: nickname, id, level, verified badge, and one followed user
        // and one fan.
        assertEquals("小明", text(main, R.id.tv_nick_name));
        assertEquals("ID:10001", text(main, R.id.tv_user_id));
        assertEquals("VIP 1", text(main, R.id.vip_level));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_certification_ok).getVisibility());
        assertEquals("1", text(main, R.id.tv_attention));
        assertEquals("1", text(main, R.id.tv_fans));

        // a new fan since the last view shows as "+1" when the tab shows again; the next time hides it
        JsonObject fan = focus("10003", "10001");
        try {
            reshow(main);
            assertEquals("2", text(main, R.id.tv_fans));
            assertEquals("+1", text(main, R.id.tv_fans_add));
            assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fans_add).getVisibility());
            reshow(main);
            assertEquals(View.GONE, main.findViewById(R.id.tv_fans_add).getVisibility());
        } finally {
            // Removes the follow row and lowers fansCnt again.
            unfocus(fan);
        }
    }

    @Test
    public void copyIdAndSaveQrCard() {
        loginSeeded();
        MainAcActivity main = myTab();
        // iv_copy puts the user's id on the clipboard and confirms this with a toast.
        click(main, R.id.iv_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The QR dialog shows the name, the type "好友" and a generated bitmap; saving it toasts and
        // closes the dialog.
        click(main, R.id.iv_qrcode);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("小明", text(qr.findViewById(R.id.username_tv)));
        assertEquals("好友", text(qr.findViewById(R.id.type_tv)));
        assertTrue(((ImageView) qr.findViewById(R.id.qr_iv)).getDrawable() instanceof BitmapDrawable);
        qr.findViewById(R.id.save_btn).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(qr.isShowing());

        // a code too long for a QR image is told in a toast
        new QrDialog(main, "1".repeat(3000), "小明", null, 0).show();
        // A 3000-character code cannot be drawn as a QR image, so the dialog shows the error toast
        // instead.
        assertEquals("参数错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameVerificationChecksInputAndVerifies() {
        // User 10003 is not verified yet (state "0"), so the badge is hidden and the verification
        // menu shows.
        login("13800000003", PASSWORD);
        JsonObject user = store().find("users", "username", "10003");
        try {
            MainAcActivity main = myTab();
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_menu2).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.iv_certification_ok).getVisibility());
            click(main, R.id.ll_certification);
            // next() checks that VerifiedActivity was started, and open() builds it from that
            // intent.
            VerifiedActivity page = open(VerifiedActivity.class, next(VerifiedActivity.class));
            assertEquals("13800000003", text(page, R.id.call_name));

            // The checks run in order: empty name, then empty id, then an id of 17 characters that
            // is shorter than the 18 the screen requires.
            submit(page, "", "", "名字不能为空");
            submit(page, "王五", "", "身份证不能为空");
            submit(page, "王五", "11010119900307123", "身份证长度不够");
            // a wrong check digit is refused by the server: nothing changes
            submit(page, "王五", "110101199003071234", "身份证号码有误");
            // After the refusal the page stays open and the user's state is still "0".
            assertFalse(page.isFinishing());
            assertEquals("0", Store.text(user, "state"));

            // The server accepts this id, and the page finishes with the Auth extra set while the
            // store records state "1" and the real name.
            submit(page, "王五", "110101199003071233", "认证成功");
            assertTrue(idleUntil(page::isFinishing));
            assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("Auth", false));
            assertEquals("1", Store.text(user, "state"));
            assertEquals("王五", Store.text(user, "realname"));

            // After the tab reloads, the verified badge shows.
            reshow(main);
            assertEquals(View.VISIBLE, main.findViewById(R.id.iv_certification_ok).getVisibility());
        } finally {
            // Puts the user back to unverified, so the other tests find 10003 in its seeded state.
            user.addProperty("state", "0");
            user.remove("idcard");
            user.remove("realname");
        }
    }

    @Test
    public void followListsOpenHomePagesWhereFollowChangesBothCounts() {
        loginSeeded();
        MainAcActivity main = myTab();
        // The following list opens with type 1 and the title "关注"; the fans list below uses type
        // 2.
        click(main, R.id.rl_attention);
        Intent following = next(UserListActivity.class);
        assertEquals("关注", following.getStringExtra("title"));
        assertEquals(1, following.getIntExtra("type", 0));
        UserListActivity list = open(UserListActivity.class, following);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The only followed user is 10002.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小红", text(row.findViewById(R.id.tv_nick_name)));

        // Tapping a row opens that user's home page with the username extra.
        row.performClick();
        Intent homeIntent = next(UserHomeActivity.class);
        assertEquals("10002", homeIntent.getStringExtra("username"));
        UserHomeActivity home = open(UserHomeActivity.class, homeIntent);
        TextView follow = home.findViewById(R.id.btn_attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // 10001 already follows 10002, so the button offers to unfollow and 10002 shows one fan.
        assertEquals("取消关注", text(follow));
        assertEquals("1", text(home, R.id.tv_fans));

        // Unfollowing lowers both counts to 0, and the following list, still open, drops its row.
        assertToast("取消关注成功", home, R.id.btn_attention);
        assertEquals("关注", text(follow));
        assertEquals("0", count("10001", "focusCnt"));
        assertEquals("0", count("10002", "fansCnt"));
        assertEquals(0, rows.getAdapter().getItemCount());

        // Following again restores both counts and the row, so the store ends as seeded.
        assertToast("关注成功", home, R.id.btn_attention);
        assertEquals("取消关注", text(follow));
        assertEquals("1", count("10001", "focusCnt"));
        assertEquals("1", count("10002", "fansCnt"));
        assertEquals(1, rows.getAdapter().getItemCount());

        // 10002 follows 10001, so it appears at the top of the fans list.
        click(main, R.id.rl_fans);
        Intent fans = next(UserListActivity.class);
        assertEquals(2, fans.getIntExtra("type", 0));
        RecyclerView fanRows = open(UserListActivity.class, fans).findViewById(R.id.recycler_view);
        assertEquals("ID:10002", text(fanRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_id)));
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        loginSeeded();
        MainAcActivity main = myTab();
        // the other entries are tapped by the tests of their screens
        int[] ids = {R.id.tv_welfare_center, R.id.tv_menu1_certification, R.id.tv_menu1_share, R.id.iv_invite_friends, R.id.cml_about};
        Class<?>[] screens = {WelfareCenterActivity.class, VerifiedActivity.class, DownNewActivity.class, DownNewActivity.class,
                AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            next(screens[i]);
        }
        click(main, R.id.cml_feedback); // the service page of the app's config
        // The started intent carries the config's kf_url as its data.
        assertEquals(AppConfigData.getConfig().getKf_url(), shadowOf(main).getNextStartedActivity().getDataString());
        // Without a config the feedback entry shows a toast and starts nothing.
        AppConfigData.clearData(); // no config yet: no page to open
        assertToast("kf_url为空", main, R.id.cml_feedback);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homePageRulesImIdPrivacyBanAndOwnProfile() {
        loginSeeded();
        // an IM id is resolved to the app user through the IM profile
        UserHomeActivity viaIm = open(UserHomeActivity.class, new Intent().putExtra("username", "TX10002"));
        assertEquals("ID:10002", text(viaIm, R.id.tv_user_id));
        assertEquals(View.VISIBLE, viaIm.findViewById(R.id.iv_qrcode).getVisibility());

        // 10003 hides the QR code and the id
        UserHomeActivity hidden = open(UserHomeActivity.class, new Intent().putExtra("username", "10003"));
        assertEquals("老王", text(hidden, R.id.tv_nick_name));
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_qrcode).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_user_id).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_copy).getVisibility());

        // On the user's own page there is no follow button.
        UserHomeActivity own = open(UserHomeActivity.class, new Intent().putExtra("username", "10001"));
        assertEquals(View.GONE, own.findViewById(R.id.btn_attention).getVisibility());

        JsonObject banned = store().find("users", "username", "10003");
        // Status "2" makes the page show the empty view with the banned message; the finally block
        // sets status "1" back.
        banned.addProperty("status", "2");
        try {
            UserHomeActivity page = open(UserHomeActivity.class, new Intent().putExtra("username", "10003"));
            assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty).getVisibility());
            assertEquals("该用户涉嫌违规,已封禁", text(page, R.id.tv_empty_name));
        } finally {
            banned.addProperty("status", "1");
        }
    }

    @Test
    public void userWithoutLevelOpensMyTab() {
        JsonObject user = store().find("users", "username", "10003");
        // levelId is removed before login so the profile loads without a level, and the level view
        // stays empty; levelId "1" is put back afterwards.
        user.remove("levelId");
        try {
            login("13800000003", PASSWORD);
            MainAcActivity main = myTab();
            assertEquals("老王", text(main, R.id.tv_nick_name));
            assertEquals("", text(main, R.id.vip_level));
        } finally {
            user.addProperty("levelId", "1");
        }
    }

    // ---- helpers ----

    /** Back to the My tab from the Find tab: it shows again and reloads. */
    private static void reshow(MainAcActivity main) {
        // Switching to Find and back makes the My tab show again and reload; idle() lets the
        // reload finish.
        main.findViewById(R.id.tab_find).performClick();
        main.findViewById(R.id.tab_my).performClick();
        idle();
    }

    /**
     * Types the name and the id, taps verified_tv and checks the toast.
     */
    private static void submit(VerifiedActivity page, String name, String idcard, String toast) {
        type(page, R.id.edit_name, name);
        type(page, R.id.edit_id, idcard);
        assertToast(toast, page, R.id.verified_tv);
    }

    /**
     * userName is the follower and refId the followee; the followee's fansCnt goes up by one so
     * the counter matches the rows.
     */
    private static JsonObject focus(String userName, String refId) {
        JsonObject row = new JsonObject();
        row.addProperty("userName", userName);
        row.addProperty("refId", refId);
        store().table("focus").add(row);
        bump(refId, "fansCnt", 1);
        return row;
    }

    /**
     * Undoes focus: removes the row and lowers the followee's fansCnt by one.
     */
    private static void unfocus(JsonObject row) {
        store().table("focus").remove(row);
        bump(Store.text(row, "refId"), "fansCnt", -1);
    }

    /**
     * Counters are stored as strings, so the value is parsed, changed and written back, for
     * example "1" with by 1 becomes "2".
     */
    private static void bump(String username, String field, int by) {
        JsonObject user = store().find("users", "username", username);
        user.addProperty(field, String.valueOf(Integer.parseInt(Store.text(user, field)) + by));
    }

    /**
     * Reads one counter field of the user with the given username.
     */
    private static String count(String username, String field) {
        return Store.text(store().find("users", "username", username), field);
    }
}
