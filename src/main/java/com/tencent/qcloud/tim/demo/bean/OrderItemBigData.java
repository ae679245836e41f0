/*
 * One order as plain strings; OrderGoodsAdapter reads status "1" as shipped and any other value as
 * pending.
 */
package com.tencent.qcloud.tim.demo.bean;

public class OrderItemBigData {

    public String id;
    public String name;
    public String goodsPic;
    public String goodsId;
    public String goodsName;
    public String orderSn;
    public String username;
    public String createTime;
    public String deliverTime;
    public String deliverNum;
    public String adress;
    public String phone;
    public String status;
}
