/*
 * Read-only record of one change to an asset amount. It holds the asset's id, code, name and unit,
 * the changed and resulting amounts, two integer type codes, a remark, audit strings, and user
 * nick and avatar values. No code here writes the fields, so they are filled reflectively or stay
 * null. toString renders every field in one line.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

public class AssetUserChangeLogListDTO {
  private String id;
  private String userName;
  private String assetId;
  /**
   * Numeric fields are boxed Integer, so a missing value stays null rather than 0, and a caller
   * that unboxes one into an int throws NullPointerException on null.
   */
  private Integer assetCode;
  private String assetName;
  private String assetUnit;
  private Integer changeMoney;
  private Integer afterMoney;
  private Integer moneyType;
  private Integer changeType;
  private String remark;
  private String createBy;
  private String createTime;
  private String updateBy;
  private String updateTime;
  /**
   * Declared as Object, so any value type can be held here; callers must check and cast before
   * use, and toString prints these two fields without quotes.
   */
  private Object userNick;
  private Object userAvatar;

  public AssetUserChangeLogListDTO() {
  }

  public String getId() {
    return id;
  }

  public String getUserName() {
    return userName;
  }

  public String getAssetId() {
    return assetId;
  }

  public Integer getAssetCode() {
    return assetCode;
  }

  public String getAssetName() {
    return assetName;
  }

  public String getAssetUnit() {
    return assetUnit;
  }

  public Integer getChangeMoney() {
    return changeMoney;
  }

  public Integer getAfterMoney() {
    return afterMoney;
  }

  public Integer getMoneyType() {
    return moneyType;
  }

  public Integer getChangeType() {
    return changeType;
  }

  public String getRemark() {
    return remark;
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

  public Object getUserNick() {
    return userNick;
  }

  public Object getUserAvatar() {
    return userAvatar;
  }

  @Override
  public String toString() {
    return "AssetUserChangeLogListDTO{" +
      "id='" + id + '\'' +
      ", userName='" + userName + '\'' +
      ", assetId='" + assetId + '\'' +
      ", assetCode=" + assetCode +
      ", assetName='" + assetName + '\'' +
      ", assetUnit='" + assetUnit + '\'' +
      ", changeMoney=" + changeMoney +
      ", afterMoney=" + afterMoney +
      ", moneyType=" + moneyType +
      ", changeType=" + changeType +
      ", remark='" + remark + '\'' +
      ", createBy='" + createBy + '\'' +
      ", createTime='" + createTime + '\'' +
      ", updateBy='" + updateBy + '\'' +
      ", updateTime='" + updateTime + '\'' +
      ", userNick=" + userNick +
      ", userAvatar=" + userAvatar +
      '}';
  }
}
