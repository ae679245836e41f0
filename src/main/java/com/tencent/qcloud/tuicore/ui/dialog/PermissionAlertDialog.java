/*
 * Shows a centered, full-width dialog that lists one or more permission entries above a
 * description text and offers two buttons. The constructors only store the entries and text. Views
 * are looked up and filled in onCreate, which runs when the dialog is first shown. Each button
 * dismisses the dialog first and then reports the choice through the listener given to
 * setListener, if one is set.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tuicore.view.CommonButton;

import java.util.ArrayList;
import java.util.List;

public class PermissionAlertDialog extends Dialog {
    private RecyclerView recyclerView;
    private String description;
    private TextView mTvDescription;
    private CommonButton btnNo, btnOk;
    /**
     * Entries shown in the list; the single-entry constructor wraps its argument in a new
     * one-element list.
     */
    private List<PermissonAlert> permissonAlerts;

    public PermissionAlertDialog(@NonNull Context context, List<PermissonAlert> permissonAlerts, String description) {
        super(context);
        this.description = description;
        this.permissonAlerts = permissonAlerts;
    }

    public PermissionAlertDialog(@NonNull Context context, PermissonAlert permissonAlert, String description) {
        super(context);
        this.description = description;
        this.permissonAlerts = new ArrayList<>();
        this.permissonAlerts.add(permissonAlert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_permission_alert);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside taps do not close it, but the back key still cancels it by default, and then
        // neither listener method runs.
        setCanceledOnTouchOutside(false);
        //权限列表
        recyclerView = findViewById(R.id.list_permission);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is an empty anonymous subclass typed with PermissionAlertViewHolder and
        // PermissonAlert, and is given the stored list as built.
        EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter<PermissionAlertViewHolder, PermissonAlert>(permissonAlerts) {
        };
        recyclerView.setAdapter(adapter);
        // 绑定文字描述
        mTvDescription = findViewById(R.id.description);
        mTvDescription.setText(description);
        //设置无按钮
        btnNo = findViewById(R.id.btn_no);
        //设置有按钮
        btnOk = findViewById(R.id.btn_ok);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that opens another
                // dialog or a permission prompt does so after this one is closed.
                dismiss();
                if (listener != null) listener.onClickNo();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClickOk();
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set before or after show; with null, both
     * buttons only dismiss.
     */
    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    private OnListener listener;

    public interface OnListener {
        void onClickNo();

        void onClickOk();
    }
}
