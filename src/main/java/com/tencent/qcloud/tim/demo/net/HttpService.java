/*
 * Declares the backend endpoints as a Retrofit interface, one method per path, each returning an
 * Observable of HttpResult with that endpoint's payload type. Write calls take a prebuilt
 * RequestBody, while the read calls build their query string from @Query parameters. HttpMethods
 * calls the same-named methods for the shop, asset and welfare-centre endpoints. forgetPassword
 * and resetPassword both map to im/editPassword. deleteFavorite is declared through @HTTP with
 * hasBody set because Retrofit's plain @DELETE does not accept a @Body.
 */
package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Balance;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.BalanceChangeLogList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.DailySignList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.DaysTaskResp;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Goods;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoodsBuyResult;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.ShopGoodsBuyLogList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.ShopGoodsList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.SignResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime. The paths carry no leading slash, so each is
 * resolved relative to the base URL's path rather than its root.
 */
public interface HttpService extends IHttpService {

    /**
     * 上传文件
     */
    @POST("sys/common/upload")
    Observable<HttpResult<Object>> uploadFile(@Body RequestBody requestBody);

    /**
     * 注销用户
     */
    @PUT("sys/zhuxiao")
    Observable<HttpResult<Object>> unregister(@Body RequestBody requestBody);

    /**
     * 请求短信
     */
    @POST("sys/sms")
    Observable<HttpResult<Object>> requestSmsCode(@Body RequestBody requestBody);

    /**
     * 注册用户
     */
    @POST("sys/user/register")
    Observable<HttpResult<Object>> register(@Body RequestBody requestBody);

    /**
     * 更新用户手机号
     */
    @PUT("sys/user/updateMobile")
    Observable<HttpResult<Object>> updateMobile(@Body RequestBody requestBody);

    /**
     * 是否允许手机号搜索
     */
    @POST("im/changesousuo")
    Observable<HttpResult<Object>> allowPhoneSearch(@Body RequestBody requestBody);

    /**
     * 编辑用户信息
     */
    @PUT("sys/user/appEdit")
    Observable<HttpResult<String>> editUserInfo(@Body RequestBody requestBody);

    /**
     * 反馈意见接口
     */
    @POST("common/feedback/add")
    Observable<HttpResult<String>> feedback(@Body RequestBody requestBody);

    /**
     * 收藏
     */
    @POST("im/collect/add")
    Observable<HttpResult<String>> favorite(@Body RequestBody requestBody);

    /**
     * 删除收藏
     */
    @HTTP(method = "DELETE", path = "im/collect/delete", hasBody = true)
    Observable<HttpResult<Object>> deleteFavorite(@Body RequestBody requestBody);

    /**
     * 验证身份证号
     */
    @POST("tnc/checkNo")
    Observable<HttpResult<String>> validUserIDCard(@Body RequestBody requestBody);


    /**
     * 忘记密码
     */
    @POST("im/editPassword")
    Observable<HttpResult<String>> forgetPassword(@Body RequestBody requestBody);

    /**
     * 重置密码
     */
    @POST("im/editPassword")
    Observable<HttpResult<String>> resetPassword(@Body RequestBody requestBody);

    /**
     * POST with a prebuilt body; the server replies with a string payload.
     */
    @POST("asset/welfareCenter/bindInviteCode")
    Observable<HttpResult<String>> bindInviteCode(@Body RequestBody requestBody);

    /**
     * The body is the form with the current user's name built in
     * HttpMethods.requestWelfareCenterSign; the payload is a list of SignResult.
     */
    @POST("asset/welfareCenter/sign")
    Observable<HttpResult<List<SignResult>>> requestWelfareCenterSign(@Body RequestBody requestBody);

    @POST("asset/welfareCenter/getRealAuth")
    Observable<HttpResult<String>> getRealAuth(@Body RequestBody requestBody);

    /**
     * Retrofit percent-encodes the query value, so a user name "a b" goes out as userName=a%20b.
     */
    @GET("asset/welfareCenter/daysTask")
    Observable<HttpResult<DaysTaskResp>> requestWelfareCenterDailyTask(@Query("userName") String userName);

    @POST("shop/shopGoods/buyGoods")
    Observable<HttpResult<GoodsBuyResult>> buyGoods(@Body RequestBody requestBody);

    /**
     * The Java parameter limit is sent as pageSize; page 2 with limit 20 yields
     * pageNo=2&pageSize=20&userName=….
     */
    @GET("shop/shopGoodsBuyLog/list")
    Observable<HttpResult<ShopGoodsBuyLogList>> getShopGoodsBuyLogList(@Query("pageNo") int page, @Query("pageSize") int limit, @Query("userName") String userName);

    /**
     * version_code is sent as an int, while version_name and source are strings supplied by the
     * caller.
     */
    @GET("shop/shopGoods/list")
    Observable<HttpResult<ShopGoodsList>> requestShopGoodsList(@Query("source") String source,
                                                               @Query("version_name") String version_name,
                                                               @Query("version_code") int version_code,
                                                               @Query("pageNo") int page,
                                                               @Query("pageSize") int limit,
                                                               @Query("userName") String userName
                                                               );

    /**
     * Same paging parameters as the purchase log: pageNo, pageSize and userName.
     */
    @GET("asset/assetUserChangeLog/list")
    Observable<HttpResult<BalanceChangeLogList>> requestUserBalanceChangeLog(@Query("pageNo") int page, @Query("pageSize") int limit, @Query("userName") String userName);


    /**
     * The payload is a map from string keys to Balance, one entry per key the server returns.
     */
    @GET("asset/assetUser/queryAssetUser")
    Observable<HttpResult<Map<String,Balance>>> queryAssetUser(@Query("source") String source,
                                                                    @Query("version_name") String version_name,
                                                                    @Query("version_code") int version_code,
                                                                    @Query("userName") String userName
    );


    /**
     * The id travels as a string query value.
     */
    @GET("shop/shopGoods/queryById")
    Observable<HttpResult<Goods>> queryGoodsById(@Query("id") String id);

    /**
     * nums is the quantity the user wants to buy, checked against this item id and user.
     */
    @GET("shop/shopGoods/canBuyGoods")
    Observable<HttpResult<String>> canBuyGoods(@Query("id") String id, @Query("userName") String userName, @Query("nums") int nums);

    /**
     * Several config names go in one itemNames value, separated by commas.
     */
    @GET("sys/sysConfig/queryValueByNames")
    Observable<HttpResult<DailySignList>> queryValueByNames(@Query("itemNames") String itemNames);

}
