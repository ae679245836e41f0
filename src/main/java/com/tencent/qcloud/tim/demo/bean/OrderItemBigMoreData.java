/*
 * Wraps the records list of order rows.
 */
package com.tencent.qcloud.tim.demo.bean;

import java.util.List;

public class OrderItemBigMoreData {

    public List<OrderItemBigData> records;
}
