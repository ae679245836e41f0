package com.tencent.qcloud.tuikit.tuicontact.bean;

import android.text.TextUtils;

/**
 * One contact: IM id, remark, nickname, avatar, and whether it is a friend / in the blacklist.
 */
public class ContactItemBean {
    private String id;
    private String remark;
    private String nickName;
    private String avatarUrl;
    private boolean isFriend;
    private boolean isBlackList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    /** What a list shows: the remark, else the nickname, else the id. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(remark)) return remark;
        if (!TextUtils.isEmpty(nickName)) return nickName;
        return id;
    }
}
