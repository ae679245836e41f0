/*
 * Sends the gold store's network requests through the HttpMethods singleton and publishes each
 * reply under a Constant key through the inherited setValue or postValue, where observers pick it
 * up. Three requests share KEY_RESULT: the goods list, the exchange records and the balance change
 * log records. An observer of that key must therefore know which of them it last started. Methods
 * that override onError publish a failure's message under KEY_ERROR, while the SMS code request
 * reports only by toast.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.widget.Toast;

import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.net.HttpMethods;
import com.tencent.qcloud.tim.demo.net.ZSubscriber;
import com.tencent.qcloud.tim.demo.utils.Logger;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.UserInfo;

import java.util.Map;

public class GoldStoreViewModel extends BaseViewModel {

    public GoldStoreViewModel() {
        Logger.d( " GoldStoreViewModel created");
    }

    /**
     * Fetches one page of 20 goods. There is no onError override here, so a failure publishes
     * nothing under KEY_ERROR and is left to ZSubscriber's own handling.
     */
    public void requestShopGoodsList(int page) {
        HttpMethods.getInstance().requestShopGoodsList(page, 20, new ZSubscriber<ShopGoodsList>() {
            @Override
            public void accept(ShopGoodsList shopGoodsList) throws Throwable {
                Logger.e("shopGoodsList:" + shopGoodsList.toString());
                setValue(Constant.KEY_RESULT, shopGoodsList);
            }
        });
    }

    public void requestExchangeRecords(int page) {
        // The page size is 200 here, against 20 for the goods list.
        HttpMethods.getInstance().getShopGoodsBuyLogList(page, 200, new ZSubscriber<ShopGoodsBuyLogList>() {
            @Override
            public void accept(ShopGoodsBuyLogList shopGoodsBuyLogList) throws Throwable {
                postValue(Constant.KEY_RESULT, shopGoodsBuyLogList);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                postValue(Constant.KEY_ERROR, t.getMessage());
            }
        });
    }

    public void postSmscodeGoods(){
        // The reply body is ignored and nothing is stored; success and failure are shown only as
        // toasts on the application context.
        HttpMethods.getInstance().requestSmsCodeUseBuyGoods(UserInfo.getInstance().getPhone(), new ZSubscriber<Object>() {
            @Override
            public void accept(Object o) {
                Toast.makeText(BaseApplication.instance(), R.string.request_valid_code_succeed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Toast.makeText(BaseApplication.instance(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
   }

    public void postCanBuy(Goods goods, int nums){

        // The server's reply string is published unchanged under KEY_CANBUY, and the observer
        // interprets it.
        HttpMethods.getInstance().canBuyGoods(goods, nums, new ZSubscriber<String>() {
            @Override
            public void accept(String reply) throws Throwable {
                setValue(Constant.KEY_CANBUY, reply);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                setValue(Constant.KEY_ERROR, t.getMessage());
            }
        });
    }
    public void postBuyGoods(Goods goods, int nums, String account, String receiverName, String receiverPhone, String address, String smsCode){

        HttpMethods.getInstance().buyGoods(goods, nums, account, receiverName, receiverPhone, address, smsCode, new ZSubscriber<GoodsBuyResult>() {
            @Override
            public void accept(GoodsBuyResult goodsBuyResult) throws Throwable {
                Logger.e("buyGoods Result::" + goodsBuyResult.toString());
                // Only a true flag is published; the GoodsBuyResult itself is used just for the
                // log line above.
                setValue(Constant.KEY_EXCHANGE_RESULT, true);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                setValue(Constant.KEY_ERROR, t.getMessage());
            }
        });
    }

    public void queryAssetUser(){
        // The balance map, keyed by string, is published whole under KEY_ASSETS_USER.
        HttpMethods.getInstance().queryAssetUser(new ZSubscriber<Map<String, Balance>>() {
            @Override
            public void accept(Map<String, Balance> stringBalanceMap) throws Throwable {
                setValue(Constant.KEY_ASSETS_USER, stringBalanceMap);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                postValue(Constant.KEY_ERROR, t.getMessage());
            }
        });
    }

    public void requestGoldDetail(int page){
        HttpMethods.getInstance().requestUserBalanceChangeLog(page, 200, new ZSubscriber<BalanceChangeLogList>() {
            @Override
            public void accept(BalanceChangeLogList balanceChangeLogList) throws Throwable {
                Logger.e("balanceChangeLogList::" + balanceChangeLogList);
                // Only the records list is published, not the page wrapper. As in
                // requestShopGoodsList, a failure puts nothing under KEY_ERROR.
                setValue(Constant.KEY_RESULT, balanceChangeLogList.getRecords());
            }
        });
    }
}
