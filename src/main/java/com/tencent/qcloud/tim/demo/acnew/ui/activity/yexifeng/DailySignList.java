/*
 * Holds two award strings for daily signing, one per consecutive day and one extra, exposed
 * through getters and a toString.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

public class DailySignList {
    private String CONSECUTIVE_SIGN_DAY_AWARD;
    private String CONSECUTIVE_SIGN_EXTRA_AWARD;

    /**
     * No setter or constructor assigns the fields, so they stay null unless written from outside
     * by reflection.
     */
    public String getCONSECUTIVE_SIGN_DAY_AWARD() {
        return CONSECUTIVE_SIGN_DAY_AWARD;
    }

    public String getCONSECUTIVE_SIGN_EXTRA_AWARD() {
        return CONSECUTIVE_SIGN_EXTRA_AWARD;
    }

    @Override
    public String toString() {
        return "DailySignList{" +
                "CONSECUTIVE_SIGN_DAY_AWARD='" + CONSECUTIVE_SIGN_DAY_AWARD + '\'' +
                ", CONSECUTIVE_SIGN_EXTRA_AWARD='" + CONSECUTIVE_SIGN_EXTRA_AWARD + '\'' +
                '}';
    }
}
