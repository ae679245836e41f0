/*
 * Wraps the records list of a balance change log answer.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import java.util.List;

public class BalanceChangeLogList {

    List<BalanceChangeLog> records;

    public List<BalanceChangeLog> getRecords() {
        return records;
    }
}
