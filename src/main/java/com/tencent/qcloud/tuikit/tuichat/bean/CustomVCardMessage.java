/*
 * Describes a business-card chat message and serializes itself with Gson, so each public field,
 * including the preset businessID, description and version, becomes a JSON property.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.google.gson.Gson;

/**
 * 个人名片
 */
public class CustomVCardMessage {
    /**
     * Callers fill link, nick, avatar and userID, and the other fields keep these defaults unless
     * overwritten.
     */
    public String businessID = "invite_transmit";
    public String link;
    public String description = "个人名片";
    public String nick;
    public String avatar;
    public String userID;
    public int version = 4;

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "CustomInviteTransmitMessage{" +
                "businessID='" + businessID + '\'' +
                ", link='" + link + '\'' +
                ", description='" + description + '\'' +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userID='" + userID + '\'' +
                ", version=" + version +
                '}';
    }
}
