/*
 * Shows one-to-one chat history and sends new messages through the IM SDK. onCreate builds the
 * title bar, list and buttons, registers with EventBus and loads up to HISTORY_COUNT past
 * messages. Each successful send, text or card, reaches the list only through SendCallback, which
 * appends the sent message. The static current is set on resume and cleared on destroy; it marks
 * the chat that exitChat may close and the only instance that turns a VCardEvent into a card
 * message.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.event.VCardEvent;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomVCardMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageProperties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One-to-one chat with the IM user of the "chatId" extra ("chatName" is the title): its messages,
 * a text box to send text, and "名片", which opens the card list; the card chosen there arrives as a
 * VCardEvent and is sent as a CustomVCardMessage. The title bar's right side opens the contact's
 * settings.
 */
public class TUIC2CChatActivity extends BaseLightActivity {
    private static final int HISTORY_COUNT = 100;
    /**
     * The most recently resumed chat. It stays set while that chat is paused, and only that same
     * instance's onDestroy clears it, so a newer chat's value survives an older one's teardown.
     */
    private static TUIC2CChatActivity current;

    private String chatId;
    private RecyclerView messageList;
    private MessageAdapter adapter;
    private EditText input;

    /** Closes the open chat when it is the chat with chatId. */
    public static void exitChat(String chatId) {
        if (current != null && TextUtils.equals(current.chatId, chatId)) current.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        chatId = getIntent().getStringExtra("chatId");
        String chatName = getIntent().getStringExtra("chatName");

        TitleBarLayout titleBar = findViewById(R.id.chat_title_bar);
        // An empty or missing chatName falls back to the raw chatId as the title.
        titleBar.setTitle(TextUtils.isEmpty(chatName) ? chatId : chatName, ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle("设置", ITitleBarLayout.Position.RIGHT);
        titleBar.setOnLeftClickListener(v -> finish());
        titleBar.getRightGroup().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("chatId", chatId);
            bundle.putString("chatName", chatName);
            bundle.putString("from", "chat");
            TUICore.startActivity("UserDetailSettingActivity", bundle);
        });

        MessageProperties properties = new MessageProperties();
        properties.setRightChatContentFontColor(Color.WHITE);
        properties.setLeftChatContentFontColor(Color.BLACK);
        adapter = new MessageAdapter(properties);
        messageList = findViewById(R.id.chat_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(adapter);

        input = findViewById(R.id.chat_message_input);
        findViewById(R.id.chat_send_btn).setOnClickListener(v -> sendText());
        // The card list is started with no bundle; its choice comes back later as a VCardEvent to
        // onVCardEvent.
        findViewById(R.id.chat_card_btn).setOnClickListener(v -> TUICore.startActivity("VCardkListActivity", null));

        // Registering here and unregistering in onDestroy keeps the subscription alive for the
        // chat's whole life, including while it is paused.
        EventBus.getDefault().register(this);
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    private void loadMessages() {
        // A null last message asks for the newest page; the SDK returns at most HISTORY_COUNT
        // messages, newest first.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, HISTORY_COUNT, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> newestFirst) {
                List<MessageInfo> list = new ArrayList<>();
                for (V2TIMMessage m : newestFirst) list.add(new MessageInfo(m));
                // Reversing makes the list oldest first, so messages A, B, C returned as [C, B, A]
                // end with C at the last index, where scrollToEnd goes.
                Collections.reverse(list);
                adapter.setMessages(list);
                scrollToEnd();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void sendText() {
        String text = input.getText().toString();
        // Whitespace-only input is ignored, but non-blank text is sent untrimmed, with its leading
        // and trailing spaces.
        if (TextUtils.isEmpty(text.trim())) return;
        V2TIMManager.getInstance().sendC2CTextMessage(text, chatId, new SendCallback());
        // The box is cleared at once, before the send answers; on failure the text is not
        // restored, and only a toast shows.
        input.setText("");
    }

    /** The card chosen in the card list: {"nick","avatar","userID"}. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVCardEvent(VCardEvent event) {
        // Every open chat instance is subscribed, so only the current one sends the card; without
        // this check each of them would send it to its own contact.
        if (current != this) return;
        CustomVCardMessage card = new CustomVCardMessage();
        try {
            // An absent payload makes Gson return null, so data.get throws the
            // NullPointerException caught below; malformed JSON throws JsonSyntaxException. In
            // either case nothing is sent.
            Map<?, ?> data = new Gson().fromJson(event.getData(), Map.class);
            card.nick = (String) data.get("nick");
            card.avatar = (String) data.get("avatar");
            card.userID = (String) data.get("userID");
        } catch (JsonSyntaxException | NullPointerException e) {
            ToastUtil.toastShortMessage("名片数据有误");
            return;
        }
        // The card's JSON is sent as UTF-8 bytes, which MessageInfo.getCustomElemData later
        // returns for display.
        V2TIMManager.getInstance().sendC2CCustomMessage(card.toJson().getBytes(StandardCharsets.UTF_8), chatId, new SendCallback());
    }

    private class SendCallback implements V2TIMValueCallback<V2TIMMessage> {
        @Override
        public void onSuccess(V2TIMMessage message) {
            // A sent message is added only after the SDK confirms it, and it is appended after the
            // history so the list stays oldest first.
            adapter.add(new MessageInfo(message));
            scrollToEnd();
        }

        @Override
        public void onError(int code, String desc) {
            ToastUtil.toastShortMessage(desc);
        }
    }

    private void scrollToEnd() {
        // With an empty list the last index would be -1, so scrolling is skipped.
        if (adapter.getItemCount() > 0) messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (current == this) current = null;
        super.onDestroy();
    }
}
