/*
 * Keeps the signed-in user's profile as one process-wide instance, saved as JSON in the private
 * SharedPreferences file "userInfo". getInstance loads it lazily on first use, and setUserInfo
 * writes an instance out with Gson and makes it the cached one. Ten setters call setUserInfo(this)
 * at once, rewriting the whole object on each change. The other setters only change memory and are
 * saved by the next persisting call. The password, userSig and txUserName getters pass stored
 * values through cipher helpers before returning them.
 */
package com.tencent.qcloud.tuicore.been;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.DesUtils;
import com.tencent.qcloud.tuicore.util.PasswordCipher;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Key under which the whole JSON object is stored. getInstance and setUserInfo must use the
     * same key and file name, or a saved user is not found on the next load.
     */
    private static final String PER_USER_MODEL = "per_user_model";

    private String zone;//区号
    private String phone;//手机号
    private String token;//token
    private String username;//用户名
    private String userSig;//im usersig
    private String nickname;//用户昵称
    private String realname;//姓名
    private String avatar;//头像
    private String state;//用户状态
    private String searchKey;//搜索关键字
    private boolean autoLogin;//是否自动登录
    /**
     * The cached instance returned by getInstance. Being static, it is skipped by Gson's default
     * field handling and by Java serialization, so saved JSON never nests the cache.
     */
    private static UserInfo sUserInfo;
    /**
     * When set through setPassword this holds the PasswordCipher-encrypted form. Gson writes and
     * reads the field directly, so the JSON keeps that form and getPassword still decrypts after a
     * reload.
     */
    private String password;//用户密码

    private String sex;//性别
    private String signature;//签名

    private String birthday;//出生年月
    private String inviteCode;//邀请码

    private int allowType;//是否需要同意0 1 需要

    private String likeCnt;//获赞数
    private String focusCnt;//关注数
    private String fansCnt;//粉丝数
    private String isFriend;//是否好友
    private String isFocus;//是否粉丝

    private String createTime;//注册时间
    private String levelId;//用户等级
    private String address;//地址
    private String workNo;//工号
    private String status;
    private String txUserName;//腾讯云返回的用户名

    private String pyqCover;//朋友圈背景封面图

    @Override
    public String toString() {
        // Lists fields as stored, so password shows encrypted and userSig undecrypted. txUserName
        // and pyqCover are left out.
        return "UserInfo{" +
                "zone='" + zone + '\'' +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", userSig='" + userSig + '\'' +
                ", nickname='" + nickname + '\'' +
                ", realname='" + realname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", state='" + state + '\'' +
                ", searchKey='" + searchKey + '\'' +
                ", autoLogin=" + autoLogin +
                ", password='" + password + '\'' +
                ", sex='" + sex + '\'' +
                ", signature='" + signature + '\'' +
                ", birthday='" + birthday + '\'' +
                ", allowType=" + allowType +
                ", likeCnt='" + likeCnt + '\'' +
                ", focusCnt='" + focusCnt + '\'' +
                ", fansCnt='" + fansCnt + '\'' +
                ", isFriend='" + isFriend + '\'' +
                ", isFocus='" + isFocus + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", levelId='" + levelId + '\'' +
                ", address='" + address + '\'' +
                ", workNo='" + workNo + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getPyqCover() {
        return pyqCover;
    }

    public void setPyqCover(String pyqCover) {
        this.pyqCover = pyqCover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Synchronized so two threads cannot both see a null cache and build separate instances on
     * first use. Later calls return the cache without reading preferences until the cache is
     * cleared, for example by setUserInfo(null).
     */
    public static synchronized UserInfo getInstance() {
        if (sUserInfo == null) {
            SharedPreferences sp = BaseApplication.instance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // A missing key yields "", which the check below treats as no saved user. A Gson parse
            // exception on malformed stored JSON is not caught here and reaches the caller.
            String json = sp.getString(PER_USER_MODEL, "");
            if (!StringUtils.isEmptyOrNull(json)) {
                sUserInfo = new Gson().fromJson(json, UserInfo.class);
            }
            // Falls back to an empty profile when nothing was saved or parsing produced null, so
            // this method does not return null.
            if (sUserInfo == null) {
                sUserInfo = new UserInfo();
            }
        }
        return sUserInfo;
    }

    /**
     * Saves the given profile and makes it the cached instance, even when called on an instance
     * other than the cached one. Passing null writes "" and clears the cache, so the next
     * getInstance finds no JSON and returns a fresh empty UserInfo.
     */
    public void setUserInfo(UserInfo userInfoModel) {
        String json = "";
        if (userInfoModel != null) {
            json = new Gson().toJson(userInfoModel);
        }
        SharedPreferences sp = BaseApplication.instance().getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PER_USER_MODEL, json);
        // commit writes synchronously on the calling thread. Its boolean result is ignored, and
        // the cache is updated below whether or not the write succeeded.
        editor.commit();
        sUserInfo = userInfoModel;
    }


    /**
     * Decrypts the stored form on every read, returning the plain text given earlier to
     * setPassword.
     */
    public String getPassword() {
        return PasswordCipher.decrypt(password);
    }

    /**
     * Unlike setToken or setPhone, this does not call setUserInfo. The new password reaches
     * storage only with the next persisting setter or an explicit setUserInfo.
     */
    public void setPassword(String password) {
        this.password = PasswordCipher.encrypt(password); // saved encrypted with the user
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getFocusCnt() {
        return focusCnt;
    }

    public void setFocusCnt(String focusCnt) {
        this.focusCnt = focusCnt;
    }

    public String getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(String fansCnt) {
        this.fansCnt = fansCnt;
    }

    public int getAllowType() {
        return allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * A stored value that DesUtils can decrypt comes back decrypted. If desDecrypt throws, the
     * stored string is returned unchanged. txUserName follows the same rule.
     */
    public String getUserSig() {
        try {
            return DesUtils.desDecrypt(userSig);
        } catch (Exception e) {
            return userSig;
        }
    }

    /**
     * Stores the value exactly as given, without encryption, so getUserSig decrypts it only if it
     * is in a form desDecrypt accepts.
     */
    public void setUserSig(String userSig) {
        this.userSig = userSig;
        setUserInfo(this);
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        // Each persisting setter rewrites the full JSON, so a run of them writes the file once per
        // call. Setting the non-persisting fields first lets one final persisting call save them
        // all.
        setUserInfo(this);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        setUserInfo(this);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        setUserInfo(this);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
        setUserInfo(this);
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        setUserInfo(this);
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
        setUserInfo(this);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        setUserInfo(this);
    }

    /**
     * Boxes the primitive field, so the result is never null. An unset flag reads as false.
     */
    public Boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        setUserInfo(this);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        setUserInfo(this);
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getTxUserName() {
        try {
            return DesUtils.desDecrypt(txUserName);
        } catch (Exception e) {
            return txUserName;
        }
    }

    /**
     * Stored as given and not persisted until a later setUserInfo or persisting setter.
     */
    public void setTxUserName(String txUserName) {
        this.txUserName = txUserName;
    }
}
