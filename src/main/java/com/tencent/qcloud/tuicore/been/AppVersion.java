package com.tencent.qcloud.tuicore.been;

/**
 * The newest app version as version/imVersion/getNew returns it. versionNum is the version code as
 * text; mustUpdate "true" forces the update; type "2" downloads the file in the app, any other type
 * opens url in the browser.
 */
public class AppVersion {
    private String versionNum;
    private String mustUpdate;
    private String versionContent;
    private String url;
    private String type;

    public String getVersionNum() {
        return versionNum;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
