/*
 * Shows a QR code built from a string passed in the launch intent, and encodes it off the main
 * thread. onCreate binds the views, sets up the title bar, then starts a worker thread that
 * encodes the string into mQrCode and sends message 1. The handler, created on the main thread
 * together with the activity, then puts that bitmap into the image view.
 */
package com.nornerel.wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.excegroup.qrcode.EncodingHandler;
import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.ScreenUtils;

public class ReceivingQRCodeActivity extends SwipeBackActivity {
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_payee_name)
    TextView tvPayeeName;
    @BindView(R.id.tv_payee_info)
    TextView tvPayeeInfo;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Written by the worker thread and read by the handler only after message 1 arrives.
     */
    private Bitmap mQrCode;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_qr_code);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
    }

    private void initData() {
        data = getIntent().getStringExtra(IntentUtils.KEY_QRCODE_MESSAGE);
        new Thread() {
            @Override
            public void run() {
                // The side length scales with screen density, so density 3.0 gives 3.0 × 180 = 540
                // px, cut to an int.
                mQrCode = EncodingHandler.createQRCode(data, (int) (ScreenUtils.getScreenDensity(ReceivingQRCodeActivity.this) * 180));
                mHandler.sendEmptyMessage(1);
            }
        }.start();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only message 1 updates the image, and returning false lets the Handler's own
            // handleMessage run too, which does nothing by default.
            if (msg.what == 1) {
                ivQrCode.setImageBitmap(mQrCode);
            }
            return false;
        }
    });

    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnBack = findViewById(R.id.btn_back);

        tvTitle.setText("收款码");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
