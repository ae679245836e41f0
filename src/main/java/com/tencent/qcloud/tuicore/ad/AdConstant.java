package com.tencent.qcloud.tuicore.ad;

/**
 * Holds the ad app id and one position id per ad slot. These are compile-time String constants, so
 * callers get a copy at build time. Changing one means recompiling every class that reads it.
 */
public class AdConstant {
    /**
     * 广点通广告
     * appid
     */
    public  static final String APPID = "YOUR_AD_APP_ID";

    /**
     * 广点通广告
     * 开屏   ID
     */
    public  static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    /**
     * 广点通广告
     * 广场、推荐信息流
     */
    public  static final String VIDEO_POS_ID = "YOUR_VIDEO_POS_ID";

    /**
     * 广点通广告
     * 发现  广告位
     */
    public  static final String FIND_BANNER_POS_ID = "YOUR_FIND_BANNER_POS_ID";

    /**
     * 发现播放退出广告
     */
    public static final String FIND_BANNER_POS_ID_2=  "YOUR_FIND_BANNER_POS_ID_2";

    /**
     * 广点通广告
     * 福利中心  流量分成领红包   ID
     */
    public  static final String WELFARE_CENTER_POS_ID = "YOUR_WELFARE_CENTER_POS_ID";

    /**
     * 广点通广告
     * 圈子  广告位
     */
    public  static final String CIRCLE_POS_ID = "YOUR_CIRCLE_POS_ID";

    /**
     * 广点通广告
     * 分享获取领取福袋  ID
     */
    public static  final String SHARE_FRIEND_POS_ID = "YOUR_SHARE_FRIEND_POS_ID";

    /**
     * 广点通广告
     * 任务中心  流量分成  ID
     */
    public  static final String TASK_VIDEO_POS_ID = "YOUR_TASK_VIDEO_POS_ID";
}
