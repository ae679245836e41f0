/*
 * Shows a cancelable QR-code card for a user or a group and lets the user save it to the gallery.
 * The constructor only stores id, nickname, avatar URL and type. onCreate binds the avatar, name
 * and type label, then serializes id and type to JSON, encrypts it with AesUtil, adds a fixed
 * prefix and renders the result as a 700 by 700 bitmap. The save button and a long press on the
 * code both capture the qrll layout as a bitmap and save it through ImageUtil, dismissing the
 * dialog only when saving succeeds.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.been.QrBeen;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.util.encrypt.AesUtil;

public class QrDialog extends Dialog {


    private String id;
    private String nickname;
    private String imgUrl;
    /**
     * 0 selects the friend label; any other value selects the group label.
     */
    private int type;
    ImageView userIconIv;
    TextView userNameTv;
    TextView typeTv;
    ImageView qrcode;
    LinearLayout qrll;
    TextView saveBtn;

    public QrDialog(Context context, String id, String nickname, String imgUrl, int type) {
        super(context);
        this.id = id;
        this.nickname = nickname;
        this.type = type;
        this.imgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_qrcode);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        qrcode = findViewById(R.id.qr_iv);
        userIconIv = findViewById(R.id.user_icon_iv);
        userNameTv = findViewById(R.id.username_tv);
        typeTv = findViewById(R.id.type_tv);
        qrll = findViewById(R.id.qrcode_ll);
        saveBtn = findViewById(R.id.save_btn);
        // A null or empty URL falls back to the bundled default avatar drawable.
        if (TextUtils.isEmpty(imgUrl)) {
            GlideUtil.showCirAngleImage(R.drawable.default_user_icon, userIconIv);
        } else {
            GlideUtil.showCirAngleImage(imgUrl, userIconIv);
        }
        userNameTv.setText(nickname);
        if (type == 0) {
            typeTv.setText("好友");
        } else {
            typeTv.setText("群聊");
        }

        try {
            // 设置二维码参数
            QrBeen qrBeen = new QrBeen(id, type);
            // Black code on a white background with a margin of 1, passed to the HMS bitmap
            // builder.
            HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator()
                    .setBitmapMargin(1)
                    .setBitmapColor(Color.BLACK)
                    .setBitmapBackgroundColor(Color.WHITE)
                    .create();
            String json = new Gson().toJson(qrBeen);
            LogUtil.e("ac-->AES-->要加密的数据：" + json);
            // The encoded text is the literal prefix followed by the AES output for the JSON; the
            // two 700 values are the bitmap width and height.
            Bitmap bitmap = ScanUtil.buildBitmap("bokeim" + AesUtil.aesEncrypt(json, "AES_KEY_PLACEHOLDER"), 3, 700, 700, option);
            qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On failure the image stays empty, but saving still works.
            Toast.makeText(getContext(), "参数错误！", Toast.LENGTH_SHORT).show();
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Captures the qrll view rather than only the code image, so the saved picture
                    // is that whole view.
                    Bitmap bp = ImageUtil.getViewBp(qrll);
                    boolean isSaved = ImageUtil.saveImageToGallery(getContext(), bp);
                    // On failure the dialog stays open so the user can retry; an exception is
                    // caught and reported with the same toast.
                    if (!isSaved) {
                        ToastUtil.toastShortMessage("保存失败");
                        return;
                    }
                    ToastUtil.toastShortMessage("保存成功");
                    dismiss();
                } catch (Exception e) {
                    ToastUtil.toastShortMessage("保存失败");
                    e.printStackTrace();
                }
            }
        });
        qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu has one item, so which is 0 for any pick; returning true consumes the
                // long press.
                String[] items = new String[]{"保存图片"};
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setItems(items, (dialogInterface, which) -> {
                    if (which == 0) {
                        // 保存
                        Bitmap bp = ImageUtil.getViewBp(qrll);
                        boolean isSaved = ImageUtil.saveImageToGallery(getContext(), bp);
                        if (!isSaved) {
                            ToastUtil.toastShortMessage("保存失败");
                            return;
                        }
                        ToastUtil.toastShortMessage("保存成功");
                        // Closes the menu and then the QR dialog itself; on failure both stay
                        // open.
                        dialogInterface.dismiss();
                        dismiss();
                    }
                });
                alertDialog.show();
                return true;
            }
        });

    }
}
