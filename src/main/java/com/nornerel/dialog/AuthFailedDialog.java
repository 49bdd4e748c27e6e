/*
 * Shows a two-button notice with a message, and reports which button was tapped through
 * OnAuthFailedClickListener. The message text is copied into the view only once, in onCreate.
 */
package com.nornerel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.module.servant.R;

public class AuthFailedDialog extends Dialog{
    
    private TextView tv_cancel;
    private TextView tv_ok;
    private TextView tv_info;
    
    private OnAuthFailedClickListener mListener;
    
    private String mInfo;
    
    /**
     * @ClassName: OnAuthFailedClickListener
     */
    public interface OnAuthFailedClickListener {
    
        /**
         * @Description: 按钮的点击事件
         * @return void 返回类型
         */
        void onAuthFailedClick(boolean ok);
    
    }
    
    /**
     * The listener is checked for null at click time, so it may be set at any point before a tap.
     */
    public void setOnAuthFailedClickListener(OnAuthFailedClickListener listener){
        this.mListener = listener;
    }

    public AuthFailedDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private AuthFailedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_failed);
        
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_info = (TextView) findViewById(R.id.tv_info);
        
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss here, the reverse of the order used in
                // ConfirmDialog and DoubleButtonDialog.
                if(mListener != null){
                    mListener.onAuthFailedClick(false);
                }
                dismiss();
            }
        });
        
        tv_ok.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onAuthFailedClick(true);
                }
                dismiss();
            }
        });
        
        // Runs only during creation, that is, on the first show. setInfo must therefore be called
        // before the first show; later calls do not update the displayed text.
        tv_info.setText(mInfo);

    }
    
    public void setInfo(String info){
        this.mInfo = info;
    }

}
