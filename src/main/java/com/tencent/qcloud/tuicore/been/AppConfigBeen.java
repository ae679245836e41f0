/*
 * Holds application configuration values as plain strings that are set through setters (kf_url has
 * none) and read back through matching getters. The class does no parsing or validation. Every
 * value except the three _NUM fields starts as null and stays null until something sets it. It
 * implements Serializable so a whole instance can be stored or passed as one object. No method
 * depends on another or on call order.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape.
 * Adding, removing or retyping a field changes that identifier, and forms serialized before the
 * change then fail to deserialize.
 */
public class AppConfigBeen implements Serializable {

    /**
     * Every field is a String, including ones named like amounts or counts, so this class performs
     * no numeric conversion. A setter given null or an empty string stores it unchanged.
     */
    private String H5_APP_DOWNLOAD;
    private String H5_YONGHUXIEYI;
    private String H5_YINSITIAOKUAN;
    private String H5_FULIZHONGXINGUIZE;
    private String H5_GUANYUBOKE;
    private String H5_QIANBAOGUIZE;
    private String GROUP_CHAT_REMIND;
    private String SINGLE_CHAT_REMIND;
    private String GET_MONEY_NOTICE;
    private String CAN_GET_MONEY_AMOUNT;
    private String INVITE_USER_REGEDIT_AWARD;
    private String BIND_INVITE_CODE_AWARD;
    private String REAL_AUTH_AWARD;
    private String CONSECUTIVE_SIGN_DAY_AWARD;
    private String FOCUS_USER_AWARD;
    private String IM_URL;
    /**
     * These two fields use lower-case names, and their accessors follow each field's exact
     * spelling (getPyq_background_image, getKf_url), so renaming a field means renaming its
     * accessors to match.
     */
    private String pyq_background_image;
    private String kf_url;
    private String HORSE_RACE_LAMP_PARAM_CHANGE_TYPE;
    private String LOOK_VIDEO_AWARD;
    private String LOOK_VIDEO_MORE_AWARD;
    /**
     * Unlike every other field these three have initial values, so a fresh instance returns "3",
     * "10" and "30" from their getters until a setter replaces them. Passing null to one of those
     * setters replaces the default with null.
     */
    private String INVITE_USER_REGEDIT_AWARD_NUM = "3";
    private String LOOK_VIDEO_AWARD_NUM = "10";
    private String LOOK_VIDEO_MORE_AWARD_NUM = "30";

    public String getPyq_background_image() {
        return pyq_background_image;
    }

    public String getIM_URL() {
        return IM_URL;
    }

    public void setIM_URL(String IM_URL) {
        this.IM_URL = IM_URL;
    }

    public void setPyq_background_image(String pyq_background_image) {
        this.pyq_background_image = pyq_background_image;
    }

    public String getH5_APP_DOWNLOAD() {
        return H5_APP_DOWNLOAD;
    }

    /**
     * The parameter is spelled h5_ in lower case, so the bare name on the left resolves to the
     * field H5_. If the parameter were renamed to the field's exact spelling, this line would
     * become a self-assignment that leaves the field unchanged. The same holds for the other H5_
     * setters.
     */
    public void setH5_APP_DOWNLOAD(String h5_APP_DOWNLOAD) {
        H5_APP_DOWNLOAD = h5_APP_DOWNLOAD;
    }

    public String getH5_YONGHUXIEYI() {
        return H5_YONGHUXIEYI;
    }

    public void setH5_YONGHUXIEYI(String h5_YONGHUXIEYI) {
        H5_YONGHUXIEYI = h5_YONGHUXIEYI;
    }

    public String getH5_YINSITIAOKUAN() {
        return H5_YINSITIAOKUAN;
    }

    public void setH5_YINSITIAOKUAN(String h5_YINSITIAOKUAN) {
        H5_YINSITIAOKUAN = h5_YINSITIAOKUAN;
    }

    public String getH5_FULIZHONGXINGUIZE() {
        return H5_FULIZHONGXINGUIZE;
    }

    public void setH5_FULIZHONGXINGUIZE(String h5_FULIZHONGXINGUIZE) {
        H5_FULIZHONGXINGUIZE = h5_FULIZHONGXINGUIZE;
    }

    public String getH5_GUANYUBOKE() {
        return H5_GUANYUBOKE;
    }

    public void setH5_GUANYUBOKE(String h5_GUANYUBOKE) {
        H5_GUANYUBOKE = h5_GUANYUBOKE;
    }

    public String getH5_QIANBAOGUIZE() {
        return H5_QIANBAOGUIZE;
    }

    public void setH5_QIANBAOGUIZE(String h5_QIANBAOGUIZE) {
        H5_QIANBAOGUIZE = h5_QIANBAOGUIZE;
    }

    public String getSINGLE_CHAT_REMIND() {
        return SINGLE_CHAT_REMIND;
    }

    public void setSINGLE_CHAT_REMIND(String SINGLE_CHAT_REMIND) {
        this.SINGLE_CHAT_REMIND = SINGLE_CHAT_REMIND;
    }

    public String getGROUP_CHAT_REMIND() {
        return GROUP_CHAT_REMIND;
    }

    public void setGROUP_CHAT_REMIND(String GROUP_CHAT_REMIND) {
        this.GROUP_CHAT_REMIND = GROUP_CHAT_REMIND;
    }

    public String getGET_MONEY_NOTICE() {
        return GET_MONEY_NOTICE;
    }

    public void setGET_MONEY_NOTICE(String GET_MONEY_NOTICE) {
        this.GET_MONEY_NOTICE = GET_MONEY_NOTICE;
    }

    public String getCAN_GET_MONEY_AMOUNT() {
        return CAN_GET_MONEY_AMOUNT;
    }

    public void setCAN_GET_MONEY_AMOUNT(String CAN_GET_MONEY_AMOUNT) {
        this.CAN_GET_MONEY_AMOUNT = CAN_GET_MONEY_AMOUNT;
    }

    public String getINVITE_USER_REGEDIT_AWARD_NUM() {
        return INVITE_USER_REGEDIT_AWARD_NUM;
    }

    public void setINVITE_USER_REGEDIT_AWARD_NUM(String INVITE_USER_REGEDIT_AWARD_NUM) {
        this.INVITE_USER_REGEDIT_AWARD_NUM = INVITE_USER_REGEDIT_AWARD_NUM;
    }

    public String getLOOK_VIDEO_AWARD_NUM() {
        return LOOK_VIDEO_AWARD_NUM;
    }

    public void setLOOK_VIDEO_AWARD_NUM(String LOOK_VIDEO_AWARD_NUM) {
        this.LOOK_VIDEO_AWARD_NUM = LOOK_VIDEO_AWARD_NUM;
    }

    public String getLOOK_VIDEO_MORE_AWARD_NUM() {
        return LOOK_VIDEO_MORE_AWARD_NUM;
    }

    public void setLOOK_VIDEO_MORE_AWARD_NUM(String LOOK_VIDEO_MORE_AWARD_NUM) {
        this.LOOK_VIDEO_MORE_AWARD_NUM = LOOK_VIDEO_MORE_AWARD_NUM;
    }

    public String getINVITE_USER_REGEDIT_AWARD() {
        return INVITE_USER_REGEDIT_AWARD;
    }

    public void setINVITE_USER_REGEDIT_AWARD(String INVITE_USER_REGEDIT_AWARD) {
        this.INVITE_USER_REGEDIT_AWARD = INVITE_USER_REGEDIT_AWARD;
    }

    public String getBIND_INVITE_CODE_AWARD() {
        return BIND_INVITE_CODE_AWARD;
    }

    public void setBIND_INVITE_CODE_AWARD(String BIND_INVITE_CODE_AWARD) {
        this.BIND_INVITE_CODE_AWARD = BIND_INVITE_CODE_AWARD;
    }

    public String getREAL_AUTH_AWARD() {
        return REAL_AUTH_AWARD;
    }

    public void setREAL_AUTH_AWARD(String REAL_AUTH_AWARD) {
        this.REAL_AUTH_AWARD = REAL_AUTH_AWARD;
    }

    public String getCONSECUTIVE_SIGN_DAY_AWARD() {
        return CONSECUTIVE_SIGN_DAY_AWARD;
    }

    public void setCONSECUTIVE_SIGN_DAY_AWARD(String CONSECUTIVE_SIGN_DAY_AWARD) {
        this.CONSECUTIVE_SIGN_DAY_AWARD = CONSECUTIVE_SIGN_DAY_AWARD;
    }

    public String getFOCUS_USER_AWARD() {
        return FOCUS_USER_AWARD;
    }

    public void setFOCUS_USER_AWARD(String FOCUS_USER_AWARD) {
        this.FOCUS_USER_AWARD = FOCUS_USER_AWARD;
    }

    public String getLOOK_VIDEO_AWARD() {
        return LOOK_VIDEO_AWARD;
    }

    public void setLOOK_VIDEO_AWARD(String LOOK_VIDEO_AWARD) {
        this.LOOK_VIDEO_AWARD = LOOK_VIDEO_AWARD;
    }

    public String getLOOK_VIDEO_MORE_AWARD() {
        return LOOK_VIDEO_MORE_AWARD;
    }

    public void setLOOK_VIDEO_MORE_AWARD(String LOOK_VIDEO_MORE_AWARD) {
        this.LOOK_VIDEO_MORE_AWARD = LOOK_VIDEO_MORE_AWARD;
    }

    public String getHORSE_RACE_LAMP_PARAM_CHANGE_TYPE() {
        return HORSE_RACE_LAMP_PARAM_CHANGE_TYPE;
    }

    public void setHORSE_RACE_LAMP_PARAM_CHANGE_TYPE(String HORSE_RACE_LAMP_PARAM_CHANGE_TYPE) {
        this.HORSE_RACE_LAMP_PARAM_CHANGE_TYPE = HORSE_RACE_LAMP_PARAM_CHANGE_TYPE;
    }

    /**
     * kf_url is the only field here with a getter and no setter, so outside code can read it but
     * cannot change it through an accessor.
     */
    public String getKf_url() {
        return kf_url;
    }


}
