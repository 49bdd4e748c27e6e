/*
 * Shows a confirm-or-cancel dialog for leaving the app and reports the choice through
 * OnExitClickListener. onCreate inflates the layout and wires both buttons. The title is copied
 * into its view by the show listener, so setTitle takes effect at the next show rather than
 * immediately. Each button notifies the listener first and then dismisses.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.module.servant.R;

/**
 * 退出应用弹出框
 */

public class ExitDialog extends Dialog {
    /**
     * Held until the show listener applies it; a null or empty value leaves the layout's own title
     * text in place.
     */
    private String title;
    private TextView tv_title;
    private Button btn_ok, btn_cancel;
    private OnExitClickListener mListener;

    public void setOnExitClickListener(OnExitClickListener listener) {
        mListener = listener;
    }

    public ExitDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        tv_title = findViewById(R.id.tv_input_title);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one both buttons only dismiss.
                if (mListener != null) {
                    mListener.onExitClick(false);
                }
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onExitClick(true);
                }
                dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Checked on every show, so a title set between two shows appears on the second
                // one.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setInfo(String str) {
    }

    public interface OnExitClickListener {
        /**
         * @param status true 退出应用，false 取消
         */
        void onExitClick(boolean status);
    }
}
