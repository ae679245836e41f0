package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.widget.TextView;

/**
 * Puts message text into a TextView. The app ships no emoji images, so emoji codes stay as text.
 */
public class FaceManager {
    public static void handlerEmojiText(TextView textView, String content, boolean typing) {
        textView.setText(content);
    }
}
