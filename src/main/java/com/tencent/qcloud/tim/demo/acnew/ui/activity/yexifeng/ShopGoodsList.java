/*
 * Wraps a list of Goods under records; the getter returns that field as is.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import java.util.List;

public class ShopGoodsList  {

    List<Goods> records;

    public List<Goods> getRecords() {
        return records;
    }
}
