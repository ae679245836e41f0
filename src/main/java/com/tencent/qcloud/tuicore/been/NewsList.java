/*
 * Wraps one page of NewsItem results together with paging figures such as total, size, page count
 * and count-query switches. Every member is a getter returning the field itself, so getRecords
 * hands out the stored list rather than a copy, and returns null if no list was assigned.
 */
package com.tencent.qcloud.tuicore.been;

import java.util.List;

public class NewsList {

    private List<NewsItem> records;
    private int total;
    private int size;
    private List<String> current;
    private String orders;
    private boolean optimizeCountSql;
    private boolean searchCount;
    private String countId;
    private String maxLimit;
    private int pages;

    public List<NewsItem> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public List<String> getCurrent() {
        return current;
    }

    public String getOrders() {
        return orders;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public String getCountId() {
        return countId;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public int getPages() {
        return pages;
    }
}
