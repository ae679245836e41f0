/*
 * One prize entry; Serializable so it can travel in an Intent extra or a Bundle.
 */
package com.tencent.qcloud.tim.demo.bean;

import java.io.Serializable;

public class PrizeData implements Serializable {

    public String id;
    public String updateTime;
    public String createTime;
    public String pic;
    public String name;
    public int awardTime;
    public boolean isGet;

}
