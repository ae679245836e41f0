package com.tencent.qcloud.tim.demo.bean;

/**
 * 签到成功已打卡标识
 */
public class SignEvent {

}
