/*
 * Requires a chosen reason, joins it with the trimmed description and posts the result as JSON,
 * along with the reported "id" and "fromType" extras, to the feedback endpoint. Only the success
 * callback is handled here: it toasts and closes the screen.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报: a reason and an optional description about the reported "id" (what kind of thing it is:
 * "fromType"), sent to the backend's feedback endpoint.
 */
public class ReportActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        RadioGroup reasons = findViewById(R.id.rg_reason);
        // A value of -1 means no radio button is checked, so nothing is sent until a reason is
        // picked.
        if (reasons.getCheckedRadioButtonId() == -1) {
            ToastUtil.toastShortMessage("请选择举报原因");
            return;
        }
        String reason = ((RadioButton) findViewById(reasons.getCheckedRadioButtonId())).getText().toString();
        String detail = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        // A missing fromType extra is sent as 0.
        map.put("fromType", getIntent().getIntExtra("fromType", 0));
        // An empty description sends the reason alone. Otherwise, with reason "spam" and detail
        // "ads", content becomes "spam：ads", joined by a full-width colon.
        map.put("content", detail.isEmpty() ? reason : reason + "：" + detail);
        OkUtil.postRequest(ApiConstant.getApi() + ApiConstant.SYS_FEEDBACK, "举报", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // Any success reply closes the screen; the body's data is not read.
                ToastUtil.toastShortMessage("举报成功");
                finish();
            }
        });
    }
}
