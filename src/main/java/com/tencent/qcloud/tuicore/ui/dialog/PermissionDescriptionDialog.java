package com.tencent.qcloud.tuicore.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuicore.R;

/**
 * Explains the permissions the app is about to ask for, before the system asks. Both buttons
 * close it.
 */
public class PermissionDescriptionDialog extends PrivacyLayoutDialog<PrivacyLayoutDialog.OnListener> {
    private final String[] permissions;

    public PermissionDescriptionDialog(@NonNull Context context, String[] permissions) {
        super(context, "权限说明");
        this.permissions = permissions;
        noText = "取消";
        okText = "继续";
        dismissOnNo = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder("为了正常使用，应用需要以下权限：");
        for (String p : permissions) {
            text.append('\n').append(p.substring(p.lastIndexOf('.') + 1));
        }
        content = text.toString();
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_dialog_links).setVisibility(View.GONE);
    }
}
