/*
 * Wraps IM SDK calls for one contact's settings page and reports results through toasts or
 * IUIKitCallback. Conversation calls address the one-to-one chat as "c2c_" + id. Pin state is
 * cached in a static map keyed by login user and chat id, so all presenter instances share it and
 * each account's state is kept apart. isTopConversation reads the cache and starts a refresh,
 * while setConversationTop updates it only after the SDK confirms.
 */
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A contact's settings through the IM SDK: profile and friend state, remark, blacklist, pin and
 * receive option of the one-to-one conversation ("c2c_" + id).
 */
public class FriendProfilePresenter {
    private static final String MODULE = "TUIContact";
    /** Last known pin state per login user and chat id; isTopConversation answers from it. */
    private static final Map<String, Boolean> topConversations = new ConcurrentHashMap<>();

    /**
     * Answers at once from the last known state and asks the IM again; the answer arrives before
     * the results of calls made after this one, so a later read sees it.
     */
    public boolean isTopConversation(String chatId) {
        // The key joins login user and chat id, e.g. "u1|u2" for user u1 viewing chat u2, so one
        // account's pin state never answers for another.
        String key = V2TIMManager.getInstance().getLoginUser() + "|" + chatId;
        V2TIMManager.getConversationManager().getConversation("c2c_" + chatId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                topConversations.put(key, conversation.isPinned());
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("ac-->isTopConversation-->" + code + "--" + desc);
            }
        });
        // This read comes right after the request starts, so it returns the state cached before it
        // unless the callback has already run. A missing entry, as on the first ask for a chat,
        // counts as not pinned.
        Boolean top = topConversations.get(key);
        return top != null && top;
    }

    public void setConversationTop(String chatId, boolean isTop) {
        String key = V2TIMManager.getInstance().getLoginUser() + "|" + chatId;
        V2TIMManager.getConversationManager().pinConversation("c2c_" + chatId, isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The cache changes only on success, so a failed pin leaves the old state for
                // later reads.
                topConversations.put(key, isTop);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /** notNotify: receive the users' messages without notice (do not disturb), else normally. */
    public void setC2CReceiveMessageOpt(List<String> userIds, boolean notNotify) {
        int opt = notNotify ? V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
        // One request applies the option to every user in userIds; success is silent and failure
        // shows a toast.
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIds, opt, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public void addToBlackList(List<String> ids) {
        // Both blacklist calls share BlackListCallback, which reports failures per user.
        V2TIMManager.getFriendshipManager().addToBlackList(ids, new BlackListCallback());
    }

    public void deleteFromBlackList(List<String> ids) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(ids, new BlackListCallback());
    }

    private static class BlackListCallback implements V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
        @Override
        public void onSuccess(List<V2TIMFriendOperationResult> results) {
            for (V2TIMFriendOperationResult result : results) {
                // A request can succeed while single users fail. Each nonzero result code shows
                // its own toast, so two failing ids out of three show two toasts.
                if (result.getResultCode() != 0) ToastUtil.toastShortMessage(result.getResultInfo());
            }
        }

        @Override
        public void onError(int code, String desc) {
            ToastUtil.toastShortMessage(desc);
        }
    }

    /**
     * Fills bean with the user's profile (nickname, avatar), then with the friend state (friend,
     * remark); the callback comes once both have answered, or at the first error.
     */
    public void getFriendList(String id, ContactItemBean bean, IUIKitCallback<ContactItemBean> callback) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                // Reads the first profile in the answer, the one for the single requested id. The
                // bean is changed in place, and the same object is handed to the callback.
                bean.setNickName(infos.get(0).getNickName());
                bean.setAvatarUrl(infos.get(0).getFaceUrl());
                // The friend check runs only after the profile succeeds, so the two answers come
                // in order, and an error in either ends the call with callback.onError.
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> friends) {
                        for (V2TIMFriendInfo friend : friends) {
                            // A user not among the friends keeps the bean's existing friend flag
                            // and remark, which this method never clears.
                            if (TextUtils.equals(friend.getUserID(), id)) {
                                bean.setFriend(true);
                                bean.setRemark(friend.getFriendRemark());
                            }
                        }
                        // Called after the loop even when no friend matched.
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(MODULE, code, desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /** Whether id is in the logged-in user's blacklist. */
    public void getBlackList(String id, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blocked) {
                boolean in = false;
                // The whole list is scanned: the result is true if any entry matches id, and false
                // for an empty list.
                for (V2TIMFriendInfo info : blocked) {
                    in |= TextUtils.equals(info.getUserID(), id);
                }
                callback.onSuccess(in);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /**
     * Sets only the friend entry's remark. On success the callback gets the remark that was sent,
     * not one read back.
     */
    public void modifyRemark(String id, String remark, IUIKitCallback<String> callback) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(id);
        info.setFriendRemark(remark);
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(remark);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }
}
