/*
 * User profile fields and a token, all strings, with no behaviour or checks.
 */
package com.tencent.qcloud.tim.demo.bean;

public class UserModel {

    public String username;
    public String nickname;
    public String realname;
    public String avatar;
    public String phone;
    public String searchKey;
    public String token;
    public String status;
    public String state;
}
