package com.tencent.qcloud.tuicore.been;

/**
 * A short video as the video lists return it: its owner, title, cover image and video file URL.
 */
public class VideoBeen {
    private String id;
    private String username;
    private String title;
    private String cover;
    private String url;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateTime() {
        return createTime;
    }
}
