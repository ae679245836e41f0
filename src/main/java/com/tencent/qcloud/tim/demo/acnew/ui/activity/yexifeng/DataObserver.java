/*
 * Callback that receives a changed value together with its string key, typed as Object.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

public interface DataObserver {
    void onLiveDataChange(String key, Object value);
}
