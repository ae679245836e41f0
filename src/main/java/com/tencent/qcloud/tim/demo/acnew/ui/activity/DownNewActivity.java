/*
 * Download page: it shows the app download link from the static MainAcActivity.downUrl as text and
 * as a QR code. The user can copy the link or save the QR image to the gallery. The QR bitmap is
 * built once, after the first layout, when qrView's width is known; it is built on an IO thread
 * and set on the main thread. The page closes itself whenever it is stopped.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.QRCodeUtils;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DownNewActivity extends BaseAcActivity {
    /**
     * These views are found in initContentView and stay null until it has run.
     */
    ImageView qrView, backView;
    TextView downloadUrl;

    int width = 700;
    int height = 700;
    int margin = 1;

    @Override
    protected void onInit() {

    }

    @Override
    protected void initContentView() {
        // The findViewById calls below must follow setContentView, or they return null.
        setContentView(R.layout.ac_down_new_1);
        qrView = this.findViewById(R.id.qrView);
        backView = this.findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloadUrl = this.findViewById(R.id.downloadUrl);
        downloadUrl.setText(MainAcActivity.downUrl);
        // Waits for layout, because qrView.getWidth() returns 0 until the view has been measured
        // and laid out.
        qrView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // The emitted value is ignored; it only starts the chain so that map runs
                        // on the IO scheduler.
                        Observable.just("").map(new Function<String, Bitmap>() {
                                    @Override
                                    public Bitmap apply(String s) {
                                        // Passes the view's measured width as the size argument,
                                        // so a 600 px wide view gets a 600-sized QR code.
                                        return QRCodeUtils.createQRCodeBitmap(MainAcActivity.downUrl, qrView.getWidth());
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) throws Throwable {
                                        // Runs on the main thread because of observeOn, so
                                        // touching the view here is allowed.
                                        qrView.setImageBitmap(bitmap);
                                    }
                                });
                        // Removing the listener on its first callback means the QR code is built
                        // once rather than on every layout pass.
                        qrView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });

    }

    @OnClick({R.id.down_new})
    public void onClick(View v) {
        //复制
        if (v.getId() == R.id.down_new) {
            // Copies the link through StringUtils.copy; the toast always reports success
            // afterwards.
            StringUtils.copy(MainAcActivity.downUrl, DownNewActivity.this);
            ToastUtil.toastShortMessage("复制成功");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop closes the page whenever it leaves the screen, so returning to the
        // app shows the previous screen.
        finish();
    }

    /**
     * Captures qrView's current drawing with getViewBp and saves it; both a false return and any
     * exception show "保存失败".
     */
    public void onSaveClicked(View view){
        try {
            boolean saved = ImageUtil.saveImageToGallery(this,ImageUtil.getViewBp(qrView));
            if (!saved){
                ToastUtil.toastShortMessage("保存失败");
            }else{
                ToastUtil.toastShortMessage("保存成功");
            }
        }catch (Exception e){
            ToastUtil.toastShortMessage("保存失败");
            e.printStackTrace();
        }
    }

}
