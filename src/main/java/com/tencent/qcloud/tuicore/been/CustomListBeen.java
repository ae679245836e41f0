package com.tencent.qcloud.tuicore.been;

import java.util.List;

/**
 * One page of a server list: the records of the page asked for.
 */
public class CustomListBeen<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
