package com.tencent.qcloud.tuicore.been;

/**
 * One banner entry of the Find tab and the news page: the image shown, and what a tap opens
 * (type selects the action, param is its target).
 */
public class FindBeen {
    private String image;
    private String type;
    private String param;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    @Override
    public String toString() {
        return "FindBeen{image='" + image + "', type='" + type + "', param='" + param + "'}";
    }
}
