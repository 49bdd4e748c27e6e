/*
 * Screen for entering an amount and an optional message before confirming. onCreate sets up the
 * title bar, finds the views and builds an InputMessageWindow, then wires the listeners. initView
 * must run before initListener because the listeners use those views and the popup. Tapping the
 * message label hides the keyboard and shows the popup at the bottom, the popup's OK result
 * replaces the label text and closes it, and the confirm button opens CollectMoneySuccessActivity.
 */
package com.nornerel.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;
import com.nornerel.utils.ScreenUtils;
import com.nornerel.wallet.popupwindow.InputMessageWindow;

/**
 * 设置金额
 */
public class SetMoneyNumberActivity extends SwipeBackActivity {

    private TextView mAddMessage;
    private TextView tvOk;
    private EditText mEtInputMoney;
    /**
     * Created once in initView and reused each time the message label is tapped.
     */
    private InputMessageWindow mInputMessageWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money_number);

        initTitleBar();
        initView();
        initListener();

    }

    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnBack = findViewById(R.id.btn_back);

        tvTitle.setText("设置金额");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mAddMessage = (TextView) findViewById(R.id.tv_add_message);
        mEtInputMoney = (EditText) findViewById(R.id.et_input_money);
        tvOk = (TextView) findViewById(R.id.tv_comfir);
        mInputMessageWindow = new InputMessageWindow(this);
    }

    private void initListener() {
        mAddMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the amount field's keyboard first so it does not stay up while the popup
                // shows at the bottom.
                ScreenUtils.hideInputMethod(mEtInputMoney);
                mInputMessageWindow.showAtBottom(SetMoneyNumberActivity.this);
            }
        });
        // The popup's OK calls this listener without a null check, so it must be set.
        mInputMessageWindow.setOnOkButtonClickListener(new InputMessageWindow.OnOkButtonClickListener() {
            @Override
            public void returnInputInfo(Editable text) {
                // The entered text replaces the label's text, and the popup is closed straight
                // after.
                mAddMessage.setText(text);
                mInputMessageWindow.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the success screen with a plain intent that carries no extras.
                Intent intent = new Intent(SetMoneyNumberActivity.this, CollectMoneySuccessActivity.class);
                startActivity(intent);
            }
        });
    }

}
