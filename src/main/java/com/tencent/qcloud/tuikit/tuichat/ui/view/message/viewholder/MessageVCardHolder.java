/*
 * Shows a contact card from a custom message: the raw payload is parsed as a JSON object, its
 * "nick" and "avatar" values fill the name and avatar views under a fixed label, and a tap on the
 * frame starts "UserHomeActivity" through TUICore with the "userID" value as "username". Parsed
 * values are held in holder fields that are reset on every bind.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;

import java.util.HashMap;

public class MessageVCardHolder extends MessageContentHolder {
    private TextView tvName;
    private TextView tvContent;
    private ImageView avatarView;

    /**
     * These fields are cleared on each bind and set only when the payload parses to a map.
     */
    String name = "";
    String avatarUrl = "";
    String userId = "";

    public MessageVCardHolder(View itemView) {
        super(itemView);

    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_invite_transmit;
    }

    @Override
    public void initVariableViews() {
        tvName = rootView.findViewById(R.id.tv_name);
        tvContent = rootView.findViewById(R.id.tv_content);
        avatarView = rootView.findViewById(R.id.iv_avatar);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // Clears the content frame's background so the card layout shows without the default
        // bubble.
        msgContentFrame.setBackgroundResource(0);
        // Decodes the payload bytes with the platform default charset.
        String json = new String(msg.getCustomElemData());
        // Reset first, so a payload that fails to parse shows empty values instead of the previous
        // card bound to this recycled holder.
        name = avatarUrl = userId = "";
        try {
            // An empty payload makes Gson return null, which the check below covers; a missing key
            // yields null for that field.
            HashMap hashMap = new Gson().fromJson(json, HashMap.class);
            if (hashMap != null) {
                name = (String) hashMap.get("nick");
                avatarUrl = (String) hashMap.get("avatar");
                userId = (String) hashMap.get("userID");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        tvName.setText(name);
        tvContent.setText("个人名片");
        GlideUtil.showImage(avatarUrl, avatarView);
        // The listener reads the userId field when tapped, so it uses whatever the latest bind of
        // this holder stored.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("username", userId);
                TUICore.startActivity("UserHomeActivity", bundle);
            }
        });

    }
}
