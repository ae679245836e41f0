package com.tencent.qcloud.tim.demo.permission;

/**
 * Receives the outcome of a permission request that an activity hands on.
 */
public interface PermissionChecker {
    void onRequestPermissionsResult(int requestCode, String[] permissions);
}
