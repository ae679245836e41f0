/*
 * Holds the text look that the message holders read. chatContextFontSize has no setter here, so it
 * stays 0, while each side of the list gets its own content colour.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

/**
 * Look of the message list's text: 0 keeps the layout's own size or colour.
 */
public class MessageProperties {
    private int chatContextFontSize;
    /**
     * Colour for the right-side bubbles, where own messages are placed.
     */
    private int rightChatContentFontColor;
    private int leftChatContentFontColor;

    public int getChatContextFontSize() {
        return chatContextFontSize;
    }

    public int getRightChatContentFontColor() {
        return rightChatContentFontColor;
    }

    public void setRightChatContentFontColor(int color) {
        this.rightChatContentFontColor = color;
    }

    public int getLeftChatContentFontColor() {
        return leftChatContentFontColor;
    }

    public void setLeftChatContentFontColor(int color) {
        this.leftChatContentFontColor = color;
    }
}
