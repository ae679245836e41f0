/*
 * Shows title and content with confirm and cancel buttons and reports the choice to callback.
 * Whether the update is forced is decided from updateType each time the view is created.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.qcloud.tim.demo.R;

/**
 * The update dialog. updateType "2" is a forced update: no cancel button, not cancelable, and it
 * stays open after "update"; "1" may be cancelled.
 */
public class UpdateDiaLogFragment extends DialogFragment {
    private String updateType;
    private String title;
    private String content;
    private ConfrimCancleCallback callback;

    /**
     * The system recreates the dialog with this constructor. Every field is then null, so the
     * dialog is cancelable and the buttons only dismiss it.
     */
    public UpdateDiaLogFragment() {
    }

    public UpdateDiaLogFragment(String updateType, String title, String content, ConfrimCancleCallback callback) {
        this.updateType = updateType;
        this.title = title;
        this.content = content;
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // Only "2" forces the update; "1", null or any other value leaves it optional.
        boolean must = "2".equals(updateType);
        // When false, back and outside taps no longer close the dialog.
        setCancelable(!must);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        View cancel = view.findViewById(R.id.tv_cancel);
        cancel.setVisibility(must ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            // callback is null after the dialog is recreated, so both buttons check for it.
            if (callback != null) callback.cancle();
            dismiss();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (callback != null) callback.confirm();
            // A forced update keeps the dialog open after confirm, so the screen beneath stays
            // blocked.
            if (!must) dismiss();
        });
        return view;
    }
}
