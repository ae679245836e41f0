/*
 * Gives the app one shared client for its shop, asset and welfare-centre endpoints. Each request
 * method gathers its parameters, usually including the current user's name read from UserInfo at
 * call time. It then calls the same-named endpoint method on mService and unwraps the HttpResult
 * through an HttpResultFunc labelled with that endpoint's path. The call runs on the IO scheduler
 * and the outcome is delivered on the Android main thread to the caller's ZSubscriber, with an
 * ErrorHandler built on that subscriber for failures. The overridden hooks give the base class the
 * token and the app-version headers; get the object through getInstance so a changed host is
 * picked up first.
 */
package com.tencent.qcloud.tim.demo.net;

import android.util.Pair;

import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Balance;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.BalanceChangeLogList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.DailySignList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.DaysTaskResp;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Goods;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoodsBuyResult;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.ShopGoodsBuyLogList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.ShopGoodsList;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.SignResult;
import com.tencent.qcloud.tim.demo.utils.DeviceUtil;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.UserInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class HttpMethods extends BaseHttpMethods {

    /**
     * Holder idiom: the JVM creates instance only when this class is first touched, from
     * getInstance, and class initialisation runs once, so there is a single HttpMethods.
     */
    public static class SingletonHolder {
        private static final HttpMethods instance = new HttpMethods();
    }

    /**
     * Always returns the same object; any rebuild runs on it before it is returned, so a request
     * chained on the result uses the host read here.
     */
    public static HttpMethods getInstance() {
        // The API host can change after the first call (the splash picks a line): rebuild on a new host,
        // or while no client could be built yet.
        if (SingletonHolder.instance.retrofit == null || !SingletonHolder.instance.retrofit.baseUrl().toString().equals(BaseApplication.instance().getBaseUrl())) SingletonHolder.instance.onBaseUrlChange();
        return SingletonHolder.instance;
    }

    /**
     * Captured once in the constructor, so the version headers stay fixed for the life of the
     * process; mVersionCode holds the integer code as text.
     */
    private String mVersionName;
    private String mVersionCode;

    /**
     * Reads the version through BaseApplication.instance(), so the application object must already
     * exist when getInstance is first called.
     */
    private HttpMethods() {
        mVersionName = DeviceUtil.getVersionName(BaseApplication.instance());
        mVersionCode = String.valueOf(DeviceUtil.getVersionCode(BaseApplication.instance()));
    }

    /**
     * Supplies no fixed header map; the per-request version headers are added in ifModifyHeader
     * instead.
     */
    @Override
    public Map<String, String> getHeader() {
        return null;
    }

    /**
     * Read from UserInfo each time the base class asks rather than cached here, so a new login's
     * token is used without rebuilding the client.
     */
    @Override
    protected String getTokenValue() {
        return UserInfo.getInstance().getToken();
    }

    /**
     * Header name paired with the value from getTokenValue.
     */
    @Override
    protected String getTokenKey() {
        return "X-Access-Token";
    }

    /**
     * The url argument is ignored, so every request passing through this hook gets both version
     * headers; addHeader appends instead of replacing any header of the same name.
     */
    @Override
    protected void ifModifyHeader(String url, Request.Builder builder) {
        builder.addHeader("version_name", mVersionName);
        builder.addHeader("version_code", mVersionCode);
    }

    @Override
    protected void onCreateRequestBody(StringBuilder postString) {

    }

    @Override
    public void onInterceptRequest(String url, String requestBody) {

    }

    /**
     * Requests an SMS code for the given mobile number, with smsmode fixed to "0". Unlike the
     * other calls here it uses createRequestBody rather than the form builder, and the payload is
     * untyped.
     */
    public void requestSmsCodeUseBuyGoods(String mobile, ZSubscriber<Object> subscriber) {
        mService.requestSmsCode(createRequestBody(
                new Pair<String, Object>("mobile", mobile),
                new Pair<String, Object>("smsmode", "0")
        )).map(new HttpResultFunc<>("sys/sms")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * Sends a form body holding only the current user's name; the server answers with a list of
     * SignResult.
     */
    public void requestWelfareCenterSign(ZSubscriber<List<SignResult>> subscriber) {
        mService.requestWelfareCenterSign(createRequestBodyWithForm(
                new Pair<>("userName", UserInfo.getInstance().getUsername())
        )).map(new HttpResultFunc<>("asset/welfareCenter/sign")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * goods must be non-null because its id is read here. The form carries both the login phone
     * from UserInfo and the separate receiverPhone. The count is sent under the key nums.
     */
    public void buyGoods(Goods goods, int count, String account, String receiverName, String receiverPhone, String address, String smsCode, ZSubscriber<GoodsBuyResult> subscriber) {
        mService.buyGoods(createRequestBodyWithForm(
                new Pair<>("userName", UserInfo.getInstance().getUsername()),
                new Pair<>("address", address),
                new Pair<>("receiverPhone", receiverPhone),
                new Pair<>("receiverName", receiverName),
                new Pair<>("nums", count),
                new Pair<>("account", account),
                new Pair<>("id", goods.getId()),
                new Pair<>("phone", UserInfo.getInstance().getPhone()),
                new Pair<>("smscode", smsCode)
        )).map(new HttpResultFunc<>("shop/shopGoods/buyGoods")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * Passes paging straight through: page becomes pageNo and pageSize stays pageSize, plus the
     * current user's name.
     */
    public void getShopGoodsBuyLogList(int page, int pageSize, ZSubscriber<ShopGoodsBuyLogList> subscriber) {
        mService.getShopGoodsBuyLogList(page, pageSize, UserInfo.getInstance().getUsername())
                .map(new HttpResultFunc<>("shop/shopGoodsBuyLog/list")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    public void requestUserBalanceChangeLog(int page, int pageSize, ZSubscriber<BalanceChangeLogList> subscriber) {
        mService.requestUserBalanceChangeLog(page, pageSize, UserInfo.getInstance().getUsername())
                .map(new HttpResultFunc<>("asset/assetUserChangeLog/list")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * Looks up one item by its id as a plain query parameter, without any user name.
     */
    public void queryGoodsById(String id, ZSubscriber<Goods> subscriber) {
        mService.queryGoodsById(id).map(new HttpResultFunc<>("shop/shopGoods/queryById"))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }


    /**
     * Asks the server whether the current user may buy count units of goods before buyGoods is
     * called; the answer comes back as a string.
     */
    public void canBuyGoods(Goods goods, int count, ZSubscriber<String> subscriber) {
        mService.canBuyGoods(goods.getId(), UserInfo.getInstance().getUsername(), count).map(new HttpResultFunc<>("shop/shopGoods/canBuyGoods"))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * Unlike the header hook, this reads the version name and code from DeviceUtil again on each
     * call. It sends them as query parameters with the source fixed to "android".
     */
    public void requestShopGoodsList(int page, int pageSize, ZSubscriber<ShopGoodsList> subscriber) {
        mService.requestShopGoodsList("android", DeviceUtil.getVersionName(BaseApplication.instance()), DeviceUtil.getVersionCode(BaseApplication.instance()), page, pageSize, UserInfo.getInstance().getUsername())
                .map(new HttpResultFunc<>("shop/shopGoods/list")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * Same source and version parameters as the goods list; the result maps string keys to Balance
     * records.
     */
    public void queryAssetUser(ZSubscriber<Map<String, Balance>> subscriber) {
        mService.queryAssetUser("android", DeviceUtil.getVersionName(BaseApplication.instance()), DeviceUtil.getVersionCode(BaseApplication.instance()), UserInfo.getInstance().getUsername())
                .map(new HttpResultFunc<>("asset/assetUser/queryAssetUser")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * POSTs a form with the current user's name; the answer is a string.
     */
    public void getRealAuth(ZSubscriber<String> subscriber) {

        mService.getRealAuth(createRequestBodyWithForm(
                new Pair<>("userName", UserInfo.getInstance().getUsername())
        )).map(new HttpResultFunc<>("asset/welfareCenter/getRealAuth")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }

    /**
     * A GET whose only parameter is the current user's name, sent in the query string.
     */
    public void requestWelfareCenterDailyTask(ZSubscriber<DaysTaskResp> subscriber) {

        mService.requestWelfareCenterDailyTask(
                UserInfo.getInstance().getUsername()
        ).map(new HttpResultFunc<>("asset/welfareCenter/daysTask")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }


    /**
     * Sign-in rewards come from system configuration: both config names travel comma-joined in one
     * itemNames parameter, and the reply is read as a DailySignList.
     */
    public void requestWelfareCenterDailySignList(ZSubscriber<DailySignList> subscriber) {
        mService.queryValueByNames("CONSECUTIVE_SIGN_DAY_AWARD,CONSECUTIVE_SIGN_EXTRA_AWARD")
                .map(new HttpResultFunc<>("sys/sysConfig/queryValueByNames")).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, new ErrorHandler(subscriber));
    }
}
