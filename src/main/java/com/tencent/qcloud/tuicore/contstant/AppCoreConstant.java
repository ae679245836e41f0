/*
 * Fixed, app-wide values: an environment flag, paging defaults, addresses of the web pages for
 * about, agreement, privacy, wallet and welfare rules, and the title, description and link used
 * for sharing.
 */
package com.tencent.qcloud.tuicore.contstant;

public class AppCoreConstant {

    //0正式 1测试
    public static final int ENV_TYPE = 1;

    /**
     * Page numbering starts at 1 rather than 0, and the default page size is 16 items.
     */
    public static final int PAGE_NUM = 1;

    public static final int PAGE_SIZE = 16;

    /**
     * 地址 关于我们
     */
    public static final String H5_ABOUT = "https://web.service.example/h5/guanyuboke.html";
    /**
     * 地址 用户协议
     */
    public static final String H5_YHXY = "https://web.service.example/h5/yonghuxieyi.html";
    /**
     * 地址 隐私协议
     */
    public static final String H5_YS = "https://web.service.example/h5/yinsitiaokuan.html";

    /**
     * 地址 钱包规则
     */
    public static final String H5_QIANBAO = "https://web.service.example/h5/qianbaoguize.html";


    /**
     * 地址 福利规则
     */
    public static final String H5_CENTER =  "https://web.service.example/h5/fulizhongxinguize.html";

    /**
     * SHARE_TITLE, SHARE_DESC and SHARE_URL make up one share card: title, description and
     * download link.
     */
    public static final String SHARE_TITLE = "云聚";

    public static final String SHARE_DESC = "欢迎使用云聚";

    public static final String SHARE_URL = "https://web.service.example/h5/download/index.html";
}
