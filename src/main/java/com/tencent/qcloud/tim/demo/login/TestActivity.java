/*
 * Shows the activity_test layout and, on each tap of the text_click view, asks NetCenter's shared
 * instance for a verification code with a fixed mobile number and smsmode "1". The outcome is
 * shown as a short toast: a fixed text on success, or the message passed to the failure callback.
 */
package com.tencent.qcloud.tim.demo.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.request.NetCenter;

import java.util.HashMap;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById(R.id.text_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is built on every tap, so parameters never pile up across repeated
                // clicks.
                ParamsArrayList paramsArrayList = new ParamsArrayList();
                paramsArrayList.addString("mobile","13000000000");
                paramsArrayList.addString("smsmode","1");
                NetCenter.getInstance().getVerifyCodeRequest("", "TAG", paramsArrayList, new IRequestUICallBack() {
                    @Override
                    public void onUIThreadSuccess(String tag, Object result, HashMap headers) {
                        Toast toast =Toast.makeText(TestActivity.this, "发送成功", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    @Override
                    public void onUIThreadFail(String tag, String code, String message, HashMap headers) {
                        // Shows whatever message the failure callback passes in, so the text comes
                        // from the request layer rather than from this screen.
                        Toast toast =Toast.makeText(TestActivity.this, message, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        });
    }
}
