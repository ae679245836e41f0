/*
 * Holds a user's daily task state: counts for watched videos, sign streak, invited users and found
 * books; flags for binding, new user and signing; the sign award text; and a list of SignAward
 * entries. Each boolean has two accessor pairs, getIsX/setIsX and isX/setX, that read and write
 * the same field. Code using either naming convention therefore reaches the same value. The class
 * does no validation or derivation; every accessor stores or returns the field as given.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import java.util.List;

public class DaysTaskResp {
    private long lookVideoNum;
    private long lookVideoMoreNum;
    /**
     * Kept as a String, not a boolean, so it has only the getIsRealAuth/setIsRealAuth pair and its
     * content is not checked here.
     */
    private String isRealAuth;
    /**
     * Read by both getIsBind and isBind, and written by both setIsBind and setBind, so the two
     * pairs can never disagree.
     */
    private boolean isBind;
    private long continuitySignNum;
    private long inviteUserNum;
    private String signAward;
    private long findBookNum;
    /**
     * Uses the same two-pair access as isBind and is false until one of its setters runs.
     */
    private boolean isNewUser;
    private boolean isSign;
    /**
     * Stored by reference as given; it is null until set, and toString then prints null.
     */
    private List<SignAward> signAwardList;

    public long getLookVideoNum() {
        return lookVideoNum;
    }

    public void setLookVideoNum(long lookVideoNum) {
        this.lookVideoNum = lookVideoNum;
    }

    public long getLookVideoMoreNum() {
        return lookVideoMoreNum;
    }

    public void setLookVideoMoreNum(long lookVideoMoreNum) {
        this.lookVideoMoreNum = lookVideoMoreNum;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public long getContinuitySignNum() {
        return continuitySignNum;
    }

    public void setContinuitySignNum(long continuitySignNum) {
        this.continuitySignNum = continuitySignNum;
    }

    public long getInviteUserNum() {
        return inviteUserNum;
    }

    public void setInviteUserNum(long inviteUserNum) {
        this.inviteUserNum = inviteUserNum;
    }

    public String getSignAward() {
        return signAward;
    }

    public void setSignAward(String signAward) {
        this.signAward = signAward;
    }

    public long getFindBookNum() {
        return findBookNum;
    }

    public void setFindBookNum(long findBookNum) {
        this.findBookNum = findBookNum;
    }

    public boolean getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean getIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    public List<SignAward> getSignAwardList() {
        return signAwardList;
    }

    public void setSignAwardList(List<SignAward> signAwardList) {
        this.signAwardList = signAwardList;
    }

    public String getIsRealAuth() {
        return isRealAuth;
    }

    public void setIsRealAuth(String isRealAuth) {
        this.isRealAuth = isRealAuth;
    }

    /**
     * Alias of getIsBind over the same field.
     */
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    /**
     * Only signAward is quoted; isRealAuth is printed bare, and the list is printed through its
     * own toString.
     */
    @Override
    public String toString() {
        return "DaysTaskResp{" +
                "lookVideoNum=" + lookVideoNum +
                ", lookVideoMoreNum=" + lookVideoMoreNum +
                ", isRealAuth=" + isRealAuth +
                ", isBind=" + isBind +
                ", continuitySignNum=" + continuitySignNum +
                ", inviteUserNum=" + inviteUserNum +
                ", signAward='" + signAward + '\'' +
                ", findBookNum=" + findBookNum +
                ", isNewUser=" + isNewUser +
                ", isSign=" + isSign +
                ", signAwardList=" + signAwardList +
                '}';
    }
}
