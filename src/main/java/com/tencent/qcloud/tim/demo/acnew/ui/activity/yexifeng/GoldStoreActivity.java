/*
 * Gold store screen with the user's avatar, name and balance above a two-tab pager of virtual and
 * physical goods. initData fills the header from UserInfo, builds the tabs and their GoldFragment
 * pages, then calls loadMore, which asks the shared GoldStoreViewModel for a page of goods and for
 * the user's assets. The goods reply is observed by the fragments, not here; this activity
 * observes only the assets reply, to show the balance. Back finishes the activity and the exchange
 * record view opens ExchangeRecordsActivity.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.GlideManager;
import com.tencent.qcloud.tim.demo.utils.Logger;
import com.tencent.qcloud.tuicore.been.UserInfo;

import java.util.Map;

public class GoldStoreActivity extends BaseActivity<GoldStoreViewModel> {

    @BindView(R.id.ic_header)
    ImageView mIvHead;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Page of goods to request; initData and refresh set it to 1 before calling loadMore.
     */
    private int mPageIndex;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_exchange_record)
    View mTvExchangeRecord;
    @BindView(R.id.gold_balance_view)
    TextView mGoldBalanceView;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_gold_store;
    }

    @Override
    public void initData() {
        mPageIndex = 1;
        UserInfo userInfo = UserInfo.getInstance();
        GlideManager.displayImage(mIvHead, userInfo.getAvatar());
        Glide.with(this)
                .asBitmap()
                .load(userInfo.getAvatar())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.e("failed::");
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    }
                });
        String nickname = userInfo.getNickname();
        // isEmpty is true for both null and an empty string, so the username is shown whenever no
        // nickname is set.
        if (TextUtils.isEmpty(nickname)) {
            mTvUserName.setText(userInfo.getUsername());
        } else {
            mTvUserName.setText(nickname);
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.virtual_product));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.physical_product));
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Page order matches tab order: in GoldFragment index 0 keeps virtual goods and index 1
        // physical ones, and both pages use this activity's view model.
        viewPagerAdapter.addFragment(GoldFragment.newInstance(0),getString(R.string.virtual_product));
        viewPagerAdapter.addFragment(GoldFragment.newInstance(1),getString(R.string.physical_product));
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps the selected tab and the pager's current page in step in both directions.
        mTabLayout.setupWithViewPager(viewPager);
        mTvExchangeRecord.setOnClickListener(v -> ExchangeRecordsActivity.start(v.getContext()));
        loadMore();
    }

    private void refresh() {
        mPageIndex = 1;
        loadMore();
    }

    private void loadMore() {
        // The tab fragments observe the goods only once the pager builds them: the key is made
        // first, so a reply that comes sooner is kept for them instead of being dropped.
        mViewModel.withMutable(Constant.KEY_RESULT, ShopGoodsList.class);
        // The goods reply lands on KEY_RESULT, where each GoldFragment filters it into its own
        // tab.
        getViewModel().requestShopGoodsList(mPageIndex);

        // Registered before queryAssetUser so the reply has a receiver; the reply map must hold a
        // Balance under the key "2", and its asset user's money becomes the balance text.
        mViewModel.observer(Constant.KEY_ASSETS_USER, Map.class, this, new Observer<Map>() {
            @Override
            public void onChanged(Map map) {
                Balance balance = (Balance) map.get("2");
                mGoldBalanceView.setText(String.valueOf(balance.getAssetUser().getMoney()));
            }
        });
        registerError(Constant.KEY_ERROR);
        mViewModel.queryAssetUser();
    }

    @Override
    public int getStatusColor() {
        return R.color.color7;
    }

    @OnClick({R.id.back})
    void onBindClick(View view) {
        // Only the back view is wired to this handler, by GoldStoreActivity_ViewBinding.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GoldStoreActivity.class);
        context.startActivity(intent);
    }
}
