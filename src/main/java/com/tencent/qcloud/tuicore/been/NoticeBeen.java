package com.tencent.qcloud.tuicore.been;

/**
 * One announcement: its title goes in the Find tab's notice strip, its HTML content in the
 * notice dialog.
 */
public class NoticeBeen {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
