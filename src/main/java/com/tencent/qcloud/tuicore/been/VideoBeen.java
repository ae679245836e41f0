package com.tencent.qcloud.tuicore.been;

/**
 * A short video as the video lists return it: its title, cover image, video file URL and time.
 */
public class VideoBeen {
    private String title;
    private String cover;
    private String url;
    private String createTime;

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
