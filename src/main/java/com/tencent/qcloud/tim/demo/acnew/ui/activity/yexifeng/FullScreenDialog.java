/*
 * Base for dialogs that cover the whole screen: right after CommonDialog's constructor runs,
 * setFullScreen hides the status bar, sizes the window to the display, sets the window animation
 * style and gives the tip text a bold font when the layout has one.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tencent.qcloud.tim.demo.R;

public abstract  class FullScreenDialog<BV extends View, T>  extends CommonDialog<BV, T> {


    public FullScreenDialog(Activity context, int layoutResId) {
        super(context, layoutResId);
        setFullScreen();
    }

    private void setFullScreen() {
        // 设置沉浸式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Width and height are the display's pixel size, so the dialog window spans the whole
        // display.
        params.height = display.getHeight();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // The tip view is optional; layouts without R.id.tip give null here and are left alone.
        TextView tipView = findViewById(R.id.tip);
        if (tipView != null) {
            tipView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.main_bold));
        }
    }


}
