/*
 * Shows how one personal-info entry is used. The entry is read from the static map
 * PersonalInfoListActivity.personInfoMap using the key passed in the launching intent, so that map
 * must already hold the key when start is called. The content appears either as text or as an
 * image. The page then shows either a scene description or a last-used time with a use count.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.PersonInfo;
import com.tencent.qcloud.tuicore.util.GlideUtil;

public class PersonalInfoActivity extends BaseAcActivity {

    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.contentView)
    TextView mContentView;
    @BindView(R.id.contentImgView)
    ImageView mContentImgView;
    @BindView(R.id.targetView)
    TextView mTargetView;
    @BindView(R.id.sceneLayout)
    LinearLayout mSceneLayout;
    @BindView(R.id.sceneView)
    TextView mSceneView;
    @BindView(R.id.userTimeLayout)
    LinearLayout mUserTimeLayout;
    @BindView(R.id.timeView)
    TextView mTimeView;
    @BindView(R.id.useTimeView)
    TextView mUseTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields only after the base class's onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void onInit() {
        String key = getIntent().getStringExtra("key");
        PersonInfo info = PersonalInfoListActivity.personInfoMap.get(key);
        mTitleView.setText(String.format("「%s」使用情况", info.getName()));
        // Content type 1 means plain text. Any other type passes the content to GlideUtil as an
        // image source, hides the text view and shows the image view in its place.
        if (info.getContentType() == 1) {
            mContentView.setText(info.getContent());
        } else {
            mContentView.setVisibility(View.GONE);
            mContentImgView.setVisibility(View.VISIBLE);
            GlideUtil.showCirAngleImage(info.getContent(), mContentImgView);
        }
        mTargetView.setText(info.getTarget());
        // A non-empty scene shows the scene row. Otherwise the usage row appears, with fallback
        // text when updateTime is empty and the count followed by 次, so 3 becomes "3次".
        if (!TextUtils.isEmpty(info.getScene())) {
            mSceneLayout.setVisibility(View.VISIBLE);
            mSceneView.setText(info.getScene());
        } else {
            mUserTimeLayout.setVisibility(View.VISIBLE);
            mTimeView.setText(TextUtils.isEmpty(info.getUpdateTime()) ? "暂未使用" : info.getUpdateTime());
            mUseTimeView.setText(info.getUseSceneTime() + "次");
        }
        setStateBgColor(R.color.theme_grey_bg, true);
    }

    /**
     * The key is what onInit later uses to look the entry up in personInfoMap.
     */
    public static void start(Context context, String key) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }
}
