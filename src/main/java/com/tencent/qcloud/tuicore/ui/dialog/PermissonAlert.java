package com.tencent.qcloud.tuicore.ui.dialog;

/**
 * One row of the permission explainer: an icon and what the permission gives access to.
 */
public class PermissonAlert {
    private int icon;
    private String title;

    public PermissonAlert(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
