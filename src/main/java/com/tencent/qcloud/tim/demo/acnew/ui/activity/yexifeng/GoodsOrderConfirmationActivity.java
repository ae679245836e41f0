/*
 * Shows a confirmation screen for redeeming one Goods item, which arrives as a serializable extra
 * under "data". initView reads the item, shows recipient fields for physical goods or a
 * recharge-account field for virtual goods, fills in the name, price and image, and registers
 * three view-model observers. Tapping exchange validates the visible fields and calls postCanBuy.
 * When KEY_CANBUY fires, the purchase is sent either at once or after an SMS code is entered.
 * KEY_EXCHANGE_RESULT finishes the screen and KEY_ERROR shows a toast. A loading indicator is
 * shown before each request and dismissed by whichever observer answers.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.GlideManager;

/**
 * 预兑换信息确认
 */
public class GoodsOrderConfirmationActivity extends CenterToolBarActivity<GoldStoreViewModel> {

    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;
    @BindView(R.id.tv_product_gold)
    TextView mTvProductGold;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderAmount;

    @BindView(R.id.iv_icon)
    ShapeableImageView mIvIcon;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.layout_recharge)
    LinearLayout mLayoutRecharge;
    @BindView(R.id.layout_recipient)
    ConstraintLayout mLayoutRecipient;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.exchange)
    TextView mExchange;
    @BindView(R.id.et_recharge_account)
    EditText mEtRechargeAccount;
    @BindView(R.id.recharge_alert)
    View mViewRechargeAlert;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;

    /**
     * Set once in initView from the intent extra; every later step reads it.
     */
    private Goods goods;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_confirmation;
    }

    @Override
    public int getStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void initView() {
        setTitle(R.string.order_confirmation);

        // Requires a Goods extra under "data", as start() puts it. If the extra is missing, goods
        // is null and the next line throws.
        goods = (Goods) getIntent().getSerializableExtra("data");

        // For an item that is neither physical nor virtual, no section is revealed and the
        // exchange button keeps its layout visibility.
        if (goods.isPhysicalType()) {
            mLayoutRecipient.setVisibility(View.VISIBLE);
            mExchange.setVisibility(View.VISIBLE);
        } else if (goods.isVirtualType()) {
            mLayoutRecharge.setVisibility(View.VISIBLE);
            mViewRechargeAlert.setVisibility(View.VISIBLE);
            // The remark serves twice: as this hint, and as the toast in exchange() when the
            // account field is empty.
            mEtRechargeAccount.setHint(goods.getRemark());
            mExchange.setVisibility(View.VISIBLE);
        }
        mTvProductName.setText(goods.getName());
        // Reads the first entry of the first inner list, so the money list and its first inner
        // list must both be non-empty.
        mTvProductGold.setText(goods.getMoneyList().get(0).get(0).getValueStr());

        mTvOrderAmount.setText(getString(R.string.gold_amount, goods.getMoneyList().get(0).get(0).getValueStr()));
        GlideManager.displayImage(mIvIcon, goods.getImage());

        // Each observer is bound to this activity's lifecycle and dismisses the loading indicator
        // shown before the request.
        mViewModel.observer(Constant.KEY_ERROR, String.class, this, s -> {
            dismissLoading();
            toast(s);
        });

        mViewModel.observer(Constant.KEY_EXCHANGE_RESULT, Boolean.class, this, b -> {
            dismissLoading();
            toast(R.string.exchange_success);
            finish();
        });

        // Fires after postCanBuy succeeds. The string it carries is not used; only the goods type
        // decides the next step.
        mViewModel.observer(Constant.KEY_CANBUY, String.class, this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                dismissLoading();
                // Goods of type 3 or 1 need an SMS code before postBuyGoods; every other type buys
                // at once.
                if (goods.getType() == 3 || goods.getType() == 1) {
                    // 需要短信验证码确认
                    SendSmscodeDialog dialog = new SendSmscodeDialog(GoodsOrderConfirmationActivity.this);
                    dialog.getSendCodeView().setOnClickListener(view -> {
                        // Each tap restarts the countdown from 60 and asks the view model to send
                        // a code.
                        dialog.getSendCodeView().startCountdown(60);
                        mViewModel.postSmscodeGoods();
                    });

                    dialog.getSure().setOnClickListener(view -> {
                        String code = dialog.getValidCodeView().getText().toString();
                        // An empty code keeps the dialog open and sends nothing.
                        if (TextUtils.isEmpty(code)) {
                            toast(R.string.input_valid_code_hint);
                            return;
                        }
                        showLoading();
                        // The quantity is 1, the same as in postCanBuy. All four text fields are
                        // sent whatever the goods type, so the fields that stay hidden go out with
                        // whatever text they hold.
                        mViewModel.postBuyGoods(goods, 1, mEtRechargeAccount.getText().toString(),
                                mEtName.getText().toString(),
                                mEtTel.getText().toString(),
                                mEtAddress.getText().toString(),
                                code);
                        // The dialog closes right after sending; the outcome arrives through
                        // KEY_EXCHANGE_RESULT or KEY_ERROR.
                        dialog.dismiss();
                    });

                    dialog.show();
                } else {
                    showLoading();
                    // Same call as the SMS path, but with an empty code.
                    mViewModel.postBuyGoods(goods, 1, mEtRechargeAccount.getText().toString(),
                            mEtName.getText().toString(),
                            mEtTel.getText().toString(),
                            mEtAddress.getText().toString(), "");
                }
            }
        });
        mExchange.setOnClickListener(view -> exchange());
    }

    /**
     * Physical goods need name, phone and address, checked in that order, and only the first empty
     * one is toasted. Virtual goods need the recharge account. Any other type goes straight to
     * postCanBuy.
     */
    private void exchange() {
        if (goods.isPhysicalType()) {
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                toast(R.string.recipient_name_hint);
                return;
            }

            if (TextUtils.isEmpty(mEtTel.getText().toString())) {
                toast(R.string.recipient_tel_hint);
                return;
            }

            if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
                toast(R.string.recipient_address_hint);
                return;
            }
        } else if (goods.isVirtualType()) {
            if (TextUtils.isEmpty(mEtRechargeAccount.getText().toString())) {
                toast(goods.getRemark());
                return;
            }
        }
        showLoading();
        mViewModel.postCanBuy(goods, 1);
    }

    @Override
    public void initData() {

    }

    /**
     * Packs the goods under the "data" key that initView reads back.
     */
    public static void start(Context context, Goods data) {
        Intent starter = new Intent(context, GoodsOrderConfirmationActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }
}
