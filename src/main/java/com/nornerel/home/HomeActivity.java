package com.nornerel.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.activity.BaseActivity;
import com.module.servant.R;
import com.nornerel.data.RetLogin;
import com.nornerel.utils.CacheUtils;
import com.nornerel.wallet.MyAccountActivity;

/**
 * 登录后的首页：显示当前用户，并进入各功能页面
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        RetLogin.LoginInfo loginInfo = CacheUtils.getLoginInfo();
        String name = TextUtils.isEmpty(loginInfo.getUserName()) ? loginInfo.getAccount() : loginInfo.getUserName();
        ((TextView) findViewById(R.id.tv_user_name)).setText(name);

        findViewById(R.id.btn_my_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MyAccountActivity.class));
            }
        });
    }
}
