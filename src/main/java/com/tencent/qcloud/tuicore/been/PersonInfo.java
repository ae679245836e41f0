package com.tencent.qcloud.tuicore.been;

/**
 * One entry of the list of personal information the app collects (system/userInfo/queryById).
 * contentType 1: content is text, otherwise an image URL. scene is the use scene; when it is empty
 * the entry shows the last use time (updateTime) and the use count (useSceneTime) instead.
 */
public class PersonInfo {
    private String key;
    private String name;
    private int contentType;
    private String content;
    private String target;
    private String scene;
    private String updateTime;
    private int useSceneTime;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getTarget() {
        return target;
    }

    public String getScene() {
        return scene;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUseSceneTime() {
        return useSceneTime;
    }
}
