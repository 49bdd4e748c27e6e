/*
 * Explains which runtime permissions the app still needs and asks the user to continue or stop.
 * setItemVisibility records one flag each for location, storage and phone state, and on show a
 * true flag hides that row while false shows it, so call it before show. initView must run before
 * initEvent and the show listener because both use the views it looks up. Each button dismisses
 * first and then reports true or false to OnConfirmClickListener.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.module.servant.R;

/**
 * 应用权限说明弹出框
 */

public class PermissionPromptDialog extends Dialog {
    private Button btnCancel, btnOK;
    /**
     * All default to false, so every row is visible if setItemVisibility is never called.
     */
    private boolean locationPermission, storagePermission, phonePermission;
    private LinearLayout ll_location, ll_storage, ll_phone_state;
    private OnConfirmClickListener mListener;

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public PermissionPromptDialog(@NonNull Context context) {
        super(context, R.style.inputDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_prompt);
        initView();
        initEvent();
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ll_location.setVisibility(locationPermission ? View.GONE : View.VISIBLE);
                ll_storage.setVisibility(storagePermission ? View.GONE : View.VISIBLE);
                ll_phone_state.setVisibility(phonePermission ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initView() {
        TextView tv = findViewById(R.id.tv_confirm_title);
        // Fake bold makes the paint draw the title bold without needing a bold typeface.
        tv.getPaint().setFakeBoldText(true);
        btnCancel = findViewById(R.id.tv_confirm_cancel);
        btnOK = findViewById(R.id.tv_confirm_ok);
        ll_location = findViewById(R.id.ll_location);
        ll_storage = findViewById(R.id.ll_storage);
        ll_phone_state = findViewById(R.id.ll_phone_state);
    }

    private void initEvent() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before notifying means a listener that calls show() again is not
                // undone by a later dismiss.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(false);
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(true);
                }
            }
        });
    }

    public void setItemVisibility(boolean location, boolean storage, boolean phone) {
        locationPermission = location;
        storagePermission = storage;
        phonePermission = phone;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(boolean status);
    }
}
