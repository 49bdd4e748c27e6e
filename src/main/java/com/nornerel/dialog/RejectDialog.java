/*
 * Asks for a free-text reason when failing a review, closing a ticket or suspending it, and
 * returns that reason through OnRejectClickListener. setType picks the mode, and on each show the
 * listener clears the field and sets the title, count limit and hint for that mode. Confirm
 * reports status 1 with the trimmed text, cancel reports status 0 with null, and both then
 * dismiss.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.view.LimitEditText;

/**
 * 工单流转审核、关闭工单输入理由弹出框
 */
public class RejectDialog extends Dialog {
    private Context mContext;
    private TextView tv_title;
    private LimitEditText et_reason;
    private Button btn_ok, btn_cancel;
    private int mType = 0;//0->审核不通过，1->关闭工单，2->工单挂起
    private OnRejectClickListener mListener;

    public RejectDialog(Context context) {
        super(context, R.style.rejectDialogStyle);
        // Kept beside the Dialog's own context reference.
        mContext = context;
    }

    private RejectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnRejectClickListener(OnRejectClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reject);
        tv_title = findViewById(R.id.tv_reject_title);
        et_reason = findViewById(R.id.et_reject_reason);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRejectClick(0, null);
                }
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Trimmed, so a reason of only spaces arrives as an empty string rather than
                    // null.
                    mListener.onRejectClick(1, et_reason.getText().toString().trim());
                }
                dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Cleared on every show, so a reason typed before an earlier dismiss does not
                // carry into the next use.
                et_reason.setText("");
                // Types 0 and 1 differ only in title, sharing a limit of 500 and the same hint;
                // type 2 uses 200 and its own hint. Any other value changes nothing, leaving what
                // onCreate or the previous show set.
                if (mType == 0) {
                    tv_title.setText(R.string.ticket_reject_reason);
                    et_reason.setCountLimit(500);
                    et_reason.setHint(R.string.ticket_reject_reason_hint);
                } else if (mType == 1) {
                    tv_title.setText(R.string.ticket_close_reason);
                    et_reason.setCountLimit(500);
                    et_reason.setHint(R.string.ticket_reject_reason_hint);
                } else if (mType == 2) {
                    tv_title.setText(R.string.ticket_pause_reason);
                    et_reason.setCountLimit(200);
                    et_reason.setHint(R.string.ticket_pause_reason_hint);
                }
            }
        });
        // These defaults run once at creation, before the first show; the show listener overrides
        // the limit and hint for each mode, while the 4 to 10 line range set here stays.
        et_reason.setCountLimit(500);
        et_reason.setHint(R.string.ticket_reject_reason_hint);
        et_reason.setMinLines(4);
        et_reason.setMaxLines(10);
    }

    /**
     * Read only when the dialog is shown, so calling it while the dialog is open has no visible
     * effect until the next show.
     */
    public void setType(int type) {
        mType = type;
    }

    public interface OnRejectClickListener {
        /**
         * @param status 0->取消，1->确定
         * @param reason 内容
         */
        void onRejectClick(int status, String reason);
    }
}
