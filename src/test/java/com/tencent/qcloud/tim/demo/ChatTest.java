/*
 * Drives the chat screens as the user with phone 13800000021 (IM id ME) against the shared server
 * and IM. Each test starts from the friendship state that setUp rebuilds, opens screens through
 * open/openFrom, taps them with the AppTestSupport helpers, and then checks two things: what the
 * screen shows, and what the IM or the server's store holds afterwards. await turns an IM callback
 * into a blocking call by idling the main looper until the answer arrives. press, layout,
 * lastMessage and clickText make switches, lists and dialog buttons react as they do for a user.
 */
package com.tencent.qcloud.tim.demo;

import static com.tencent.qcloud.tim.demo.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.IMServiceStandIn;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AddFriendOrGroupActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ReportActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.utils.TimeNewUtil;
import com.tencent.qcloud.tuicore.app.ChatRevData;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.SelectionActivity;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.UserDetailSettingActivity;
import com.tencent.qcloud.tuikit.tuicontact.ui.pages.VCardkListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

/** Chat from a home page (text, business card), add friend, contact settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppScreenTestBase {
    /**
     * IM user ids of the three accounts; the same accounts appear without the "TX" prefix where
     * the app is given a user name ("10022" in home page extras, "10021" in report rows).
     */
    private static final String ME = "TX10021";
    private static final String FRIEND = "TX10022";
    private static final String STRANGER = "TX10023";

    /**
     * Logging in comes first so every cleanup call acts as ME. Friends are deleted and FRIEND is
     * then added again, so a remark, pin or deletion left by an earlier test is gone. Errors, such
     * as deleting a friend that is not one, only make await return null and are ignored here.
     */
    @Before
    public void setUp() {
        login("13800000021", PASSWORD);
        // the same start for each test: 10022 a friend without remark or conversation, 10023 not
        // a friend, nobody blacklisted
        await(cb -> V2TIMManager.getFriendshipManager().deleteFromBlackList(List.of(FRIEND, STRANGER), cb));
        await(cb -> V2TIMManager.getFriendshipManager().deleteFromFriendList(List.of(FRIEND, STRANGER), V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, cb));
        // deleteConversation takes a plain V2TIMCallback, so this adapter forwards into await's
        // value callback; onSuccess(null) is enough because await only needs its answered flag
        // set.
        await(cb -> V2TIMManager.getConversationManager().deleteConversation("c2c_" + FRIEND, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                cb.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }
        }));
        await(cb -> V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(FRIEND), cb));
    }

    @Test
    public void friendsHomePageOpensChatThatSendsTextAndCards() {
        // The home page takes the user name without the IM prefix. Its button text depends on
        // friendship: this label for a friend, a different one for a stranger (next test).
        UserHomeActivity home = open(UserHomeActivity.class, new Intent().putExtra("username", "10022"));
        assertEquals("发消息", text(home, R.id.btn_msg));
        // openFrom taps the button and opens whatever activity the tap started; the chat receives
        // the IM id, not the user name, in "chatId".
        TUIC2CChatActivity chat = openFrom(home, R.id.btn_msg, TUIC2CChatActivity.class);
        assertEquals(FRIEND, chat.getIntent().getStringExtra("chatId"));

        type(chat, R.id.chat_message_input, "你好，阿美");
        click(chat, R.id.chat_send_btn);
        // lastMessage lays the list out first, so the newest row has a view holder to read.
        assertEquals("你好，阿美", text(lastMessage(chat).itemView, R.id.msg_body_tv));

        // a row that showed a link, bound again to plain text, reports no long press of the link
        type(chat, R.id.chat_message_input, "http://a.cn");
        click(chat, R.id.chat_send_btn);
        // The same holder is reused: its long-click listener is replaced, and then position 0 (the
        // earlier plain-text message) is bound into it. A long press on the body must then leave
        // pressed[0] null.
        MessageContentHolder row = lastMessage(chat);
        MessageInfo[] pressed = new MessageInfo[1];
        row.onItemLongClickListener = new OnItemLongClickListener() {
            public void onUserIconClick(View view, int position, MessageInfo info) {}
            public void onUserIconLongClick(View view, int position, MessageInfo info) {}
            public void onMessageLongClick(View view, int position, MessageInfo info) { pressed[0] = info; }
        };
        ((RecyclerView) chat.findViewById(R.id.chat_message_list)).getAdapter().onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.msg_body_tv).performLongClick();
        assertNull(pressed[0]);

        // the card action lists the friends; the chosen one is sent as a card
        VCardkListActivity cards = openFrom(chat, R.id.chat_card_btn, VCardkListActivity.class);
        // The contact RecyclerView is the first child of the black_list container; it has no row
        // views until layout() measures it, and findText only searches existing, shown views.
        RecyclerView contacts = (RecyclerView) ((ViewGroup) cards.findViewById(R.id.black_list)).getChildAt(0);
        layout(contacts);
        clickText(contacts, "阿美");
        // Pressing the negative button is what sends here: the test expects the card screen to
        // finish and the card to appear in the chat after it.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否发送 阿美 的名片", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(cards.isFinishing());
        MessageContentHolder card = lastMessage(chat);
        assertEquals("阿美", text(card.itemView, R.id.tv_name));
        assertEquals("个人名片", text(card.itemView, R.id.tv_content));
        // A history request with count 1 returns only the newest message; its custom element data
        // is JSON that must carry the invite_transmit businessID.
        List<V2TIMMessage> sent = await(cb -> V2TIMManager.getMessageManager().getC2CHistoryMessageList(FRIEND, 1, null, cb));
        assertTrue(new String(sent.get(0).getCustomElem().getData()).contains("\"businessID\":\"invite_transmit\""));

        // tapping the card opens that user's home page
        card.msgContentFrame.performClick();
        assertEquals(FRIEND, next(UserHomeActivity.class).getStringExtra("username"));
    }

    @Test
    public void nonFriendIsAddedThroughAddFriend() {
        // 10023 is not ME's friend after setUp, so the home page offers the friend request instead
        // of a chat.
        UserHomeActivity home = open(UserHomeActivity.class, new Intent().putExtra("username", "10023"));
        assertEquals("申请好友", text(home, R.id.btn_msg));
        AddFriendOrGroupActivity add = openFrom(home, R.id.btn_msg, AddFriendOrGroupActivity.class);
        assertEquals("阿杰", text(add, R.id.tv_nick_name));

        // assertToast waits for the server's answer before reading the toast; success also
        // finishes the add screen.
        assertToast("添加成功", add, R.id.btn_add);
        assertTrue(add.isFinishing());
        // Friendship is checked both ways, so one request is expected to make both sides friends
        // without an acceptance step.
        assertTrue(IMServiceStandIn.isFriend(ME, STRANGER));
        assertTrue(IMServiceStandIn.isFriend(STRANGER, ME));
        UserHomeActivity again = open(UserHomeActivity.class, new Intent().putExtra("username", "10023"));
        assertEquals("发消息", text(again, R.id.btn_msg));
    }

    @Test
    public void whoBlacklistedMeRefusesFriendRequestsAndMessages() {
        // The blacklist is set from STRANGER's side, so this test logs in as 10023, blocks ME, and
        // then logs back in as ME. setUp only clears ME's own blacklist, so the finally block has
        // to log in as 10023 again to undo the block.
        login("13800000023", PASSWORD);
        await(cb -> V2TIMManager.getFriendshipManager().addToBlackList(List.of(ME), cb));
        login("13800000021", PASSWORD);
        try {
            // Here the add screen is opened directly with the "id" extra instead of being reached
            // through a home page.
            AddFriendOrGroupActivity add = open(AddFriendOrGroupActivity.class, new Intent().putExtra("id", "10023"));
            click(add, R.id.btn_add);
            // A refused request leaves the screen open and creates no friendship.
            assertFalse(add.isFinishing());
            assertFalse(IMServiceStandIn.isFriend(ME, STRANGER));

            TUIC2CChatActivity chat = open(TUIC2CChatActivity.class, new Intent().putExtra("chatId", STRANGER));
            type(chat, R.id.chat_message_input, "在吗");
            click(chat, R.id.chat_send_btn);
            // The refused message is not added to the list; a toast must appear, but its wording
            // is not checked.
            assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chat_message_list)).getAdapter().getItemCount());
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            login("13800000023", PASSWORD);
            await(cb -> V2TIMManager.getFriendshipManager().deleteFromBlackList(List.of(ME), cb));
        }
    }

    @Test
    public void remarkIsEditedAndShownAfterTheImAccepts() {
        UserDetailSettingActivity settings = openSettings();
        CommonMenuLayout remark = settings.findViewById(R.id.cml_remark);
        assertEquals(View.VISIBLE, remark.getVisibility());
        SelectionActivity edit = openFrom(settings, R.id.cml_remark, SelectionActivity.class);
        type(edit, R.id.edit_content, "同事阿美");
        ((TitleBarLayout) edit.findViewById(R.id.selection_title)).getRightGroup().performClick();
        // Right after saving, the row is still empty: it shows the remark only once idle() lets
        // the IM call answer, so the text comes from the IM's reply and not from the typed field.
        assertEquals("", remark.getTvRightText().getText().toString());
        idle();
        assertEquals("同事阿美", remark.getTvRightText().getText().toString());
        List<V2TIMFriendInfo> friends = await(cb -> V2TIMManager.getFriendshipManager().getFriendList(cb));
        assertTrue(friends.stream().anyMatch(f -> FRIEND.equals(f.getUserID()) && "同事阿美".equals(f.getFriendRemark())));
    }

    @Test
    public void pinAndDoNotDisturbAreSavedAndShownAgain() {
        UserDetailSettingActivity settings = openSettings();
        // press sets the pressed state, because the switches ignore programmatic changes; both
        // changes are sent before a single idle() lets them finish.
        press(((CommonMenuLayout) settings.findViewById(R.id.cml_top)).getSwitchRight());
        press(((CommonMenuLayout) settings.findViewById(R.id.cml_dnd)).getSwitchRight());
        idle();
        V2TIMConversation c = await(cb -> V2TIMManager.getConversationManager().getConversation("c2c_" + FRIEND, cb));
        assertTrue(c.isPinned());
        assertEquals(V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, c.getRecvOpt());
        // Besides the IM's receive option, the app keeps its own do-not-disturb record, which must
        // read 1 for FRIEND.
        assertEquals(1, ChatRevData.getDataMap(false, FRIEND));

        // A second settings screen reads the state back from the IM, so both switches must start
        // checked; unpinning from it is sent too.
        UserDetailSettingActivity again = openSettings();
        assertTrue(((CommonMenuLayout) again.findViewById(R.id.cml_top)).getSwitchRight().isChecked());
        assertTrue(((CommonMenuLayout) again.findViewById(R.id.cml_dnd)).getSwitchRight().isChecked());
        press(((CommonMenuLayout) again.findViewById(R.id.cml_top)).getSwitchRight());
        idle();
        // The explicit type argument is needed because the result is used directly for isPinned(),
        // which leaves no target type from which to infer T.
        assertFalse(this.<V2TIMConversation>await(cb -> V2TIMManager.getConversationManager().getConversation("c2c_" + FRIEND, cb)).isPinned());
    }

    @Test
    public void blacklistAsksFirstAndCancelPutsTheSwitchBack() {
        UserDetailSettingActivity settings = openSettings();
        CompoundButton black = ((CommonMenuLayout) settings.findViewById(R.id.cml_black)).getSwitchRight();
        press(black);
        // The switch does not act at once: it shows a confirmation dialog, and cancelling must
        // uncheck the switch again and leave the blacklist empty.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "加入黑名单后，你将不再收到对方的消息"));
        clickText(ask.getWindow().getDecorView(), "取消");
        idle();
        assertFalse(black.isChecked());
        assertTrue(this.<List<V2TIMFriendInfo>>await(cb -> V2TIMManager.getFriendshipManager().getBlackList(cb)).isEmpty());

        press(black);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle();
        List<V2TIMFriendInfo> blocked = await(cb -> V2TIMManager.getFriendshipManager().getBlackList(cb));
        assertEquals(FRIEND, blocked.get(0).getUserID());
        // openSettings() opens a new screen only to read the saved state. black still refers to
        // the first screen's switch, which the next press turns off.
        assertTrue(((CommonMenuLayout) openSettings().findViewById(R.id.cml_black)).getSwitchRight().isChecked());

        // turning it off is sent at once
        press(black);
        idle();
        assertTrue(this.<List<V2TIMFriendInfo>>await(cb -> V2TIMManager.getFriendshipManager().getBlackList(cb)).isEmpty());
    }

    @Test
    public void reportNeedsAReasonAndIsSent() {
        UserDetailSettingActivity settings = openSettings();
        settings.findViewById(R.id.cml_report).performClick();
        // The settings screen passes fromType 2 to the report screen; the same value is expected
        // in the stored row.
        Intent intent = next(ReportActivity.class);
        assertEquals(2, intent.getIntExtra("fromType", 0));
        ReportActivity report = open(ReportActivity.class, intent);
        List<JsonObject> rows = store().table("feedback");
        // before holds the row count, so a submit without a reason (which only gets the toast)
        // must leave the count unchanged.
        int before = rows.size();

        assertToast("请选择举报原因", report, R.id.btn_submit);
        assertEquals(before, rows.size());

        report.findViewById(R.id.rb_reason_2).performClick();
        type(report, R.id.et_content, "冒充客服");
        click(report, R.id.btn_submit);
        assertTrue(report.isFinishing());
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals("10021", row.get("userName").getAsString());
        assertEquals(FRIEND, row.get("refId").getAsString());
        assertEquals("2", row.get("fromType").getAsString());
        // The stored content joins the chosen reason's label, a full-width colon and the typed
        // text; userName is the plain user name, while refId is the IM id.
        assertEquals("欺诈骗钱：冒充客服", row.get("content").getAsString());
    }

    @Test
    public void deleteAsksFirstThenDeletesFriendConversationAndChat() {
        TUIC2CChatActivity chat = open(TUIC2CChatActivity.class, new Intent().putExtra("chatId", FRIEND));
        // A message is sent first so that there is a conversation and history for the delete to
        // remove.
        type(chat, R.id.chat_message_input, "再见");
        click(chat, R.id.chat_send_btn);

        UserDetailSettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "确认要删除该用户吗？"));
        clickText(ask.getWindow().getDecorView(), "确定");
        // Confirming finishes both the settings screen and the chat opened earlier, removes the
        // friendship, and leaves no history; the history request asks for up to 10 messages and
        // must get none.
        idle();

        assertTrue(settings.isFinishing());
        assertTrue(chat.isFinishing());
        assertFalse(IMServiceStandIn.isFriend(ME, FRIEND));
        assertTrue(this.<List<V2TIMMessage>>await(cb -> V2TIMManager.getMessageManager().getC2CHistoryMessageList(FRIEND, 10, null, cb)).isEmpty());
    }

    @Test
    public void chatTimeCountsLocalDaysAheadOfUtc() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertEquals("00:00", TimeNewUtil.getChatTime(today));
            assertEquals("昨天 23:59", TimeNewUtil.getChatTime(today - 60_000));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    // ---- helpers ----

    private UserDetailSettingActivity openSettings() {
        // Each call opens a new settings screen; the base class closes it after the test.
        return open(UserDetailSettingActivity.class, new Intent().putExtra("chatId", FRIEND).putExtra("from", "user_home"));
    }

    /** A tap: the switches act only on pressed (hand-made) changes. */
    private static void press(CompoundButton button) {
        // isPressed() must be true while the click listener runs, so the flag is set before
        // performClick and cleared afterwards.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /** Runs an IM call (raw callback: any result type) and waits for its answer; null on error. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T await(Consumer<V2TIMValueCallback> call) {
        // box[1] marks that an answer came (success or error), and box[0] holds the result only on
        // success. The assertion fails the test when no answer arrives within idleUntil's 10 s.
        Object[] box = new Object[2];
        call.accept(new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                box[0] = t;
                box[1] = true;
            }

            @Override
            public void onError(int code, String desc) {
                box[1] = true;
            }
        });
        assertTrue(idleUntil(() -> box[1] != null));
        return (T) box[0];
    }

    /**
     * Measures and lays out the list so its rows exist, then returns the holder of the last
     * adapter position, the newest message; this is null if that row was not laid out.
     */
    private static MessageContentHolder lastMessage(TUIC2CChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        layout(list);
        return (MessageContentHolder) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
    }

    /**
     * Fixed 1080×1920 EXACTLY specs give the view a full-screen size so that a RecyclerView
     * creates view holders for the rows that fit.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Finds the shown TextView with that text (its absence fails the test with the text as the
     * message). It then climbs to the nearest ancestor that has a click listener, since a label
     * inside a row or dialog button is often not clickable itself.
     */
    private static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
