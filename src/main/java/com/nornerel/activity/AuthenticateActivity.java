/*
 * Screen that hosts AuthenticateFragment in R.id.fl_content under a fixed title and a back button
 * that closes it. The launching intent's extras are handed to the fragment unchanged as its
 * arguments.
 */
package com.nornerel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.activity.BaseMethodActivity;
import com.module.servant.R;
import com.nornerel.fragment.AuthenticateFragment;

/**
 * 身份认证页：承载 AuthenticateFragment，启动时的 extras（续租的 key_renewal_boolean_bundle、
 * key_renewal_area_list_info）作为 fragment 的参数；认证结果由 fragment 设置后关闭本页。
 */
public class AuthenticateActivity extends BaseMethodActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnLeft = (Button) findViewById(R.id.btn_back);
        tvTitle.setText("身份认证");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 重建时 fragment 由系统恢复
        if (savedInstanceState == null) {
            // The fragment is added only on first creation; otherwise a second copy would sit on
            // top of the restored one.
            AuthenticateFragment fragment = new AuthenticateFragment();
            // getExtras may be null when the activity was started without extras; the fragment
            // then has no arguments.
            fragment.setArguments(getIntent().getExtras());
            addFragment(R.id.fl_content, fragment);
        }
    }
}
