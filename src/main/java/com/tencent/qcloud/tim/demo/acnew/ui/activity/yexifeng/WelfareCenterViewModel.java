/*
 * Runs the welfare-center network calls through the HttpMethods singleton and publishes each
 * result or error message under a Constant key using the base class's setValue and postValue.
 * Asset, sign and real-name award requests each publish their response as it arrives.
 * requestDailySignIn starts two requests at once, waits for both on an io thread, then on the main
 * thread rebuilds the task response's sign award list from award strings in the sign list and
 * publishes the task response. The two fields carry those responses from the callbacks to the
 * merge step.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.net.HttpMethods;
import com.tencent.qcloud.tim.demo.net.ZSubscriber;
import com.tencent.qcloud.tim.demo.utils.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class WelfareCenterViewModel  extends BaseViewModel {
    /**
     * Sign list response from requestDailySignIn, read by the merge step after the latch opens.
     */
    private DailySignList mDailySignList;
    /**
     * Task response from requestDailySignIn; its award list is rebuilt and it is then published
     * under KEY_RESULT.
     */
    private DaysTaskResp mDaysTaskResp ;

    /**
     * The balance map is published under KEY_ASSETS_USER, and a failure posts its message under
     * KEY_ERROR.
     */
    public void queryAssetUser(){
        HttpMethods.getInstance().queryAssetUser(new ZSubscriber<Map<String, Balance>>() {
            @Override
            public void accept(Map<String, Balance> stringBalanceMap) throws Throwable {
                setValue(Constant.KEY_ASSETS_USER,stringBalanceMap) ;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postValue(Constant.KEY_ERROR,e.getMessage()) ;
            }
        });
    }

    /**
     * Each request counts the latch down exactly once, on success or on error, so the wait ends
     * once both have settled whatever their outcome.
     */
    public void requestDailySignIn() {
        // waits for both the sign list and the daily task requests
        final CountDownLatch childLatch = new CountDownLatch(2);

        HttpMethods.getInstance().requestWelfareCenterDailySignList(new ZSubscriber<DailySignList>() {
            @Override
            public void accept(DailySignList dailySignList) throws Throwable {
                Logger.e("dailySignList::" + dailySignList.toString());
                mDailySignList = dailySignList ;
                childLatch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postValue(Constant.KEY_ERROR,e.getMessage()) ;
                childLatch.countDown();
            }
        });

        HttpMethods.getInstance().requestWelfareCenterDailyTask(new ZSubscriber<DaysTaskResp>() {
            @Override
            public void accept(DaysTaskResp daysTaskResp) throws Throwable {
                Logger.e("daysTaskResp::" + daysTaskResp);
                mDaysTaskResp = daysTaskResp ;
                childLatch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postValue(Constant.KEY_ERROR,e.getMessage()) ;
                childLatch.countDown();
            }
        });



        // await blocks, so it runs on an io thread; the merge and publish then run on the main
        // thread.
        Observable.just(true).map(ignored -> {
            childLatch.await();
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
                    // If either response has never arrived, nothing more is published (its error was).
                    if (mDaysTaskResp == null || mDailySignList == null) {
                        return;
                    }
                    // The list inside the task response is emptied and refilled, so any entries
                    // the server sent are replaced by values built here, each carrying only a
                    // value.
                    List<SignAward> signAwardList = mDaysTaskResp.getSignAwardList();
                    signAwardList.clear();
                    // Day entry i is paired with extra entry i, and the text after the first ":"
                    // of each is read as an int. For example, "1:10,2:20" with "1:0,2:5" gives
                    // values 10 and 25.
                    String[] dayAwards = mDailySignList.getCONSECUTIVE_SIGN_DAY_AWARD().split(",");
                    String[] extraAwards = mDailySignList.getCONSECUTIVE_SIGN_EXTRA_AWARD().split(",");
                    for (int i = 0; i < dayAwards.length; i++) {
                        String dayAward = dayAwards[i].split(":")[1];
                        String extraAward = extraAwards[i].split(":")[1];

                        SignAward signAward = new SignAward();
                        signAward.setValue(Integer.parseInt( dayAward) + Integer.parseInt(extraAward));
                        signAwardList.add(signAward);
                    }
                    // The task response itself is published, now holding the rebuilt award list.
                    setValue(Constant.KEY_RESULT, mDaysTaskResp);
                });
    }


    /*** 签到 */
    public void requestSign() {
        // The list of sign results is published under KEY_GOLD_SIGN_IN_SUCCESS; errors post their
        // message under KEY_ERROR.
        HttpMethods.getInstance().requestWelfareCenterSign(new ZSubscriber<List<SignResult>>() {
            @Override
            public void accept(List<SignResult> signResult) throws Throwable {
                Logger.e("request sign::" + signResult.toString());
                setValue(Constant.KEY_GOLD_SIGN_IN_SUCCESS, signResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postValue(Constant.KEY_ERROR,e.getMessage()) ;
            }
        });
    }

    /**
     * The returned message is published under KEY_REAL_AUTH_AWARAD. On error the message goes to
     * KEY_ERROR through setValue, not postValue as in the other methods.
     */
    public void getAuthAward() {
        HttpMethods.getInstance().getRealAuth(new ZSubscriber<String>() {
            @Override
            public void accept(String message) throws Throwable {
                setValue(Constant.KEY_REAL_AUTH_AWARAD, message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setValue(Constant.KEY_ERROR,e.getMessage()) ;
            }
        });
    }
}
