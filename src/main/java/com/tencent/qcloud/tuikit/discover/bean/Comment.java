/*
 * Holds one comment or like on a post as read-only strings. There are no setters or constructor,
 * so values arrive only by setting the fields directly, as reflective JSON parsing does.
 */
package com.tencent.qcloud.tuikit.discover.bean;

/**
 * A comment (or like) on a moments post, as im/getcomentlist returns it.
 */
public class Comment {
    private String id;
    private String pyId;
    private String userName;
    private String nickname;
    private String content;
    /**
     * Kept as the text received; it is not parsed into a time here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public String getPyId() {
        return pyId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
