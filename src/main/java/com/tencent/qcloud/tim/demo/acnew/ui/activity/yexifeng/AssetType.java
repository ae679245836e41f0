package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

/**
 * The kind of an asset in a Balance; the app reads no field of it.
 */
public class AssetType {
}
