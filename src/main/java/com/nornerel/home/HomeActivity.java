package com.nornerel.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.activity.BaseActivity;
import com.module.servant.R;
import com.nornerel.data.ConfigUtilsBean;
import com.nornerel.data.RetLogin;
import com.nornerel.utils.CacheUtils;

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

        findViewById(R.id.btn_passcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_passcode, ConfigUtilsBean.getPasscodeFragment()).commit();
            }
        });
    }
}
