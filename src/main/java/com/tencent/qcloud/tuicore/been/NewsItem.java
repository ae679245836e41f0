/*
 * Carries one item of a news listing: text fields, image references, author and timestamp strings,
 * three int counters and a flag. Most fields expose only a getter, so their values come from
 * whatever builds the instance. Only tPic, externalTitle and externalimg can be changed through
 * setters. Unset ints read as 0 and the flag as false.
 */
package com.tencent.qcloud.tuicore.been;

public class NewsItem {
    private String id;
    private String title;
    private String externalTitle;
    private String content;
    /**
     * tPic and tpic are separate fields because Java names are case-sensitive. gettPic and settPic
     * use tPic while getTpic reads tpic, so a value set through settPic is not seen by getTpic.
     */
    private String tPic;
    private String tpic;
    private String createBy;
    private String updateBy;
    private String updateTime;
    private String createTime;
    private String externalimg;
    private int pageView;
    private int likeCount;
    private int viewCount;
    private boolean flag;


    public String gettPic() {
        return tPic;
    }

    public void settPic(String tPic) {
        this.tPic = tPic;
    }

    public String getExternalTitle() {
        return externalTitle;
    }

    public void setExternalTitle(String externalTitle) {
        this.externalTitle = externalTitle;
    }

    public String getExternalimg() {
        return externalimg;
    }

    public void setExternalimg(String externalimg) {
        this.externalimg = externalimg;
    }

    public String getTpic() {
        return tpic;
    }

    public String getCreateBy() {
        return createBy;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getId() {
        return id;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPageView() {
        return pageView;
    }
}
