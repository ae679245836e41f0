package com.tencent.qcloud.tuicore.component.interfaces;

import android.view.View;

/**
 * A title bar: a back area on the left, a title, and a group of actions on the right.
 */
public interface ITitleBarLayout {
    enum Position {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, Position position);

    void setOnLeftClickListener(View.OnClickListener listener);

    View getRightGroup();
}
