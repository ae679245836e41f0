/*
 * An empty activity that adds nothing to what AppCompatActivity provides.
 */
package com.tencent.qcloud.tim.demo.wxapi;

import androidx.appcompat.app.AppCompatActivity;

public class WXPayEntryActivity extends AppCompatActivity {
}
