/*
 * Holds the about-us text, privacy-policy content and download address as plain strings.
 */
package com.tencent.qcloud.tim.demo.bean;

public class AboutModel {

    /**
     * 关于我们
     */
    public String adoutus;
    /**
     * 隐私政策
     */
    public String yinsi;
    /**
     * 下载地址
     */
    public String downloadUrl;
}
