/*
 * Holds one store item as read from the server. It is Serializable so it can travel in an Intent
 * extra, as GoodsDetailActivity.start does. Fields are read only through getters, and type drives
 * the virtual and physical checks below.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {

    private String image;
    private String useMethod;
    private String about;
    private String typeDictText;
    private String remark;
    private String updateTime;
    private long sort;
    private long type;
    private String createBy;
    private String money;
    private String createTime;
    private String updateBy;
    /**
     * price and money are kept as strings, not numbers.
     */
    private String price;
    private String name;
    private String id;
    private long stock;
    private String notice;

    /**
     * A nested list of price entries; the detail screen shows the first entry of the first inner
     * list, so both lists must be non-empty there.
     */
    private List<List<MoneyItem>> moneyList;

    public String getImage() {
        return image;
    }

    public String getUseMethod() {
        return useMethod;
    }

    public String getAbout() {
        return about;
    }

    public String getTypeDictText() {
        return typeDictText;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getSort() {
        return sort;
    }

    public long getType() {
        return type;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public long getStock() {
        return stock;
    }

    public String getNotice() {
        return notice;
    }

    public List<List<MoneyItem>> getMoneyList() {
        return moneyList;
    }

    /**
     * Types 2 and 3 count as virtual and type 1 as physical; any other value, such as 0, is
     * neither.
     */
    public boolean isVirtualType(){
        return ( type ==2|| type ==3);
    }

    public boolean isPhysicalType(){
        return ( type ==1);
    }
}
