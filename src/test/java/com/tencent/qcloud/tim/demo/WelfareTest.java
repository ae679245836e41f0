package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.ExchangeRecordsActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldStoreActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Goods;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoodsDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoodsOrderConfirmationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.Store;

/** Issue 11: welfare centre, gold store with orders, exchange records, gold ledger (user 10001). */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    private static final Map<String, Integer> STOCK = new HashMap<>();

    @Before
    public void setUp() {
        AppTestSupport.useServer();
        AppTestSupport.loginSeeded();
        resetWelfare();
    }

    @After
    public void tearDown() {
        SignInTest.closeAll();
    }

    @Test
    public void welfareCentreShowsStripAndTasksAndSignsOnce() {
        WelfareCenterActivity centre = SignInTest.open(WelfareCenterActivity.class,
                SignInTest.fromMainScreen(R.id.tab_find, R.id.ll_menu4));
        RecyclerView strip = centre.findViewById(R.id.sign_list);
        soon(7, () -> strip.getAdapter().getItemCount());
        soon("1000", () -> text(centre, R.id.gold_balance_view));
        assertEquals(2, ((RecyclerView) centre.findViewById(R.id.task_list)).getAdapter().getItemCount());
        assertFalse(item(strip, 0).isSelected());

        centre.findViewById(R.id.tv_sign).performClick();
        soon(false, () -> centre.findViewById(R.id.tv_sign).isEnabled());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("金币+10", ((TextView) success.findViewById(R.id.gold)).getText().toString());
        soon("1010", () -> text(centre, R.id.gold_balance_view));
        assertTrue(item(strip, 0).isSelected());
        assertFalse(item(strip, 1).isSelected());
        assertEquals(1010, gold());

        centre.findViewById(R.id.tv_gold_store).performClick();
        assertEquals(GoldStoreActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.tv_end).performClick();
        assertEquals(GoldDetailActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNameAwardIsPaidOnceAndOnlyToVerifiedUsers() {
        WelfareCenterActivity centre = open(WelfareCenterActivity.class);
        RecyclerView tasks = centre.findViewById(R.id.task_list);
        soon(2, () -> tasks.getAdapter().getItemCount());
        item(tasks, 1).performClick();
        soon("领取成功，金币+100", ShadowToast::getTextOfLatestToast);
        assertEquals(1100, gold());
        soon(false, () -> item(tasks, 1).findViewById(R.id.exchange).isEnabled());
        item(tasks, 1).performClick();
        AppTestSupport.idle();
        assertEquals(1100, gold());

        AppTestSupport.login("13800000002", "123456"); // state "0": not verified
        RecyclerView otherTasks = open(WelfareCenterActivity.class).findViewById(R.id.task_list);
        soon(2, () -> otherTasks.getAdapter().getItemCount());
        item(otherTasks, 1).performClick();
        soon("请先完成实名认证", ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void storeOrderOfVirtualGoodsDeductsGold() {
        GoldStoreActivity store = SignInTest.open(GoldStoreActivity.class, SignInTest.fromMainScreen(R.id.tab_find, R.id.ll_menu2));
        soon("1000.0", () -> text(store, R.id.gold_balance_view));
        Fragment virtual = store.getSupportFragmentManager().getFragments().get(0);
        RecyclerView goods = virtual.getView().findViewById(R.id.recycler_view);
        soon(2, () -> goods.getAdapter().getItemCount());
        item(goods, 0).performClick();

        GoodsDetailActivity detail = SignInTest.open(GoodsDetailActivity.class, shadowOf(store).getNextStartedActivity());
        assertEquals("话费充值10元", text(detail, R.id.tv_product_name));
        detail.findViewById(R.id.exchange).performClick();
        GoodsOrderConfirmationActivity order = SignInTest.open(GoodsOrderConfirmationActivity.class, shadowOf(detail).getNextStartedActivity());

        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入充值手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_recharge_account)).setText("13912345678");
        order.findViewById(R.id.exchange).performClick();
        soon("兑换成功", ShadowToast::getTextOfLatestToast);
        assertTrue(order.isFinishing());
        assertEquals(900, gold());
        assertEquals(49, goods("g1").get("stock").getAsInt());
    }

    @Test
    public void storeOrderOfPhysicalGoodsNeedsRecipientAndSmsCode() {
        GoodsOrderConfirmationActivity order = openOrder("g3");
        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_name)).setText("张三");
        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入收件人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_tel)).setText("13912345678");
        order.findViewById(R.id.exchange).performClick();
        assertEquals("请输入收件地址", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_address)).setText("北京市海淀区1号");
        order.findViewById(R.id.exchange).performClick();
        Dialog sms = smsDialog();
        sms.findViewById(R.id.sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.sendCodeView).performClick();
        soon("验证码已发送", ShadowToast::getTextOfLatestToast);
        ((EditText) sms.findViewById(R.id.validCodeView)).setText(AppTestSupport.server().store.lastSms(AppTestSupport.PHONE));
        sms.findViewById(R.id.sure).performClick();
        soon("兑换成功", ShadowToast::getTextOfLatestToast);
        assertEquals(200, gold());
        assertEquals(4, goods("g3").get("stock").getAsInt());
    }

    @Test
    public void storeRefusesWithoutGoldStockOrTheRightCode() {
        goldTo(50);
        buyVirtual(openOrder("g1"));
        soon("金币不足", ShadowToast::getTextOfLatestToast);

        goldTo(1000);
        GoodsOrderConfirmationActivity soldOut = openOrder("g4");
        ((EditText) soldOut.findViewById(R.id.et_name)).setText("张三");
        ((EditText) soldOut.findViewById(R.id.et_tel)).setText("13912345678");
        ((EditText) soldOut.findViewById(R.id.et_address)).setText("地址");
        soldOut.findViewById(R.id.exchange).performClick();
        soon("库存不足", ShadowToast::getTextOfLatestToast);

        buyVirtual(openOrder("g2")); // type 3: virtual, with an SMS code
        Dialog sms = smsDialog();
        sms.findViewById(R.id.sendCodeView).performClick();
        soon("验证码已发送", ShadowToast::getTextOfLatestToast);
        String sent = AppTestSupport.server().store.lastSms(AppTestSupport.PHONE);
        ((EditText) sms.findViewById(R.id.validCodeView)).setText("000000".equals(sent) ? "111111" : "000000");
        sms.findViewById(R.id.sure).performClick();
        soon("验证码错误", ShadowToast::getTextOfLatestToast);
        assertEquals(1000, gold());
        assertEquals(20, goods("g2").get("stock").getAsInt());
    }

    @Test
    public void exchangeRecordsAndGoldLedgerListTheChanges() {
        WelfareCenterActivity centre = open(WelfareCenterActivity.class);
        soon(true, () -> centre.findViewById(R.id.tv_sign).isEnabled());
        centre.findViewById(R.id.tv_sign).performClick();
        soon(1010, WelfareTest::gold);
        buyVirtual(openOrder("g1"));
        soon(910, WelfareTest::gold);

        GoldStoreActivity store = open(GoldStoreActivity.class);
        store.findViewById(R.id.tv_exchange_record).performClick();
        ExchangeRecordsActivity records = SignInTest.open(ExchangeRecordsActivity.class, shadowOf(store).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.list);
        soon(1, () -> list.getAdapter().getItemCount());
        JsonObject log = AppTestSupport.server().store.where("shopGoodsBuyLog", "userName", SignInTest.USER).get(0);
        assertEquals("订单号：" + Store.text(log, "id"), ((TextView) item(list, 0).findViewById(R.id.tv_order_code)).getText().toString());

        GoldDetailActivity ledger = open(GoldDetailActivity.class);
        RecyclerView changes = ledger.findViewById(R.id.list);
        soon(2, () -> changes.getAdapter().getItemCount());
        assertEquals("兑换商品", ((TextView) item(changes, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("-100", ((TextView) item(changes, 0).findViewById(R.id.number)).getText().toString());
        assertEquals("签到奖励", ((TextView) item(changes, 1).findViewById(R.id.title)).getText().toString());
    }

    private static void buyVirtual(GoodsOrderConfirmationActivity order) {
        ((EditText) order.findViewById(R.id.et_recharge_account)).setText("13912345678");
        order.findViewById(R.id.exchange).performClick();
        AppTestSupport.idle();
    }

    /** The SMS dialog that the order screen opens once the server says the goods can be bought. */
    private static Dialog smsDialog() {
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sendCodeView) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void soon(Object expected, java.util.function.Supplier<Object> actual) {
        SignInTest.soon(expected, actual);
    }

    private static GoodsOrderConfirmationActivity openOrder(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderConfirmationActivity.class);
        intent.putExtra("data", new Gson().fromJson(goods(goodsId), Goods.class));
        return SignInTest.open(GoodsOrderConfirmationActivity.class, intent);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return SignInTest.open(screen, null);
    }

    private static View item(RecyclerView list, int position) {
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null); // laid out
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject goods(String id) {
        return AppTestSupport.server().store.find("shopGoods", "id", id);
    }

    static int gold() {
        return AppTestSupport.server().store.find("assetUser", "userName", SignInTest.USER).get("money").getAsInt();
    }

    private static void goldTo(int money) {
        AppTestSupport.server().store.find("assetUser", "userName", SignInTest.USER).addProperty("money", money);
    }

    /** The seeded user's welfare state as seeded: no signs, claims, orders or changes; 1000 gold; stock as seeded. */
    static void resetWelfare() {
        Store store = AppTestSupport.server().store;
        synchronized (store) {
            for (String table : new String[]{"welfareUser", "welfareOrder", "assetUserChangeLog", "shopGoodsBuyLog"}) {
                store.table(table).removeIf(row -> SignInTest.USER.equals(Store.text(row, "userName"))
                        || SignInTest.USER.equals(Store.text(row, "username")));
            }
            goldTo(1000);
            for (JsonObject goods : store.table("shopGoods")) {
                STOCK.putIfAbsent(Store.text(goods, "id"), goods.get("stock").getAsInt());
                goods.addProperty("stock", STOCK.get(Store.text(goods, "id")));
            }
        }
    }
}
