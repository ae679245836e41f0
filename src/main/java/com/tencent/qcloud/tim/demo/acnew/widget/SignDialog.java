/*
 * Centered dialog that shows a nickname under an image loaded from a URL, or the default user icon
 * when the URL is empty. The constructor only stores the values; onCreate sets the layout, then
 * looks up the views and fills them.
 */
package com.tencent.qcloud.tim.demo.acnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.GlideUtil;

public class SignDialog extends Dialog {

    private String id ;
    private String nickname ;
    private String imgUrl ;

    ImageView qrcode;
    TextView qr_name ;



    public SignDialog(Context context, String imgUrl, String nickname ) {
        super(context);
        this.nickname = nickname ;
        this.imgUrl = imgUrl ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show; the window then spans
        // the screen width and wraps its content height.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.view_sign);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Tapping outside the dialog or pressing back dismisses it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Views are looked up only after setContentView, because before it findViewById returns
        // null.
        qrcode = findViewById(R.id.qr_iv);
        qr_name = findViewById(R.id.qr_name);
        qr_name.setText(nickname);
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // default icon.
        if (TextUtils.isEmpty(imgUrl)){
            GlideUtil.showImage(R.drawable.default_user_icon, qrcode);
        }else{
            GlideUtil.showImage(imgUrl, qrcode);
        }
    }

}
