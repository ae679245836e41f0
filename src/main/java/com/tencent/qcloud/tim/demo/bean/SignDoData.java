/*
 * A user's sign-in record, with signDays as an integer count and the time fields kept as strings.
 */
package com.tencent.qcloud.tim.demo.bean;

public class SignDoData {
    public String id;
    public String userName;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String lastLogin;
    public int signDays;
    public String lastSign;
    public String adminRemark;
    public String pyqCover;
}
