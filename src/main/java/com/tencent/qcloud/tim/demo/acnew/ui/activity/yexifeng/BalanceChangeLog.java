/*
 * Read-only change-log entry for an asset amount. It holds a type text next to numeric type codes,
 * asset details, the changed and resulting amounts, a remark and audit strings. No code here
 * assigns the fields, so values come from reflective writes, and toString lists all of them.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

/**
 * 余额变更记录
 */
public class BalanceChangeLog {
  private String changeType_dictText;//类型
  /**
   * Numeric fields are primitive int, so an absent value reads as 0 and cannot be told apart from
   * a real zero.
   */
  private int assetCode; //币种
  private int moneyType; //流入/流出
  private int changeType;//变更类型
  private String remark; //备注
  private String updateTime;
  private int afterMoney;//变更后余额
  private String userName;
  private String assetUnit;
  private int changeMoney;
  private String createBy;
  private String createTime;
  private String updateBy;
  private String assetId;
  private String assetName;
  private String id;

  public BalanceChangeLog() {
  }

  public String getChangeType_dictText() {
    return changeType_dictText;
  }

  public int getAssetCode() {
    return assetCode;
  }

  public int getMoneyType() {
    return moneyType;
  }

  public int getChangeType() {
    return changeType;
  }

  public String getRemark() {
    return remark;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public int getAfterMoney() {
    return afterMoney;
  }

  public String getUserName() {
    return userName;
  }

  public String getAssetUnit() {
    return assetUnit;
  }

  public int getChangeMoney() {
    return changeMoney;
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

  public String getAssetId() {
    return assetId;
  }

  public String getAssetName() {
    return assetName;
  }

  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    // The type text is printed under the key changeTypeDictText, and updateTime and createTime are
    // printed without quotes, unlike the other string fields.
    return "BalanceChangeLog{" +
      "changeTypeDictText='" + changeType_dictText + '\'' +
      ", assetCode=" + assetCode +
      ", moneyType=" + moneyType +
      ", changeType=" + changeType +
      ", remark='" + remark + '\'' +
      ", updateTime=" + updateTime +
      ", afterMoney=" + afterMoney +
      ", userName='" + userName + '\'' +
      ", assetUnit='" + assetUnit + '\'' +
      ", changeMoney=" + changeMoney +
      ", createBy='" + createBy + '\'' +
      ", createTime=" + createTime +
      ", updateBy='" + updateBy + '\'' +
      ", assetId='" + assetId + '\'' +
      ", assetName='" + assetName + '\'' +
      ", id='" + id + '\'' +
      '}';
  }
}
