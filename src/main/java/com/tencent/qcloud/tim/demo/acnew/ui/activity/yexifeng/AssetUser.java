/*
 * Read-only record of one user's holding in one asset: an id, a user name, the asset's code, name
 * and unit, an overdraft limit, a float money amount, a status and create/update audit strings.
 * Nothing in the class assigns the fields, so values arrive only through reflective field writes;
 * otherwise the getters return null, 0 or 0f.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

public class AssetUser {
  private String id;

  private String userName;

  private int assetCode ;


  private String assetName;
  private String assetUnit;


  private int overdraftLimit;

  private float money;

  private int status;

  private String createBy;

  private String createTime;

  private String updateBy;

  private String updateTime;

  public AssetUser() {
  }

  public String getId() {
    return id;
  }

  public String getUserName() {
    return userName;
  }

  public int getAssetCode() {
    return assetCode;
  }

  public String getAssetName() {
    return assetName;
  }

  public String getAssetUnit() {
    return assetUnit;
  }

  public int getOverdraftLimit() {
    return overdraftLimit;
  }

  public float getMoney() {
    return money;
  }

  public int getStatus() {
    return status;
  }

  public String getCreateBy() {
    return createBy;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getUpdateBy() {
    return updateBy;
  }

  public String getUpdateTime() {
    return updateTime;
  }
}
