package com.tencent.qcloud.tuicore.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Explains the permissions the app is about to ask for, before the system asks. Both buttons
 * close it.
 */
public class PermissionDescriptionDialog extends CommonDialog {

    public PermissionDescriptionDialog(@NonNull Context context, String[] permissions) {
        super(context, "权限说明", describe(permissions), "继续", "取消");
    }

    private static String describe(String[] permissions) {
        StringBuilder text = new StringBuilder("为了正常使用，应用需要以下权限：");
        for (String p : permissions) {
            text.append('\n').append(p.substring(p.lastIndexOf('.') + 1));
        }
        return text.toString();
    }
}
