/*
 * Holds the relative paths of the backend endpoints, grouped by feature, along with the base host
 * they are meant to follow and a timestamp that bounds a one-minute probe window. Every path has
 * no leading slash, and each base URL the interceptor probes ends in '/'. The host starts as
 * API_TEST_1. PollAndRetryInterceptor.chooseServer replaces it through setApiHostNew with the
 * first base that answers with a usable domain list. getApi and getApiHostNew both return that
 * same field. LX_time and isLunXun set the time limit: getHttpUrl stamps LX_time and then keeps
 * searching while isLunXun stays false.
 */
package com.tencent.qcloud.tuicore.contstant;

import android.text.TextUtils;

/**
 * api配置
 */
public class ApiConstant {
    /**
     * 登陆
     */
    public static final String LOGIN = "sys/phoneLoginbypwd";
    /**
     * 发送验证码
     */
    public static final String SYS_SMS = "sys/sms";
    /**
     * 注销
     */
    public static final String CANCEL = "sys/zhuxiao";
    /**
     * 发表短视频
     */
    public static final String VIDEO_ADD = "video/shortVideo/add";
    /**
     * 用户资产信息
     */
    public static final String WALLET_INFO = "asset/assetUser/queryAssetUser";
    /**
     * 用户资产日志记录
     */
    public static final String WALLET_LIST = "asset/assetUserChangeLog/list";
    /**
     * 获取H5
     */
    public static final String H5 = "sys/geth5";


    /**
     * 短视频列表
     */
    public static final String VIDEO_LIST = "video/shortVideo/queryRandomList";
    /**
     * 删除短视频
     */
    public static final String VIDEO_DELETE = "video/shortVideo/delete";
    /**
     * 短视频查询用户发布的视频
     */
    public static final String VIDEO_LIST_USER = "video/shortVideo/queryList";
    /**
     * 短视频查看
     */
    public static final String VIDEO_LOOK_ADD = "video/lookVideoLog/add";
    /**
     * 短视频关注列表
     */
    public static final String VIDEO_ATTENTION_LIST = "video/focus/queryFocusList";
    /**
     * 短视频搜索列表
     */
    public static final String VIDEO_SEARCH = "video/shortVideo/searchList";


    /**
     * 点赞喜欢
     */
    public static final String VIDEO_LIKE = "video/like/add";
    /**
     * 取消点赞喜欢
     */
    public static final String VIDEO_LIKE_DELETE = "video/like/deleteByUserName";


    /**
     * 收藏
     */
    public static final String VIDEO_COLLECT = "video/collect/add";
    /**
     * 取消收藏
     */
    public static final String VIDEO_COLLECT_DELETE = "video/collect/deleteByUserName";



    /**
     * 关注
     */
    public static final String VIDEO_ATTENTION = "video/focus/add";
    /**
     * 取消关注
     */
    public static final String VIDEO_ATTENTION_DELETE = "video/focus/deleteByUserName";


    /**
     * 评论列表
     */
    public static final String VIDEO_COMMENT_LIST = "video/comments/queryList";
    /**
     * 评论
     */
    public static final String VIDEO_COMMENT = "video/comments/add";
    /**
     * 删除评论
     */
    public static final String VIDEO_COMMENT_DELETE = "video/comments/delete";
    /**
     *分享链接
     */
    public static final String VIDEO_SHARE_ADD = "common/share/add";

    /**
     * 信息块更新
     */
    public static final String INFO_COLLECT_EDIT = "system/articleInfo/edit";
    /**
     * 信息块 列表
     */
    public static final String INFO_COLLECT_LIST = "system/articleInfo/list";
    /**
     * 单个信息块
     */
    public static final String INFO_COLLECT_QUERY = "system/userInfo/queryById";



    /**
     * 信息块提交 经纬度
     */
    public static final String INFO_COLLECT_SUBMIT_LOCATE = "system/userInfo/add";
    /**
     * 字典
     */
    public static final String SYS_ZD = "sys/dict/queryDictItem";
    /**
     * 静态资源
     */
    public static final String CHAT_COLLECT = "im/collect/add";
    /**
     * 静态资源 - 上传
     */
    public static final String CHAT_COLLECT_UPLOAD = "sys/common/upload";
    /**
     * 静态资源 - 列表
     */
    public static final String CHAT_COLLECT_LIST = "im/collect/list";
    /**
     * 静态资源 - 删除
     */
    public static final String CHAT_COLLECT_DELETE = "im/collect/delete";
    /**
     * 群组 -撤回
     */
    public static final String CHAT_REPEAL = "tnc/groupBack";
    /**
     * 信息接收 -置顶提醒
     */
    public static final String CHAT_WARN = "remind/imRemind/getRemind";
    /**
     * 信息接收 - 公告
     */
    public static final String CHAT_NOTICE_LIST = "sys/annountCement/getAcList";
    /**
     * 信息接收 - 咨讯
     */
    public static final String CHAT_NEW_LIST = "web/articleManager/list";
    /**
     * 信息接收 - 详情
     */
    public static final String CHAT_NEW_ITEM = "web/articleManager/queryById";
    /**
     * 信息接收 - 详情 -新
     */
    public static final String CHAT_NEW_ITEM_NEW = "news/articleManager/queryById";
    /**
     * 朋友圈 - 发布
     */
    public static final String CIRCLE_ADD = "im/addcoment";
    /**
     * 朋友圈 - 我的列表
     */
    public static final String CIRCLE_MY_LIST = "im/pengyoulist";
    /**
     * 朋友圈 - 删除评论
     */
    public static final String CIRCLE_DELETE_COMMENT = "im/delcoment";
    /**
     * 朋友圈 - 删除
     */
    public static final String CIRCLE_DELETE = "im/deletepy";
    /**
     * 朋友圈 -评论
     */
    public static final String CIRCLE_COMMENT = "im/getcomentlist";


    /**
     * 朋友圈 - 详情
     */
    public static final String CIRCLE_DETAIL_BY_CONTENT_ID = "common/noticeMessage/queryByContentId";

    /**
     * 首页banner
     */
    public static final String FIND_NEW_BANNER = "find/findBanner/list";

    /**
     * 首页banner
     */
    public static final String FIND_BANNER = "im/findbanner";

    /**
     * 首页列表
     */
    public static final String FIND_LIST = "common/find/list";
    /**
     * These two constants have no doc comment but follow the same form as the documented ones:
     * relative paths under the im/ prefix, with no leading slash.
     */
    public static final String SEARCH_ME = "im/changesousuo";
    public static final String IM_CREATEGROUP = "im/creategroup";
    /**
     * 用户修改
     */
    public static final String USER_EDIT = "sys/user/appEdit";
    /**
     * 用户数据
     */
    public static final String USER_INFO = "sys/user/queryByUserName";
    /**
     * USER_ADD holds the im/getuserbyid path, so the server action it reaches is a lookup by id,
     * whatever the constant name suggests. USER_SEARCH reaches a combined user-or-group query.
     */
    public static final String USER_SEARCH = "sys/user/queryUserOrGroup";
    public static final String USER_ADD = "im/getuserbyid";
    /**
     * IM等级
     */
    public static final String USER_IM_LEVEL = "im/getlevel";
    /**
     * 加人检测
     */
    public static final String USER_ADD_CHECK = "sys/userReferee/addFriend";
    /**
     * 风险等级
     */
    public static final String USER_RISK_LEVEL = "sys/user/queryRiskLevel";
    /**
     * 下单接口
     */
    public static final String PAY_ORDER = "pay/appPay/buyUserLevel";

    /**
     * 版本号
     */
    public static final String SYS_VERSION = "version/imVersion/getNew";
    /**
     * 退出
     */
    public static final String USER_OUT = "sys/logout";
    /**
     * 用户设置
     */
    public static final String USER_INFO_SET = "sys/sysUserSetting/queryByUserName";
    /**
     * 用户消息编辑
     */
    public static final String USER_INFO_SET_EDIT = "sys/sysUserSetting/edit";
    /**
     * 用户手机修改
     */
    public static final String USER_CHANGE_PHONE = "sys/user/updateMobile";
    /**
     * 用户扩展编辑
     */
    public static final String USER_EDIT_EXTEND = "sys/user/appEditExtend";
    /**
     * SYS_FEEDBACK is an undocumented path like the others above, relative and with no leading
     * slash, under the common/ prefix.
     */
    public static final String SYS_FEEDBACK = "common/feedback/add";
    /**
     * 消息列表
     */
    public static final String MSG_LIST = "common/noticeMessage/queryAndMarkRead";
    /**
     * 未读消息
     */
    public static final String MSG_UNREAD = "common/noticeMessage/countUnread";
    /**
     * 系统应用参数表
     */
    public static final String SYS_APP_CONFIG = "sys/sysConfig/queryValueByNames";


    // 任务中心
    /**
     * 签到
     */
    public static final String TASK_SIGN = "asset/welfareCenter/sign";
    /**
     * 看视频
     */
    public static final String TASK_VIDEO = "asset/welfareCenter/lookVideo";
    /**
     * 任务配置 表
     */
    public static final String TASK_DAY = "asset/welfareCenter/daysTask";


    /**
     * 分享
     */
    public static final String SHARE_INVITE = "asset/welfareCenter/getInviteUserStat";
    /**
     * 分享list
     */
    public static final String SHARE_INVITE_LIST = "asset/welfareCenter/getInviteUserList";

    /**
     * 绑定邀请码
     */
    public static final String TASK_BIND = "asset/welfareCenter/bindInviteCode";

    /**
     * 查询是否实名认证
     */
    public static final String TASK_REAL_AUTH = "asset/welfareCenter/getRealAuth";

    /**
     *  积分商品
     */
    public static final String SHOP_COIN_GOODS_LIST = "shop/shopGoods/list";

    /**
     *  根据ID 查询商品
     */
    public static final String SHOP_COIN_GOODS_BY_ID = "shop/shopGoods/queryById";

    /**
     *  商品兑换
     */
    public static final String SHOP_COIN_GOODS_BUY = "shop/shopGoods/buyGoods";

    /**
     *  是否可以兑换
     */
    public static final String SHOP_COIN_GOODS_CAN_BUY = "shop/shopGoods/canBuyGoods";

    /**
     * 商品购买记录
     */
    public static final String SHOP_COIN_GOODS_RECORD = "shop/shopGoodsBuyLog/list";

    /**
     * 商品购买记录 -详情
     */
    public static final String SHOP_COIN_GOODS_RECORD_BY_ID = "shop/shopGoodsBuyLog/queryById";
    /**
     * 测试服
     */
    public static final  String API_TEST_1 = "https://api.service.example/";
    /**
     * 测试服
     */
    public static final  String API_TEST_2 = "";
    /**
     * 测试服
     */
    public static final  String API_TEST_3 = "";
    /**
     * 测试服
     */
    public static final  String API_TEST_4 = "";

    /**
     * API_TEST is public and not final, and it starts as API_TEST_1. Static fields are set up in
     * the order they appear, so API_HOST_NEW copies this value once when the class loads.
     * Assigning API_TEST later does not change the host that getApi returns.
     */
    public static String API_TEST=API_TEST_1;
    /**
     * Only setApiHostNew writes this field in the code here, so after class load it changes only
     * when a non-empty host is passed in, as chooseServer does.
     */
    private static String API_HOST_NEW=API_TEST;


    /**
     * Returns the current base host. This is the same field getApi returns, so the two getters
     * always agree.
     */
    public static String getApiHostNew() {
        return API_HOST_NEW;
    }

    /**
     * Null or empty input is ignored, because TextUtils.isEmpty is true for both, and the previous
     * host stays in place. Any other string, including one without a trailing '/', replaces the
     * host as given.
     */
    public static void setApiHostNew(String apiHostNew) {
        if(!TextUtils.isEmpty(apiHostNew)){
            API_HOST_NEW = apiHostNew;
        }
    }

    /**
     * Identical to getApiHostNew. It reads API_HOST_NEW directly, so callers see a new host right
     * after setApiHostNew runs.
     */
    public static String getApi() {
        return API_HOST_NEW;
    }

    /**
     * LX_time is the time in milliseconds at which the current probe window began. It starts at 0,
     * so isLunXun returns true until getHttpUrl stamps it. It is public, static and shared, so any
     * writer moves the window for every caller.
     */
    public static  long LX_time =0;

    /**
     * Returns true once more than 60,000 ms have passed since LX_time. For example, with LX_time
     * at 1,000,000 the result is false at 1,060,000 (a difference of exactly 60,000) and true at
     * 1,060,001. getHttpUrl loops only while this is false.
     */
    public static boolean isLunXun(){
        return System.currentTimeMillis()- LX_time >60*1000;
    }
}
