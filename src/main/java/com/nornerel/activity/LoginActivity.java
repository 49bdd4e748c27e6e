/*
 * Checks the typed account and password, hands them to the LoginModel singleton and reacts to a
 * single status callback. On success it stores the credentials through Utils.savePassword and
 * opens HomeActivity. On failure it shows a toast chosen by the status code. The account field is
 * prefilled with the first entry from Utils.getPassword. Register and forgot-password both open
 * RegisterActivity, told apart by one boolean extra.
 */
package com.nornerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.test.module_commonconstrution.Base.activity.BaseActivity;
import com.excegroup.models.LoginModel;
import com.module.servant.R;
import com.nornerel.dialog.LoadingDialog;
import com.nornerel.home.HomeActivity;
import com.nornerel.utils.ActivityUtils;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.Utils;

/**
 * 登录：账号密码登录，成功后保存账号密码供下次自动登录；可进入注册和找回密码
 */
public class LoginActivity extends BaseActivity {
    /**
     * Codes from the status callback that get their own messages. Any other code falls through to
     * the server message, or to the network text when that message is empty.
     */
    private static final int CODE_USER_NOT_EXIST = 105;
    private static final int CODE_WRONG_PASSWORD = 106;

    private EditText mEtAccount;
    private EditText mEtPassword;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mLoadingDialog = new LoadingDialog(this, getString(R.string.login_logging));
        mEtAccount.setText(Utils.getPassword(this)[0]);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRegister(true);
            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRegister(false);
            }
        });
    }

    private void login() {
        // The account is trimmed, but the password is sent exactly as typed, spaces included.
        final String account = mEtAccount.getText().toString().trim();
        final String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ErrorUtils.showToastLong(this, R.string.info_account_none);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ErrorUtils.showToastLong(this, R.string.info_password_none);
            return;
        }
        mLoadingDialog.show();
        // The singleton's listener list is emptied first so that only this attempt's listener
        // hears the result, even after repeated taps.
        LoginModel.getInstance().clearLoginStatusChangedListener();
        LoginModel.getInstance().addLoginStatusChangedListener(new LoginModel.LoginStatusChangedListener() {
            @Override
            public void onLoginStatusChanged(int status, int code, String message) {
                mLoadingDialog.dismiss();
                // Removed after the first callback, so later status changes of the shared model no
                // longer reach this activity.
                LoginModel.getInstance().clearLoginStatusChangedListener();
                // An offline login counts as success too, so the credentials are saved and home
                // opens in that case as well.
                if (status == LoginModel.STATUS_LOGIN || status == LoginModel.STATUS_OFFLINE_LOGIN) {
                    Utils.savePassword(LoginActivity.this, account, password);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } else if (code == CODE_USER_NOT_EXIST) {
                    ErrorUtils.showToastLong(LoginActivity.this, R.string.error_user_not_exsit, String.valueOf(code));
                } else if (code == CODE_WRONG_PASSWORD) {
                    ErrorUtils.showToastLong(LoginActivity.this, R.string.error_password, String.valueOf(code));
                } else if (TextUtils.isEmpty(message)) {
                    ErrorUtils.showToastLong(LoginActivity.this, R.string.error_network);
                } else {
                    ErrorUtils.showToastLong(LoginActivity.this, message, String.valueOf(code));
                }
            }
        });
        // This must follow the listener registration above, or a status reported before any
        // listener exists would be lost.
        LoginModel.getInstance().login(account, password);
    }

    @Override
    public void onBackPressed() {
        // Back on the login screen leaves the whole app instead of returning to a page behind it.
        ActivityUtils.getInstance().exitApp();
    }

    /**
     * true opens RegisterActivity to create an account, false opens it to recover a password.
     */
    private void gotoRegister(boolean isRegister) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(IntentUtils.KEY_IS_REGISTER_ACCOUNT, isRegister);
        startActivity(intent);
    }
}
