// Stand-in for the vendor's IM service behind the IM SDK (native SDK + cloud service, can't be had):
// the accounts, friend lists, blacklists, one-to-one conversations and messages of all users, in
// memory. The server stand-in imports each of its users (importAccount) and issues userSig(imUserId)
// at login; V2TIMManager.login accepts only that userSig. The V2TIM* classes beside this one call it
// and deliver the results on the main thread, as the SDK does.
// Rules kept: friends are added both ways (every account accepts anyone) unless either side has the
// other in its blacklist; blacklisting ends the friendship; a message to a user who has the sender in
// his blacklist is refused; each side keeps its own copy of a conversation.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class IMServiceStandIn {
    private static final String SIG_KEY = "im-stand-in-secret";

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_USER_SIG = 70001;
    static final int ERR_NO_USER = 70107;
    static final int ERR_SELF = 30524;
    static final int ERR_NOT_FRIEND = 31704;
    static final int ERR_ALREADY_FRIEND = 30539;
    static final int ERR_IN_MY_BLACKLIST = 30515;
    static final int ERR_IN_HIS_BLACKLIST = 30525;
    static final int ERR_BLOCKED = 20007;

    private static final class Account {
        final V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        final Map<String, String> friends = new LinkedHashMap<>();      // friend id -> remark
        final LinkedHashSet<String> blacklist = new LinkedHashSet<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
    }

    private static final class Conversation {
        final V2TIMConversation info = new V2TIMConversation();
        final List<V2TIMMessage> messages = new ArrayList<>();
    }

    /** A refused operation: its code and text go to onError. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Op<T> {
        T run(String me) throws Failure;
    }

    /**
     * Accounts, friendships, blacklists and messages live only in this process's memory, so they
     * are lost when the process ends, unlike the cloud service, which keeps them.
     */
    private static final Map<String, Account> accounts = new HashMap<>();
    private static long lastMessageId;
    private static Handler mainHandler;

    private IMServiceStandIn() {
    }

    /** Creates the account, or updates its profile; custom info "username" = the app's account id. */
    public static synchronized void importAccount(String imUserId, String nickname, String faceUrl, String appUsername) {
        Account a = accounts.computeIfAbsent(imUserId, id -> new Account());
        a.profile.nickName = nickname;
        a.profile.faceUrl = faceUrl;
        Map<String, byte[]> custom = new HashMap<>(a.profile.getCustomInfo());
        custom.put("username", appUsername == null ? new byte[0] : appUsername.getBytes(StandardCharsets.UTF_8));
        a.profile.customInfo = custom;
    }

    /** The only userSig that login accepts: Base64(HMAC-SHA256(key "im-stand-in-secret", imUserId)). */
    public static String userSig(String imUserId) {
        // The signature depends only on the user id and a fixed key, so it never expires, unlike
        // the service's UserSig, which carries an expiry time.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(imUserId.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether other is in user's friend list (for the server's profile answers). */
    public static synchronized boolean isFriend(String imUserId, String otherImUserId) {
        Account a = accounts.get(imUserId);
        return a != null && a.friends.containsKey(otherImUserId);
    }

    // ---- delivery: run the operation now, hand the result to the main thread ----

    static <T> T call(Op<T> op, V2TIMValueCallback<T> cb) {
        String me = V2TIMManager.getInstance().getLoginUser();
        try {
            if (me == null) throw new Failure(ERR_NOT_LOGGED_IN, "not logged in");
            T value;
            synchronized (IMServiceStandIn.class) {
                value = op.run(me);
            }
            if (cb != null) post(() -> cb.onSuccess(value));
            return value;
        } catch (Failure f) {
            if (cb != null) post(() -> cb.onError(f.code, f.getMessage()));
            return null;
        }
    }

    static <T> void call(Op<T> op, V2TIMCallback cb) {
        call(op, new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T t) {
                if (cb != null) cb.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (cb != null) cb.onError(code, desc);
            }
        });
    }

    static synchronized void post(Runnable r) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    // ---- accounts and profiles ----

    static synchronized void ensureAccount(String id) {
        accounts.computeIfAbsent(id, key -> new Account());
    }

    private static Account account(String id) throws Failure {
        Account a = accounts.get(id);
        if (a == null) throw new Failure(ERR_NO_USER, "user " + id + " does not exist");
        return a;
    }

    static List<V2TIMUserFullInfo> profiles(List<String> ids) throws Failure {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : ids) {
            Account a = accounts.get(id);
            if (a != null) list.add(a.profile.copy());
        }
        if (list.isEmpty()) throw new Failure(ERR_NO_USER, "user " + ids + " does not exist");
        return list;
    }

    static Object setProfile(String me, V2TIMUserFullInfo info) throws Failure {
        V2TIMUserFullInfo p = account(me).profile;
        // Only the nickname is taken from the given profile; faceUrl and custom info stay as
        // importAccount set them, whereas the SDK's setSelfInfo also changes those fields when
        // they are given.
        if (info.nickName != null) p.nickName = info.nickName;
        return null;
    }

    // ---- friends and blacklist ----

    private static V2TIMFriendInfo friendInfo(String id, String remark) {
        V2TIMFriendInfo f = new V2TIMFriendInfo();
        f.userID = id;
        f.friendRemark = remark;
        Account a = accounts.get(id);
        f.userProfile = a != null ? a.profile.copy() : new V2TIMUserFullInfo();
        return f;
    }

    static List<V2TIMFriendInfo> friends(String me) throws Failure {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> e : account(me).friends.entrySet()) {
            list.add(friendInfo(e.getKey(), e.getValue()));
        }
        return list;
    }

    static V2TIMFriendOperationResult addFriend(String me, String id) throws Failure {
        Account mine = account(me);
        Account his = accounts.get(id);
        if (his == null) return new V2TIMFriendOperationResult(ERR_NO_USER, "user does not exist");
        if (id.equals(me)) return new V2TIMFriendOperationResult(ERR_SELF, "cannot add yourself");
        if (mine.friends.containsKey(id)) return new V2TIMFriendOperationResult(ERR_ALREADY_FRIEND, "already a friend");
        if (mine.blacklist.contains(id)) return new V2TIMFriendOperationResult(ERR_IN_MY_BLACKLIST, "in your blacklist");
        if (his.blacklist.contains(me)) return new V2TIMFriendOperationResult(ERR_IN_HIS_BLACKLIST, "you are in his blacklist");
        mine.friends.put(id, "");
        his.friends.putIfAbsent(me, "");
        return new V2TIMFriendOperationResult(0, "");
    }

    static List<V2TIMFriendOperationResult> deleteFriends(String me, List<String> ids, int type) throws Failure {
        Account mine = account(me);
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        for (String id : ids) {
            if (mine.friends.remove(id) == null) {
                results.add(new V2TIMFriendOperationResult(ERR_NOT_FRIEND, "not a friend"));
                continue;
            }
            Account his = accounts.get(id);
            if (type == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH && his != null) his.friends.remove(me);
            results.add(new V2TIMFriendOperationResult(0, ""));
        }
        return results;
    }

    static Object setRemark(String me, V2TIMFriendInfo info) throws Failure {
        Account mine = account(me);
        if (!mine.friends.containsKey(info.userID)) throw new Failure(ERR_NOT_FRIEND, "not a friend");
        mine.friends.put(info.userID, info.friendRemark == null ? "" : info.friendRemark);
        return null;
    }

    static List<V2TIMFriendOperationResult> block(String me, List<String> ids, boolean add) throws Failure {
        Account mine = account(me);
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        for (String id : ids) {
            Account his = accounts.get(id);
            if (add && his == null) {
                results.add(new V2TIMFriendOperationResult(ERR_NO_USER, "user does not exist"));
            } else if (add) {
                mine.blacklist.add(id);
                mine.friends.remove(id);
                his.friends.remove(me);
                results.add(new V2TIMFriendOperationResult(0, ""));
            } else {
                mine.blacklist.remove(id);
                results.add(new V2TIMFriendOperationResult(0, ""));
            }
        }
        return results;
    }

    static List<V2TIMFriendInfo> blacklist(String me) throws Failure {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (String id : account(me).blacklist) list.add(friendInfo(id, null));
        return list;
    }

    // ---- conversations and messages ----

    private static Conversation conversation(Account owner, String peer) {
        return owner.conversations.computeIfAbsent("c2c_" + peer, cid -> new Conversation());
    }

    static V2TIMMessage send(String me, String to, V2TIMTextElem text, V2TIMCustomElem custom) throws Failure {
        Account mine = account(me);
        Account his = account(to);
        if (his.blacklist.contains(me)) throw new Failure(ERR_BLOCKED, "the receiver has you in his blacklist");
        V2TIMMessage m = new V2TIMMessage();
        // Message ids come from a counter that restarts at 1 with each process, so ids repeat
        // across restarts, unlike the service's ids, which stay unique.
        m.msgID = String.valueOf(++lastMessageId);
        m.self = true;
        m.elemType = text != null ? V2TIMMessage.V2TIM_ELEM_TYPE_TEXT : V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.textElem = text;
        m.customElem = custom;
        conversation(mine, to).messages.add(m);
        // The receiver's copy is only stored; no listener is told of it, whereas the SDK hands
        // each new message to the receiver's registered message listeners.
        conversation(his, me).messages.add(m.mirror());
        return m;
    }

    /** Newest first, up to count messages older than lastMsg (all when lastMsg is null). */
    static List<V2TIMMessage> history(String me, String peer, int count, V2TIMMessage lastMsg) throws Failure {
        Conversation c = account(me).conversations.get("c2c_" + peer);
        List<V2TIMMessage> list = new ArrayList<>();
        if (c == null) return list;
        int end = c.messages.size();
        if (lastMsg != null) {
            for (int i = 0; i < c.messages.size(); i++) {
                if (c.messages.get(i).msgID.equals(lastMsg.msgID)) end = i;
            }
        }
        for (int i = end - 1; i >= 0 && list.size() < count; i--) list.add(c.messages.get(i));
        return list;
    }

    static V2TIMConversation conversationInfo(String me, String conversationId) throws Failure {
        Conversation c = account(me).conversations.get(conversationId);
        V2TIMConversation copy = new V2TIMConversation();
        if (c != null) {
            copy.pinned = c.info.pinned;
            copy.recvOpt = c.info.recvOpt;
        }
        return copy;
    }

    static Object pin(String me, String conversationId, boolean pinned) throws Failure {
        Account mine = account(me);
        if (!conversationId.startsWith("c2c_")) throw new Failure(ERR_NO_USER, "no such conversation");
        conversation(mine, conversationId.substring(4)).info.pinned = pinned;
        return null;
    }

    static Object deleteConversation(String me, String conversationId) throws Failure {
        account(me).conversations.remove(conversationId);
        return null;
    }

    static Object setRecvOpt(String me, List<String> ids, int opt) throws Failure {
        Account mine = account(me);
        for (String id : ids) conversation(mine, id).info.recvOpt = opt;
        return null;
    }
}
