/*
 * Pairs one AssetType with one AssetUser; both package-private fields start null until they are
 * assigned.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

public class Balance {
  AssetType assetType;
  AssetUser assetUser;

  public Balance() {
  }

  public AssetType getAssetType() {
    return assetType;
  }

  public AssetUser getAssetUser() {
    return assetUser;
  }
}
