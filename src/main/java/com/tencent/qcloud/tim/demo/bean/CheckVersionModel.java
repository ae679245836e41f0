/*
 * Plain holder for a version-check result: link, title, content, version and mustUpdate, all
 * strings.
 */
package com.tencent.qcloud.tim.demo.bean;

public class CheckVersionModel {

    public String url;
    public String title;
    public String content;
    public String version;
    public String mustUpdate;

    /**
     * Prints url, title, content and version, for logging.
     */
    @Override
    public String toString() {
        return "CheckVersionModel{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
