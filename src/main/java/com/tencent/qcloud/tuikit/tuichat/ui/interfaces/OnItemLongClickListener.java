/*
 * Callbacks for a chat message row: avatar click, avatar long click and message long click, each
 * given the view, position and message.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;

/**
 * 消息长按事件
 */
public interface OnItemLongClickListener {

    void onUserIconClick(View view, int position, MessageInfo info);
    void onUserIconLongClick(View view, int position, MessageInfo info);

    void onMessageLongClick(View view, int position, MessageInfo info);

}
