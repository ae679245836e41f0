/*
 * Wraps the records list of PrizeData entries.
 */
package com.tencent.qcloud.tim.demo.bean;

import java.util.List;

public class PrizeBigData {
    public List<PrizeData> records;
}
