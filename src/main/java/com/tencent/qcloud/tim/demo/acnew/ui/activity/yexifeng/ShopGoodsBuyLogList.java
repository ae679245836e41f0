/*
 * Wraps the records list of a shop goods buy log answer.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import java.util.List;

public class ShopGoodsBuyLogList {

    List<ShopGoodsBuyLog> records;

    public List<ShopGoodsBuyLog> getRecords() {
        return records;
    }
}
