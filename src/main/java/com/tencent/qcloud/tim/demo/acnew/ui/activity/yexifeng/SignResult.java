package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

/**
 * One asset change that a sign-in made (the sign answers with one per credited asset).
 */
public class SignResult extends AssetUserChangeLogListDTO {
}
