/*
 * Announces a new app version with its release notes and asks whether to upgrade. setType and
 * setInfo store the mode, the version and the notes, and the show listener applies them, so they
 * can change between shows. Each button dismisses first and then reports true for upgrade or false
 * for cancel to OnVersionUpdateClickListener.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 版本更新弹出框
 */

public class UpdateDialog extends Dialog {
    private TextView tv_info, tv_version, tv_ok, tv_cancel;
    /**
     * Only 1 hides cancel; 0 or any other value gives the optional mode with cancel shown.
     */
    private int mType;
    private String mVersion;
    private String mInfo;
    private OnVersionUpdateClickListener mListener;

    public void setOnVersionUpdateClickListener(OnVersionUpdateClickListener listener) {
        mListener = listener;
    }

    public UpdateDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_info = findViewById(R.id.tv_info);
        tv_version = findViewById(R.id.tv_version);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With type 1 this button is hidden, so a false report only arrives in the
                // optional mode.
                if (mListener != null) {
                    mListener.onVersionUpdateClick(false);
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onVersionUpdateClick(true);
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Type 1 (forced) hides cancel, leaving upgrade as the only way out; type 0 (optional)
                // shows cancel. Outside touches never close the dialog in either case.
                if (mType == 1) {
                    setCanceledOnTouchOutside(false);
                    tv_cancel.setVisibility(View.GONE);
                } else {
                    setCanceledOnTouchOutside(false);
                    tv_cancel.setVisibility(View.VISIBLE);
                }
                // Values are joined by string concatenation, so an unset version or notes shows as
                // the text "null"; call setInfo before show.
                tv_version.setText("最新版本：" + mVersion);
                tv_info.setText("更新内容" + "\n" + mInfo);
            }
        });
        // Blocks back-key cancel for every type, so the two text buttons are the only way to close
        // the dialog.
        setCancelable(false);
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Both values are read together on the next show; passing only new notes still requires the
     * version again.
     */
    public void setInfo(String version, String info) {
        mVersion = version;
        mInfo = info;
    }

    public interface OnVersionUpdateClickListener {
        /**
         * @param status true->升级，false->取消
         */
        void onVersionUpdateClick(boolean status);
    }
}
