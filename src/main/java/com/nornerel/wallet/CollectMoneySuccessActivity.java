/*
 * Shows the payment-received result screen under a fixed title, where the back button and the
 * tv_finish text both close it through one shared listener, returning to whatever screen started
 * it.
 */
package com.nornerel.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;

/**
 * 收款成功
 */
public class CollectMoneySuccessActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_money_success);

        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnBack = findViewById(R.id.btn_back);
        tvTitle.setText("收款");
        // One listener serves both controls, so leaving by either path behaves the same.
        View.OnClickListener finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        btnBack.setOnClickListener(finishListener);
        findViewById(R.id.tv_finish).setOnClickListener(finishListener);
    }
}
