/*
 * Collects a real name and an ID card number, checks them locally, and posts them with the stored
 * user's id, phone and token as JSON to a verification endpoint. A tip dialog about the real-name
 * rules opens each time the screen is created. When the response carries the success code, the
 * shared UserInfo state becomes "1", an EditEvent "certification" is posted on EventBus, and the
 * screen closes. Because finish is overridden, every exit (including the title-bar tap) returns
 * RESULT_OK with an "Auth" extra telling whether verification succeeded.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.net.HttpResult;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.ui.dialog.CommonDialog;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifiedActivity extends BaseLightActivity {
    private static final String TAG = VerifiedActivity.class.getSimpleName();
    /**
     * Set to true only in the success branch of the response handler; finish copies it into the
     * "Auth" extra, so backing out or any other code returns false.
     */
    private boolean isVerified;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        setStateBgColor(R.color.verify_title,true);
        findViewById(R.id.edit_title_bar).setOnClickListener(v->finish());
        TextView editId = findViewById(R.id.edit_id);
        TextView editName = findViewById(R.id.edit_name);
        TextView callName = findViewById(R.id.call_name);
        callName.setText(UserInfo.getInstance().getPhone());

        // Checks run in order (empty name, then empty ID, then length) and each failure toasts and
        // stops without a request; for example a filled name with a 17-character ID stops at the
        // length check.
        findViewById(R.id.verified_tv).setOnClickListener(v->{
            String name = editName.getText().toString();
            String idCard = editId.getText().toString();
            if(TextUtils.isEmpty(name)){
                ToastUtil.toastShortMessage("名字不能为空");
                return;
            }
            if(TextUtils.isEmpty(idCard)){
                ToastUtil.toastShortMessage("身份证不能为空");
                return;
            }
            // Only the length is tested, so any 18 characters pass here and the real check is left
            // to the server.
            if (idCard.length() != 18){
                ToastUtil.toastShortMessage("身份证长度不够");
                return;
            }
            toVerified(name,idCard);
        });
        showTipDialog();
    }

    private void showTipDialog() {
        CommonDialog tipDialog = new CommonDialog(this, "温馨提示",
                "根据国家网信办《即时通讯工具公众信息服务发展管理暂行规定》管理办法，所有用户需要在实名认证通过后进行使用。\n" +
                "在实名认证的过程中，可能需要由提供认证服务的第三方认证机构核验你的真实身份信息。这些信息仅供完成实名认证的目的，或其他法律法规所规定的用途，未经你明示授权不会用作其他目的。" +
                "你可以拒绝提供，但将可能无法使用必须实名认证才可使用的功能或相关服务。不能使用此类功能或服务，不影响你使用其他功能与服务。！", "确认", null);
        tipDialog.show();
    }

    private void  toVerified(String name,String idCard){

        Map<String, String> params = new HashMap<>();
        // The account username is sent as "id" and the stored phone as "mobile", so neither is
        // taken from the form.
        params.put("id", UserInfo.getInstance().getUsername());
        params.put("name", name);
        params.put("mobile", UserInfo.getInstance().getPhone());
        params.put("idcard", idCard);
        JSONObject jsonObject = new JSONObject(params);
        String token = UserInfo.getInstance().getToken();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Request request = new Request.Builder()
                .url(ApiConstant.getApi() + "tnc/checkNo")
                .post(requestBody)
                .addHeader("Authorization", token)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue returns at once and both callbacks run later on an OkHttp worker thread, not on
        // the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so the screen stays open with no message to
                // the user.
                Log.e(TAG, "onFailure: "+(e!=null?e.getMessage():""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               String body =  response.body().string();
               Log.e(TAG, "onResponse: body = "+body );
                try {
                    JSONObject result = new JSONObject(body);
                    // The toast shows the "result" field when it is non-empty and otherwise
                    // "message"; if a field is absent, getString throws JSONException, the catch
                    // below prints it, and nothing else happens.
                    String message = result.getString("result");
                    ToastUtil.toastShortMessage(StringUtils.isEmptyOrNull(message)?result.getString("message"):message);
                    // The code is read after the toast, so the user sees the server text even when
                    // the code is not the success value.
                    int code = result.getInt("code");

                    switch (code){
                        case 2:

                            break;
                        case 3:

                            break;
                        case HttpResult.HTTP_RESULT_CODE_SUCCESS:
                            //通过
                            isVerified = true;
                            UserInfo.getInstance().setState("1");
                            EventBus.getDefault().post(new EditEvent("certification"));
                            // Goes through the overridden finish below, which reports Auth = true
                            // to the caller.
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void finish() {
        // Runs on every close, so the result always carries "Auth", with false unless the success
        // branch ran first.
        Intent intent = new Intent();
        intent.putExtra("Auth", isVerified);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Use this overload when the caller needs the "Auth" result, since the launcher delivers what
     * finish sets.
     */
    public static void start(Context context, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, VerifiedActivity.class);
        launcher.launch(intent);
    }

    /**
     * Started with plain startActivity, so the result set in finish is not delivered to the
     * caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerifiedActivity.class);
        context.startActivity(intent);
    }
}
