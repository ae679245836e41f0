package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

/**
 * A price entry of goods and buy logs: the same fields as MoneyListDTO. Serializable through it,
 * as Goods travels in an Intent.
 */
public class MoneyItem extends MoneyListDTO {
}
