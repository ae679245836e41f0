/*
 * A full-screen dialog built from dialog_send_sms that holds a code input, a SendCodeView and
 * cancel/sure buttons. Callers use the getters to start the countdown, read the typed code and
 * attach the confirm action.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;

/**
 * 发送验证码
 */
public class SendSmscodeDialog extends FullScreenDialog {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.validCodeView)
    EditText mValidCodeView;

    @BindView(R.id.sendCodeView)
    SendCodeView mSendCodeView;

    @BindView(R.id.cancel)
    TextView mCancel;

    @BindView(R.id.sure)
    TextView mSure ;

    public SendSmscodeDialog(Activity context) {
        super(context, R.layout.dialog_send_sms);
    }

    public SendCodeView getSendCodeView() {
        return mSendCodeView;
    }

    public EditText getValidCodeView(){
        return  mValidCodeView  ;
    }


    public TextView getSure() {
        return mSure;
    }

    /**
     * The cancel and sure ids are handed to the base dialog, which decides how those views are
     * wired.
     */
    @Override
    protected int getCancelViewId() {
        return R.id.cancel;
    }

    @Override
    protected int getOkViewId() {
        return R.id.sure;
    }
}
