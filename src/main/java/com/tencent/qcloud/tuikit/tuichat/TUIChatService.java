package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.Map;

/**
 * The chat module's services in TUICore: "TUIChatService" (exitChat: closes the open chat with
 * param chatId) and, as this app has no conversation-list module and the chat owns its one-to-one
 * conversations, "TUIConversationService" (deleteConversation: param conversationId).
 */
public class TUIChatService implements TUICore.ITUIService {

    public static void init() {
        TUICore.registerService("TUIChatService", new TUIChatService());
        TUICore.registerService("TUIConversationService", (method, param) -> {
            if ("deleteConversation".equals(method)) {
                V2TIMManager.getConversationManager().deleteConversation((String) param.get("conversationId"), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("ac-->deleteConversation-->" + code + "--" + desc);
                    }
                });
            }
            return null;
        });
    }

    @Override
    public Object onCall(String method, Map<String, Object> param) {
        if ("exitChat".equals(method)) {
            TUIC2CChatActivity.exitChat((String) param.get("chatId"));
        }
        return null;
    }
}
