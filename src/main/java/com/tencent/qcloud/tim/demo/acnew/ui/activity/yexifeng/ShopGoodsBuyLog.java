/*
 * Holds one purchase record for a shop item: item id, name and image, count, money, content, buyer
 * fields, type and status codes with their text forms, and create/update info. The class has only
 * getters and no setters or constructor, so all values come from outside the shown code. Fields
 * never set stay at their defaults: null for strings and lists, zero for ints.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import java.util.List;

public class ShopGoodsBuyLog {

    private String image;
    private String goodsId;
    private String updateTime;
    private String statusDictText;
    private String userName;
    private int nums;
    private String content;
    private int goodsType;
    private String createBy;
    /**
     * Money is kept as a String, not a number, so callers must parse it before doing arithmetic.
     */
    private String money;
    private String userNick;
    private String createTime;
    private String updateBy;
    private String goodsName;
    private String goodsTypeDictText;
    private String account;
    private int status;
    private String id;
    /**
     * Nested list of MoneyItem rows; the getter returns this same list, so callers share it rather
     * than a copy.
     */
    private List<List<MoneyItem>> moneyList;

    public String getImage() {
        return image;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public List<List<MoneyItem>> getMoneyList() {
        return moneyList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStatusDictText() {
        return statusDictText;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getMoney() {
        return money;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsTypeDictText() {
        return goodsTypeDictText;
    }

    public int getNums() {
        return nums;
    }

    public String getAccount() {
        return account;
    }

    public int getStatus() {
        return status;
    }
}
