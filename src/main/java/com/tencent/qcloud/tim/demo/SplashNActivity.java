/*
 * Runs the launch screen. It first asks the current API line for a list of server domains, and
 * only when that list comes back non-empty does it move on to the privacy consent dialogs and SDK
 * setup. After that it either logs in automatically (phone and password, then IM) or opens the
 * login page. A button lets the user pick another line from the saved or default list. The pick
 * becomes the API host, is moved to the front of the saved list, and is probed again. State is
 * shared through SPAcUtils keys, the UserInfo singleton and TUIConfig's agreement flag. If the
 * probe fails, the screen stays with a toast until another line is chosen.
 */
package com.tencent.qcloud.tim.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.dialog.LinesActionSheetDialog;
import com.tencent.qcloud.tim.demo.login.LoginNewsActivity;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.LoginBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.PinBody;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.PermissionDescriptionDialog;
import com.tencent.qcloud.tuicore.ui.dialog.RefusePrivacyDialog;
import com.tencent.qcloud.tuicore.ui.dialog.WelcomeDialog;
import com.tencent.qcloud.tuicore.util.BackgroundTasks;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashNActivity extends BaseAcActivity implements View.OnClickListener {
    private static final String TAG = "SplashActivity";
    private ViewGroup container;
    private Button loadAdOnlyCloseButton;
    private Button loadAdOnlyRefreshButton;
    private Button loadAdOnlyDisplayButton;
    private Integer fetchDelay;
    private LinearLayout loadAdOnlyView;
    private TextView loadAdOnlyStatusTextView;
    private boolean mLoadSuccess;
    /**
     * Set true in onResume and false in onPause, so it reflects whether this activity is in the
     * foreground.
     */
    public boolean canJump = false;
    private ViewGroup zoomOutView;
    private boolean needStartDemoList = true;
    private boolean loadAdOnly = false;
    private boolean showingAd = false;
    private boolean isFullScreen = false;
    /**
     * Delay in milliseconds before the login page opens when there is no auto-login.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    /**
     * Bound to the main looper and cleared in onDestroy; tasks posted through BackgroundTasks are
     * not tracked by it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isZoomOut = false;
    private boolean isSupportZoomOut = true;
    private boolean isZoomOutInAnother = false;
    private boolean isNotchAdaptation = true;

    private int loginType;
    private Context context;
    private UserInfo mUserInfo;
    private boolean hasRefuse;//是否已拒绝过一次隐私政策弹窗
  public static int toMainTime = 500;
    //默认服务器地址列表

    String[] defaultUrls = new String[]{"https://api.chatone.example/", "https://api.chattwo.example/"};
    /**
     * Replaced on each selectServer call by the saved domain list or by defaultUrls, and indexed
     * by the dialog's click callback.
     */
    String[] urls = new String[]{"http://api.chatone.example/"};
    /**
     * The saved domain list parsed in selectServer; the click callback swaps entries in it and
     * writes it back.
     */
    PinBody savedLines = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_splash_n);
    }
    @Override
    protected void onInit() {
        context = SplashNActivity.this;
        // This button opens the server-line picker, which is the only way forward after a failed
        // probe.
        Button button =findViewById(R.id.tv_xl);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener((view)->{
                selectServer();
        });
        // Startup probe: null means "use the saved selected line if any, else the default API".
        putHttpList(null);


    }

    /**
     * fullUrl is null for the startup probe, or the line the user just picked. It is saved as
     * user_selected_url only after it answers with a non-empty domain list, so a dead pick does
     * not replace the working one.
     */
    public void putHttpList(String fullUrl){

        // The progress dialog is closed in both onSuccess and onError; onFinish does not close it.
        ProgressUtil.showProgress(context);

        String url = ApiConstant.getApi();
        // A chosen line (fullUrl) is the one probed; otherwise the line saved before.
        String api=fullUrl!=null?fullUrl:SPAcUtils.getString(TUIConfig.getAppContext(),"user_selected_url");
        if(!TextUtils.isEmpty(api)){
            url=api;
        }


        if(!url.endsWith("/")){
            url += "/";
        }
        url += "domain/returnHttpInfo";
        LogUtil.e("dbg   首页获取轮询域名       "+url);
        OkUtil.postRequest(url, "获取轮询URL", null, "",new JsonCallback<ResponseBean<PinBody>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PinBody>> response) {

                PinBody pinBody = response.body().getResult();
                // A response with a null result or an empty domainNameGroup counts as failure,
                // just like a network error.
                if (pinBody!=null && pinBody.domainNameGroup!=null && pinBody.domainNameGroup.length > 0) {
                    //保存集群信息集合
                    if (null!=fullUrl){
                        SPAcUtils.putString(TUIConfig.getAppContext(),"user_selected_url",fullUrl);
                    }
                    String jsonString = new Gson().toJson(pinBody);
                    // The full PinBody is cached as JSON under more_list_url; selectServer reads
                    // it back to build its list.
                    SPAcUtils.putString(TUIConfig.getAppContext(),"more_list_url",jsonString);
                    // Consent and login start only from here, so the rest of the launch flow never
                    // runs until some line answers.
                    initData();

                }else {
                    showTryOtherLineTip();
                }
                try{ ProgressUtil.closeProgress();}catch (Exception e){e.printStackTrace();}
            }
            @Override
            public void onError(Response<ResponseBean<PinBody>> response) {
                super.onError(response);


                showTryOtherLineTip();
                try{ ProgressUtil.closeProgress();}catch (Exception e){e.printStackTrace();}

            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void showTryOtherLineTip(){

        ToastUtil.toastShortMessage("网络异常，请尝试其它线路");
    }

    /**
     * Consent given on an earlier launch (TUIConfig.isAgree) skips the welcome dialog and goes
     * straight to onAgreeResult(true).
     */
    private void initData() {
        mUserInfo = UserInfo.getInstance();
        BokeUtil.getAppConfig(false);
        if (TUIConfig.isAgree(getApplicationContext())) {
            onAgreeResult(true);
        } else {
            showWelcomeDialog();
        }
    }

    private void showWelcomeDialog() {
        WelcomeDialog dialog = new WelcomeDialog(this, "欢迎使用"+"云聚");
        dialog.show();
        dialog.setListener(new WelcomeDialog.OnListener() {
            @Override
            public void onClickYHXY() {
                AppConfigBeen ac = AppConfigData.getConfig();
                String url = ac != null ? ac.getH5_YONGHUXIEYI() : "https://h5.docs.example/h5/yonghuxieyi.html";

                Intent intent = new Intent(SplashNActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void onClickYS() {
                AppConfigBeen ac = AppConfigData.getConfig();
                String url = ac != null ? ac.getH5_YINSITIAOKUAN() : "https://h5.docs.example/h5/yinsitiaokuan.html";
                Intent intent = new Intent(SplashNActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void onClickNo() {
                // On the first refusal hasRefuse is still false, so the follow-up
                // RefusePrivacyDialog is shown. A later refusal here finishes the activity.
                if (hasRefuse) {
                    finish();
                } else {
                    showRefusePrivacyDialog();
                }

                hasRefuse = true;
            }

            @Override
            public void onClickOk() {
                onAgreeResult(true);
            }
        });
    }

    private void showRefusePrivacyDialog() {
        RefusePrivacyDialog dialog = new RefusePrivacyDialog(this);
        dialog.show();
        dialog.setListener(new RefusePrivacyDialog.OnListener() {
            @Override
            public void onClickYHXY() {
                AppConfigBeen ac = AppConfigData.getConfig();
                String url = ac != null ? ac.getH5_YONGHUXIEYI() : "https://h5.docs.example/h5/yonghuxieyi.html";
                Intent intent = new Intent(SplashNActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void onClickYS() {
                AppConfigBeen ac = AppConfigData.getConfig();
                String url = ac != null ? ac.getH5_YINSITIAOKUAN() : "https://h5.docs.example/h5/yinsitiaokuan.html";
                Intent intent = new Intent(SplashNActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void onClickNo() {
                // Refusing here still continues the launch, in the reduced mode set up by
                // onAgreeResult(false).
                onAgreeResult(false);
            }

            @Override
            public void onClickOk() {
                onAgreeResult(true);
            }
        });
    }

    /**
     * The agree branch runs DemoApplication's privacy-gated setup on a new thread and resumes the
     * flow on the UI thread from its callback. The refuse branch continues the flow first, then
     * calls initOaid and turns on base-function mode. The video push state is read with a default
     * of true before either branch.
     */
    private void onAgreeResult(boolean agree) {
        TUIConfig.setVideoPushState(SPAcUtils.getBoolean(getApplicationContext(), "videoPushState", true));
        if (agree) {
            new Thread(()->{DemoApplication.getInstance().initWithAgreePrivacy(()->{
                runOnUiThread(()->{
                    agree(false);
                });
            });}).start();
        } else {
            agree(false);
            DemoApplication.getInstance().initOaid();
            TUIConfig.setBaseFuncMode(true);
        }
    }

    private void checkAndRequestPermission(String[] permissions) {
    }

    private void showPermissionDescriptionDialog(String[] permissions, PermissionDescriptionDialog.OnListener listener) {
        PermissionDescriptionDialog dialog = new PermissionDescriptionDialog(this, permissions);
        dialog.show();
        dialog.setListener(listener);
    }

    private void next() {
    }

    /**
     * Every caller reaches handleData through here; the isAgree argument does not change the path.
     */
    private void agree(boolean isAgree) {

        onPermissionResult(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        agree(true);
    }

    private void onPermissionResult(boolean result) {
        Log.e(TAG, "onPermissionResult: " + result);
        handleData();
    }

    /**
     * Auto-login needs a non-null UserInfo that reports isAutoLogin. Otherwise the login page
     * opens after minSplashTimeWhenNoAD, which is 2000 ms. That delayed task goes through
     * BackgroundTasks, so onDestroy's handler cleanup does not cancel it.
     */
    private void handleData() {
        if (mUserInfo != null && mUserInfo.isAutoLogin()) {
            login();
        } else {
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLogin();
                }
            }, minSplashTimeWhenNoAD);
        }
    }

    /**
     * 使用已保存的手机号和密码自动登录，失败时进入登录页
     */
    private void login() {
        // The saved phone and password are sent as a JSON body built from this map.
        String url = ApiConstant.getApi() + "sys/phoneLoginbypwd";
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mUserInfo.getPhone());
        params.put("password", mUserInfo.getPassword());
        OkUtil.postRequest(url, "登录", null, new Gson().toJson(params), new JsonCallback<ResponseBean<LoginBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<LoginBeen>> response) {
                LoginBeen data = response.body().getData();
                UserInfo temp = BokeUtil.makeUserInfo(data.getUserInfo());
                temp.setToken(data.getToken());
                temp.setUserSig(data.getUserSig());
                UserInfo.getInstance().setUserInfo(temp);
                mUserInfo = temp; // the IM login below uses this login's txUserName and userSig
                // Without stored consent the IM login is skipped and the main screen opens
                // directly.
                if (TUIConfig.isAgree(getApplicationContext())) {
                    loginIM();
                } else {
                    startMain();
                }
            }

            @Override
            public void onError(Response<ResponseBean<LoginBeen>> response) {
                super.onError(response);
                // Any HTTP or server failure sends the user to the login page; exceptions from
                // starting it are only printed.
                try{startLogin();} catch (Exception e) {e.printStackTrace();}


            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void loginIM() {
        // The IM error callback is not assumed to be on the UI thread, so the toast and navigation
        // are posted with runOnUiThread.
        TUIKit.login(mUserInfo.getTxUserName(), mUserInfo.getUserSig(), new V2TIMCallback() {
            @Override
            public void onError(final int code, final String desc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage(getString(R.string.failed_login_tip)
                                + ", errCode = " + code + ", errInfo = " + desc);
                        startLogin();
                    }
                });

                DemoLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
            }

            @Override
            public void onSuccess() {


                startMain();
            }
        });
    }

    private void startMain() {
        Intent intent = new Intent(SplashNActivity.this, MainAcActivity.class);
        // Copies the extras this activity was launched with onto the main screen's intent; finish
        // then removes the splash from the back stack.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void startLogin() {
        startActivity(new Intent(this, LoginNewsActivity.class));
        finish();
    }

    private String getPosId() {
        String posId = getIntent().getStringExtra("pos_id");
        // Falls back to the literal placeholder when the intent carries no pos_id or an empty one.
        return !TextUtils.isEmpty(posId) ? posId : "YOUR_POS_ID";
    }

    private String getToken() {
        return getIntent().getStringExtra("token");
    }

    /**
     * Returns only the permissions not yet granted, in a fixed order, and an empty array when all
     * four are held. checkSelfPermission on a Context needs API 23 or later.
     */
    private String[] getNotGrantPermissionList() {
        List<String> permissions = new ArrayList<String>();
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * An empty results array has no denial, so it returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed (return true), so the user cannot leave the splash with them.
        // The one exception is Back while loadAdOnlyView exists and is visible.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK && loadAdOnlyView != null && loadAdOnlyView.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button clears mLoadSuccess and finishes without starting another screen.
            case R.id.splash_load_ad_close:
                mLoadSuccess = false;
                this.finish();
                break;
            default:
                break;
        }

    }

    private void hideSystemUI() {
        int uiFlag;
        // KitKat and later use IMMERSIVE_STICKY so the bars auto-hide again after a swipe; older
        // versions fall back to LOW_PROFILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(uiFlag);
        // Any system UI visibility change goes back through setSystemUi, which re-applies the
        // current mode.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> setSystemUi());
        // On API 28 and later the window may draw into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    private void showSystemUI() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> setSystemUi());
    }

    private void setSystemUi() {
        // The bars are shown when loadAdOnly is set or notch adaptation is off; otherwise
        // full-screen mode is applied.
        if (loadAdOnly || !isNotchAdaptation) {
            showSystemUI();
        } else {
            hideSystemUI();
        }
    }

    private void getSplashAdSettings() {
        SharedPreferences prefs = getSharedPreferences("com.qq.e.union.demo.debug", Activity.MODE_PRIVATE);
        // The setting is stored as a string, so any value other than "true" (case-insensitive)
        // turns adaptation off.
        isNotchAdaptation = Boolean.parseBoolean(prefs.getString("splashAdNotchAdaptation", "true"));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashNActivity.class);
        context.startActivity(intent);
    }

    private void selectServer() {
        //选中的节点会被交换到列表首位
        String savedJson = SPAcUtils.getString(TUIConfig.getAppContext(), "more_list_url");
        if (TextUtils.isEmpty(savedJson)){ //还没有保存的数据时使用默认列表
            urls=defaultUrls;
        }else { // 有保存的数据就使用其中的域名列表，解析不到时使用默认列表
            savedLines = new Gson().fromJson(savedJson, PinBody.class);
            if (savedLines!=null && savedLines.domainNameGroup!=null && savedLines.domainNameGroup.length>0){

                urls=savedLines.domainNameGroup;

            } else {
                urls=defaultUrls;
            }
        }
        new LinesActionSheetDialog(this)
                .builder()
                .setTitle("选择服务器地址")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItems(urls, LinesActionSheetDialog.SheetItemColor.Blue,
                        new LinesActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The sheet's index is 1-based; which = 2 selects urls[1].
                                String       api      = urls[which - 1];
                                if(StringUtils.isEmptyOrNull(api)){
                                    ToastUtil.toastLongMessage("请输入正确的服务器地址");
                                    return;
                                }
                                // The prefix check accepts both "http" and "https" addresses.
                                if(!api.startsWith("http")){
                                    ToastUtil.toastLongMessage("请输入正确的服务器地址");
                                    return;
                                }
                                ApiConstant.setApiHostNew(api);


                                // Example: saved list [A, B, C] and pick C (which = 3) gives [C,
                                // B, A]. The list is written back, and the new host is saved under
                                // more_list_url_do.
                                if (!TextUtils.isEmpty(savedJson)){
                                    String temp = savedLines.domainNameGroup[0];
                                    savedLines.domainNameGroup[0] = api;
                                    savedLines.domainNameGroup[which-1]=temp;
                                    String jsonString = new Gson().toJson(savedLines);
                                    SPAcUtils.putString(TUIConfig.getAppContext(),"more_list_url",jsonString);
                                    SPAcUtils.putString(TUIConfig.getAppContext(),"more_list_url_do",ApiConstant.getApiHostNew());

                                }


                                // The picked line is probed like the startup line; only a
                                // non-empty answer saves it as user_selected_url and continues the
                                // launch.
                                putHttpList(api);
                            }

                        }).show();

    }

}
