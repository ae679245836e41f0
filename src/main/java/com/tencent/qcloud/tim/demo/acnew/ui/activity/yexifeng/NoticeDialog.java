/*
 * Shows a notice's title and HTML-formatted content in a full-screen dialog whose single button
 * closes it.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.app.Activity;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.NoticeBeen;

public class NoticeDialog extends FullScreenDialog {

    @BindView(R.id.contentView)
    TextView contentView;
    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.button)
    Button button;


    public NoticeDialog(Activity activity, NoticeBeen notice) {
        super(activity, R.layout.dialog_notice);
        // Uses the @BindView fields right after super, so the FullScreenDialog constructor must
        // already have bound them.
        titleView.setText(notice.getTitle());
        // The content is parsed as HTML markup, so tags are rendered as text styling rather than
        // shown as literal text.
        contentView.setText(Html.fromHtml(notice.getContent()));
        button.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected int getCancelViewId() {
        return 0;
    }

    @Override
    protected int getOkViewId() {
        return 0;
    }

}
