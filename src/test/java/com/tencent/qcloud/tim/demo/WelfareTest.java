/*
 * Drives the welfare centre, gold store, order confirmation, exchange records and gold ledger
 * screens, and checks both what they show and the rows left in the shared store. Before each test,
 * `setUp` logs in the seeded user, and `resetWelfare` puts that user back to 1000 gold with no
 * signs, claims, orders or change-log rows, and resets every goods row's stock. The helpers
 * `gold`, `goldTo` and `goods` read and write the store rows directly, so assertions check what
 * the server side kept and not only the screen text. `item`, `smsDialog` and `buyVirtual` idle the
 * main looper until the views, dialogs or requests they depend on have arrived.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.ExchangeRecordsActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldStoreActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Goods;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoodsDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoodsOrderConfirmationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import server.Store;

/** Welfare centre, gold store with orders, exchange records, gold ledger (user 10001). */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends AppScreenTestBase {
    /**
     * Each goods id mapped to the stock it had when `resetWelfare` first saw it. `putIfAbsent`
     * keeps only that first value, so stock sold in earlier tests goes back to the seeded count.
     * The map is static so it outlives the per-test instances.
     */
    private static final Map<String, Integer> STOCK = new HashMap<>();

    /**
     * Runs before every test, so each one starts at 1000 gold and seeded stock, whatever earlier
     * tests bought, signed or claimed.
     */
    @Before
    public void setUp() {
        loginSeeded();
        resetWelfare();
    }

    @Test
    public void welfareCentreShowsStripAndTasksAndSignsOnce() {
        WelfareCenterActivity centre = openFrom(startFromSplash(), R.id.ll_menu4, WelfareCenterActivity.class);
        RecyclerView strip = centre.findViewById(R.id.sign_list);
        // The sign strip and the balance fill in after the screen loads, so both are asserted
        // through `soon`. The expected values are seven days and the reset balance of 1000.
        soon(7, () -> strip.getAdapter().getItemCount());
        soon("1000", () -> text(centre, R.id.gold_balance_view));
        assertEquals(2, ((RecyclerView) centre.findViewById(R.id.task_list)).getAdapter().getItemCount());
        // No day is marked before the first sign, because the reset removed this user's
        // `welfareUser` rows.
        assertFalse(item(strip, 0).isSelected());

        // Signing once should disable the button, show the reward dialog, add 10 gold (1000 →
        // 1010) and mark only the first day of the strip.
        centre.findViewById(R.id.tv_sign).performClick();
        soon(false, () -> centre.findViewById(R.id.tv_sign).isEnabled());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("金币+10", text(success.findViewById(R.id.gold)));
        soon("1010", () -> text(centre, R.id.gold_balance_view));
        assertTrue(item(strip, 0).isSelected());
        assertFalse(item(strip, 1).isSelected());
        // Checks the store row as well as the label, so the sign reward is known to have reached
        // the server and not just the screen.
        assertEquals(1010, gold());

        // The store and ledger links of the centre open their screens.
        centre.findViewById(R.id.tv_gold_store).performClick();
        next(GoldStoreActivity.class);
        centre.findViewById(R.id.tv_end).performClick();
        next(GoldDetailActivity.class);
    }

    @Test
    public void realNameAwardIsPaidOnceAndOnlyToVerifiedUsers() {
        WelfareCenterActivity centre = open(WelfareCenterActivity.class);
        RecyclerView tasks = centre.findViewById(R.id.task_list);
        soon(2, () -> tasks.getAdapter().getItemCount());
        // The task at position 1 is the real-name award. Its first claim pays 100 (1000 → 1100)
        // and disables its button.
        item(tasks, 1).performClick();
        soon("领取成功，金币+100", ShadowToast::getTextOfLatestToast);
        assertEquals(1100, gold());
        soon(false, () -> item(tasks, 1).findViewById(R.id.exchange).isEnabled());
        // A second tap on the disabled task must leave the balance at 1100. `idle` lets any
        // request it might start finish before the check.
        item(tasks, 1).performClick();
        idle();
        assertEquals(1100, gold());

        // A second seeded account that is not verified gets the refusal toast instead of the
        // award.
        login("13800000002", "123456"); // state "0": not verified
        RecyclerView otherTasks = open(WelfareCenterActivity.class).findViewById(R.id.task_list);
        soon(2, () -> otherTasks.getAdapter().getItemCount());
        item(otherTasks, 1).performClick();
        soon("请先完成实名认证", ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void storeOrderOfVirtualGoodsDeductsGold() {
        GoldStoreActivity store = openFrom(startFromSplash(), R.id.ll_menu2, GoldStoreActivity.class);
        // The store formats the same 1000 gold as "1000.0", while the centre shows "1000".
        soon("1000.0", () -> text(store, R.id.gold_balance_view));
        // Fragment 0 is the virtual-goods tab. Its first item is `g1`, which the later name and
        // stock checks rely on.
        Fragment virtual = store.getSupportFragmentManager().getFragments().get(0);
        RecyclerView goods = virtual.getView().findViewById(R.id.recycler_view);
        soon(2, () -> goods.getAdapter().getItemCount());
        item(goods, 0).performClick();

        // `next` returns the intent the tap started, and `open` launches the detail screen from
        // it.
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, next(GoodsDetailActivity.class));
        assertEquals("话费充值10元", text(detail, R.id.tv_product_name));
        GoodsOrderConfirmationActivity order = openFrom(detail, R.id.exchange, GoodsOrderConfirmationActivity.class);

        // With no recharge phone, the refusal toast is asserted at once, without waiting, so the
        // check happens on the screen before any request.
        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入充值手机号", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_recharge_account, "13912345678");
        order.findViewById(R.id.exchange).performClick();
        soon("兑换成功", ShadowToast::getTextOfLatestToast);
        assertTrue(order.isFinishing());
        // `g1` costs 100 (1000 → 900), and one unit leaves its stock 49, one below the reset
        // value.
        assertEquals(900, gold());
        assertEquals(49, goods("g1").get("stock").getAsInt());
    }

    @Test
    public void storeOrderOfPhysicalGoodsNeedsRecipientAndSmsCode() {
        GoodsOrderConfirmationActivity order = openOrder("g3");
        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_name, "张三");
        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入收件人电话", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_tel, "13912345678");
        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入收件地址", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_address, "北京市海淀区1号");
        order.findViewById(R.id.exchange).performClick();
        Dialog sms = smsDialog();
        sms.findViewById(R.id.sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.sendCodeView).performClick();
        soon("验证码已发送", ShadowToast::getTextOfLatestToast);
        // The dialog belongs to no activity's layout, so the code is typed into its own decor
        // view. The code is the last one the store recorded for the account's phone.
        type(sms.getWindow().getDecorView(), R.id.validCodeView, store().lastSms(PHONE));
        sms.findViewById(R.id.sure).performClick();
        soon("兑换成功", ShadowToast::getTextOfLatestToast);
        // `g3` costs 800 (1000 → 200) and its stock drops from 5 to 4.
        assertEquals(200, gold());
        assertEquals(4, goods("g3").get("stock").getAsInt());
    }

    @Test
    public void storeRefusesWithoutGoldStockOrTheRightCode() {
        // 50 gold is below `g1`'s price of 100, so the order is refused.
        goldTo(50);
        buyVirtual(openOrder("g1"));
        soon("金币不足", ShadowToast::getTextOfLatestToast);

        goldTo(1000);
        // `g4` is set up as sold out. All three recipient fields are filled so that the only
        // refusal left is stock.
        GoodsOrderConfirmationActivity soldOut = openOrder("g4");
        type(soldOut, R.id.et_name, "张三");
        type(soldOut, R.id.et_tel, "13912345678");
        type(soldOut, R.id.et_address, "地址");
        soldOut.findViewById(R.id.exchange).performClick();
        soon("库存不足", ShadowToast::getTextOfLatestToast);

        buyVirtual(openOrder("g2")); // type 3: virtual, with an SMS code
        Dialog sms = smsDialog();
        sms.findViewById(R.id.sendCodeView).performClick();
        soon("验证码已发送", ShadowToast::getTextOfLatestToast);
        String sent = store().lastSms(PHONE);
        // Types a code that can never equal the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(sms.getWindow().getDecorView(), R.id.validCodeView, "000000".equals(sent) ? "111111" : "000000");
        sms.findViewById(R.id.sure).performClick();
        soon("验证码错误", ShadowToast::getTextOfLatestToast);
        // The wrong code leaves the gold at 1000 and `g2`'s stock at 20.
        assertEquals(1000, gold());
        assertEquals(20, goods("g2").get("stock").getAsInt());
    }

    @Test
    public void exchangeRecordsAndGoldLedgerListTheChanges() throws ReflectiveOperationException {
        WelfareCenterActivity centre = open(WelfareCenterActivity.class);
        soon(true, () -> centre.findViewById(R.id.tv_sign).isEnabled());
        // The sign (+10 → 1010) and then the `g1` purchase (−100 → 910) give the records and the
        // ledger one row each of known kinds.
        centre.findViewById(R.id.tv_sign).performClick();
        soon(1010, WelfareTest::gold);
        buyVirtual(openOrder("g1"));
        soon(910, WelfareTest::gold);

        GoldStoreActivity store = open(GoldStoreActivity.class);
        ExchangeRecordsActivity records = openFrom(store, R.id.tv_exchange_record, ExchangeRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.list);
        soon(1, () -> list.getAdapter().getItemCount());
        // The user's only buy-log row. Its id must appear in the order-number text of the first
        // record.
        JsonObject log = store().where("shopGoodsBuyLog", "userName", SignInTest.USER).get(0);
        assertEquals("订单号：" + Store.text(log, "id"), text(item(list, 0), R.id.tv_order_code));
        // Nine copies with distinct ids bring the user's buy log to 10 rows, which a pull to
        // refresh should then list.
        for (int i = 0; i < 9; i++) {
            JsonObject copy = log.deepCopy();
            copy.addProperty("id", "copy" + i);
            store().table("shopGoodsBuyLog").add(copy);
        }
        pull(records);
        soon(10, () -> list.getAdapter().getItemCount());
        // A second pull, followed at once by a scroll to the end, must still settle at 10 rows. A
        // load-more started before the reloaded page arrives must not add or lose rows.
        pull(records);
        list.scrollBy(0, 3000); // before the reloaded page arrives
        soon(10, () -> list.getAdapter().getItemCount());

        GoldDetailActivity ledger = open(GoldDetailActivity.class);
        RecyclerView changes = ledger.findViewById(R.id.list);
        // The ledger lists the newest change first: the −100 exchange, then the sign reward.
        soon(2, () -> changes.getAdapter().getItemCount());
        assertEquals("兑换商品", text(item(changes, 0), R.id.title));
        assertEquals("-100", text(item(changes, 0), R.id.number));
        assertEquals("签到奖励", text(item(changes, 1), R.id.title));
    }

    /**
     * Fills the recharge phone of a virtual order and taps exchange. `idle` lets the request and
     * its toast or dialog come through.
     */
    private static void buyVirtual(GoodsOrderConfirmationActivity order) {
        type(order, R.id.et_recharge_account, "13912345678");
        order.findViewById(R.id.exchange).performClick();
        idle();
    }

    /** The SMS dialog that the order screen opens once the server says the goods can be bought. */
    private static Dialog smsDialog() {
        // Waits for the latest dialog that has a `sendCodeView`, so other dialogs, such as the
        // sign reward dialog, are not taken for the SMS dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sendCodeView) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Skips the store and detail screens. It builds the "data" extra from the store's goods row
     * through Gson, so the order screen sees the same fields the server holds.
     */
    private GoodsOrderConfirmationActivity openOrder(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderConfirmationActivity.class);
        intent.putExtra("data", new Gson().fromJson(goods(goodsId), Goods.class));
        return open(GoodsOrderConfirmationActivity.class, intent);
    }

    /** Pulls the screen's list down to refresh it, as SwipeRefreshLayout reports the gesture. */
    private static void pull(Activity screen) throws ReflectiveOperationException {
        // The private listener field is read by reflection and `onRefresh` is called directly, as
        // the widget does at the end of a pull gesture. This depends on the library's field name
        // `mListener`.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe))).onRefresh();
    }

    private static View item(RecyclerView list, int position) {
        // A view holder exists only once the list has laid out that position, so the looper is
        // idled until it does.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null); // laid out
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject goods(String id) {
        return store().find("shopGoods", "id", id);
    }

    /**
     * The balance is read from the user's `assetUser` row in the store, not from any screen.
     */
    static int gold() {
        return store().find("assetUser", "userName", SignInTest.USER).get("money").getAsInt();
    }

    private static void goldTo(int money) {
        // Sets the balance straight in the store row, with no UI involved.
        store().find("assetUser", "userName", SignInTest.USER).addProperty("money", money);
    }

    /** The seeded user's welfare state as seeded: no signs, claims, orders or changes; 1000 gold; stock as seeded. */
    static void resetWelfare() {
        Store store = store();
        // Holds the store's monitor for the whole reset, so other code that also synchronizes on
        // the store never sees it half reset.
        synchronized (store) {
            for (String table : new String[]{"welfareUser", "welfareOrder", "assetUserChangeLog", "shopGoodsBuyLog"}) {
                store.table(table).removeIf(row -> SignInTest.USER.equals(Store.text(row, "userName"))
                        || SignInTest.USER.equals(Store.text(row, "username")));
            }
            goldTo(1000);
            for (JsonObject goods : store.table("shopGoods")) {
                // The first call records the stock of each goods id, and every call writes those
                // first values back.
                STOCK.putIfAbsent(Store.text(goods, "id"), goods.get("stock").getAsInt());
                goods.addProperty("stock", STOCK.get(Store.text(goods, "id")));
            }
        }
    }
}
