package com.tencent.qcloud.tuicore.been;

/**
 * One moment (朋友圈 post) as im/pengyoulist returns it: the author's nickname, the text, the first
 * image and the time.
 */
public class ExploreDongtaiBean {
    private String nickname;
    private String content;
    private String image;
    private String createTime;

    public String getNickname() {
        return nickname;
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
