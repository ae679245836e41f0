/*
 * Checks the list screens opened from the My tab, and the fragments of another user's home page,
 * as the seeded user 10001, comparing their rows with the data held in the server's store. Rows
 * are read with rowText, which scrolls and lays out before reading. The one test that changes
 * data, deleting a collection, puts the record back in finally, because every test shares the
 * store.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.CollectActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldStoreActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.DynamicFragment;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Collections, videos, moments, wallet and shop coins, from the My tab and a user's home page. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends AppScreenTestBase {
    @Before
    public void setUp() {
        loginSeeded();
    }

    @Test
    public void collectionsListAndDelete() {
        // The seeded user has three collections; the tap on row 0's delete must remove record c3,
        // so row 0 is expected to be c3.
        CollectActivity page = openFrom(myTab(), R.id.cml_my_collect, CollectActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("记得带上合同", rowText(list, 0, R.id.tv_title));
        assertEquals("[图片]", rowText(list, 1, R.id.tv_title));

        // The record is kept before deleting. finally adds it back only when it is missing, which
        // avoids a duplicate if the delete never reached the store.
        JsonObject removed = store().find("collects", "id", "c3");
        try {
            // tv_delete is looked up inside row 0's item view, so the tap hits that row's delete
            // button.
            assertToast("删除成功", list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_delete);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("[图片]", rowText(list, 0, R.id.tv_title));
            assertNull(store().find("collects", "id", "c3"));
        } finally {
            if (store().find("collects", "id", "c3") == null) store().table("collects").add(removed);
        }
    }

    @Test
    public void myVideosPageOnScrollAndPlay() {
        MainAcActivity main = myTab();
        VideoListActivity page = openFrom(main, R.id.tv_my_video, VideoListActivity.class);
        assertEquals("我的视频", page.getIntent().getStringExtra("title"));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Only the first page of 10 of the 12 videos loads at first; titles run from the highest
        // number down, so row 0 is video 12 and row 11 is video 1.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("我的视频12", rowText(list, 0, R.id.tv_title));
        // scrolling to the end of the first page asks for the next one
        list.scrollBy(0, 5000);
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("我的视频1", rowText(list, 11, R.id.tv_title));

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        // The started activity is read from the shadow instead of next(), because a view intent
        // carries only an action and a data URL and no component class for next() to compare.
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://video.service.example/v1.mp4", play.getDataString());
    }

    @Test
    public void likedVideosFromMyTabAndUserHome() {
        VideoListActivity mine = openFrom(myTab(), R.id.cml_my_good, VideoListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("小红的美食", rowText(list, 0, R.id.tv_title));

        // The other user's liked videos are shown by a VideoListFragment on their home page, found
        // through fragment().
        UserHomeActivity home = open(UserHomeActivity.class, new Intent().putExtra("username", "10002"));
        RecyclerView likes = fragment(home, VideoListFragment.class).requireView().findViewById(R.id.recycler_view);
        assertEquals(1, likes.getAdapter().getItemCount());
        assertEquals("我的视频1", rowText(likes, 0, R.id.tv_title));
    }

    @Test
    public void momentsFromMyTabAndUserHome() {
        MainAcActivity main = myTab();
        DynamicAcActivity mine = openFrom(main, R.id.tv_my_dynamic, DynamicAcActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新买的相机到了", rowText(list, 0, R.id.tv_title));
        // The sub line joins the author's name, two spaces and the post time.
        assertEquals("小明  2024-05-02 08:00:00", rowText(list, 0, R.id.tv_sub));

        UserHomeActivity home = open(UserHomeActivity.class, new Intent().putExtra("username", "10002"));
        RecyclerView theirs = fragment(home, DynamicFragment.class).requireView().findViewById(R.id.recycler_view);
        assertEquals(1, theirs.getAdapter().getItemCount());
        assertEquals("周末去爬山", rowText(theirs, 0, R.id.tv_title));
    }

    @Test
    public void walletAndShopCoinsShowBalanceAndItems() {
        MainAcActivity main = myTab();
        GoldDetailActivity wallet = openFrom(main, R.id.tv_my_wallet, GoldDetailActivity.class);
        // The expected row count is taken from the store at run time rather than fixed, so records
        // other tests add do not break the check.
        int logs = store().where("assetUserChangeLog", "userName", "10001").size();
        assertEquals(logs, ((RecyclerView) wallet.findViewById(R.id.list)).getAdapter().getItemCount());

        GoldStoreActivity shop = openFrom(main, R.id.tv_shop_coin, GoldStoreActivity.class);
        String money = Store.text(store().find("assetUser", "userName", "10001", "assetCode", "2"), "money");
        // The balance is compared as numbers with zero tolerance, so different formatting of the
        // same amount (such as trailing zeros) still matches the store's value for asset code 2.
        assertEquals(Double.parseDouble(money), Double.parseDouble(text(shop, R.id.gold_balance_view)), 0);
    }

    // ---- helpers ----

    private static <F extends Fragment> F fragment(UserHomeActivity home, Class<F> type) {
        // Returns the first fragment of the wanted type that the home page's fragment manager
        // holds, or fails the test if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
