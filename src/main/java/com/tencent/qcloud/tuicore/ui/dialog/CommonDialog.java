package com.tencent.qcloud.tuicore.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.qcloud.tuicore.R;

/**
 * Title, text and one or two buttons (the second only when noText is given), without the
 * agreement links. Either button closes the dialog, then tells the listener, if one is set.
 */
public class CommonDialog extends PrivacyLayoutDialog<PrivacyLayoutDialog.OnListener> {

    public CommonDialog(Context context, String title, String content, String okText, String noText) {
        super(context, title);
        this.content = content;
        this.okText = okText;
        this.noText = noText;
        dismissOnNo = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_dialog_links).setVisibility(View.GONE);
        if (noText == null) findViewById(R.id.tv_dialog_no).setVisibility(View.GONE);
    }
}
