/*
 * Serves as a single shared entry point: each method wraps an endpoint call in a MyRequestRunnable
 * and hands it, together with obj, to the inherited execute. Each public method stores requestId,
 * obj, its parameter list and the UI callback in the runnable. run() reads them back as requestID,
 * tag, urlParams, bodyParams and callback, then builds a fresh request object with that callback
 * and calls its execute. GET-style endpoints receive URL parameters and null body parameters. The
 * verify code, avatar, nickname and cancellation calls receive body parameters and null URL
 * parameters. The instance must be obtained through getInstance, because the constructor is
 * private.
 */
package com.tencent.qcloud.tim.demo.request;

import com.tencent.qcloud.tim.demo.net.MyRequestRunnable;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.request.BaseRequestCenter;

public class NetCenter extends BaseRequestCenter {
    /**
     * This is the lazily created sole instance, and it stays null until the first getInstance
     * call.
     */
    private static NetCenter mInstance;

    //私有的构造函数 只能通过getInstance()获取对象
    private NetCenter() {
    }

    /**
     * 获取NetCenter对象
     *
     * @return NetCenter
     */
    public static NetCenter getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each constructing one.
        if (mInstance == null) {
            synchronized (NetCenter.class) {
                if (mInstance == null) {
                    mInstance = new NetCenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取验证码
     *
     * @param requestId
     * @param obj
     * @param bodyParamsMap
     * @param uiCallBack
     */
    public void getVerifyCodeRequest(String requestId, String obj, ParamsArrayList bodyParamsMap, IRequestUICallBack uiCallBack) {
        // The verification code call carries only body parameters; its URL parameters are null.
        execute(obj, new MyRequestRunnable(requestId, obj, null, bodyParamsMap, uiCallBack) {
            @Override
            public void run() {
                // A new request object is made on each run, so no request object is shared between
                // calls.
                new GetVerifyCodeRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }

    /**
     * 版本检测
     *
     * @param requestId
     * @param obj
     * @param urlParamsMap
     * @param uiCallBack
     */
    public void checkVersion(String requestId, String obj, ParamsArrayList urlParamsMap, IRequestUICallBack uiCallBack) {
        // The version check sends URL parameters only, matching CheckVersionRequest's GET method.
        execute(obj, new MyRequestRunnable(requestId, obj, urlParamsMap, null, uiCallBack) {
            @Override
            public void run() {
                new CheckVersionRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }

    /**
     * 更新头像
     *
     * @param requestId
     * @param obj
     * @param bodyParamsMap
     * @param uiCallBack
     */
    public void updateAvatar(String requestId, String obj, ParamsArrayList bodyParamsMap, IRequestUICallBack uiCallBack) {
        // The avatar update carries body parameters, and a new UpdateAvatarRequest is made when
        // the runnable runs.
        execute(obj, new MyRequestRunnable(requestId, obj, null, bodyParamsMap, uiCallBack) {
            @Override
            public void run() {
                new UpdateAvatarRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }

    /**
     * 更新昵称
     *
     * @param requestId
     * @param obj
     * @param bodyParamsMap
     * @param uiCallBack
     */
    public void updateNickName(String requestId, String obj, ParamsArrayList bodyParamsMap, IRequestUICallBack uiCallBack) {
        // The nickname update passes body parameters to a new UpdateNickNameRequest.
        execute(obj, new MyRequestRunnable(requestId, obj, null, bodyParamsMap, uiCallBack) {
            @Override
            public void run() {
                new UpdateNickNameRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }

    /**
     * 关于我们
     *
     * @param requestId
     * @param obj
     * @param urlParamsMap
     * @param uiCallBack
     */
    public void getAbout(String requestId, String obj, ParamsArrayList urlParamsMap, IRequestUICallBack uiCallBack) {
        // The about, statement, user agreement and privacy lookups follow the same URL-parameter
        // pattern as checkVersion.
        execute(obj, new MyRequestRunnable(requestId, obj, urlParamsMap, null, uiCallBack) {
            @Override
            public void run() {
                new GetAboutRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }
    /**
     * 获取免责声明
     *
     * @param requestId
     * @param obj
     * @param urlParamsMap
     * @param uiCallBack
     */
    public void getStatement(String requestId, String obj, ParamsArrayList urlParamsMap, IRequestUICallBack uiCallBack) {
        // getStatement's callback receives raw text rather than a parsed model.
        execute(obj, new MyRequestRunnable(requestId, obj, urlParamsMap, null, uiCallBack) {
            @Override
            public void run() {
                new GetStatementRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }
    /**
     * 注销
     *
     * @param requestId
     * @param obj
     * @param bodyParamsMap
     * @param uiCallBack
     */
    public void cancellationRequest(String requestId, String obj, ParamsArrayList bodyParamsMap, IRequestUICallBack uiCallBack) {
        // Cancellation sends body parameters, like the verification code, avatar and nickname
        // calls.
        execute(obj, new MyRequestRunnable(requestId, obj, null, bodyParamsMap, uiCallBack) {
            @Override
            public void run() {
                new CancellationRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }
    /**
     * 用户协议
     *
     * @param requestId
     * @param obj
     * @param urlParamsMap
     * @param uiCallBack
     */
    public void getUserAgreement(String requestId, String obj, ParamsArrayList urlParamsMap, IRequestUICallBack uiCallBack) {
        execute(obj, new MyRequestRunnable(requestId, obj, urlParamsMap, null, uiCallBack) {
            @Override
            public void run() {
                new GetUserAgreementRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }
    /**
     * 隐私协议
     *
     * @param requestId
     * @param obj
     * @param urlParamsMap
     * @param uiCallBack
     */
    public void getPrivacyAgreement(String requestId, String obj, ParamsArrayList urlParamsMap, IRequestUICallBack uiCallBack) {
        // The privacy request reports an AboutModel, so callers handle the same type as for
        // getAbout and getUserAgreement.
        execute(obj, new MyRequestRunnable(requestId, obj, urlParamsMap, null, uiCallBack) {
            @Override
            public void run() {
                new GetPrivacyAgreementRequest(callback).execute(requestID, tag, urlParams, bodyParams);
            }
        });
    }

}
