package com.tencent.qcloud.tuicore.been;

/**
 * One moment (朋友圈 post) as im/pengyoulist returns it: the author, the text, the first image and
 * the time.
 */
public class ExploreDongtaiBean {
    private String id;
    private String username;
    private String nickname;
    private String avatar;
    private String content;
    private String image;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }
}
