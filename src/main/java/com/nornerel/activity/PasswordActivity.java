/*
 * Sets the password for an account handed over by the previous screen. The REGISTER extra picks
 * between creating the account and changing its password; ACCOUNT and TYPE give the account and
 * its type. commit checks both fields, then posts the MD5 digest of the password to the URL that
 * RegisterPresent gives for that mode. On code 000 the page returns to LoginActivity and clears
 * the screens above it; other codes map to toasts.
 */
package com.nornerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.data.RetRegistger;
import com.nornerel.dialog.LoadingDialog;
import com.nornerel.http.callback.RegisterCallback;
import com.nornerel.http.present.RegisterPresent;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.MD5;
import com.nornerel.utils.Utils;

/**
 * 设置密码：注册时设置新账号的密码，找回密码时修改密码；成功后回到登录页
 */
public class PasswordActivity extends SwipeBackActivity {
    private boolean isRegister;
    private String mAccount;
    private String mAccountType;

    private EditText mEtPassword;
    private EditText mEtPasswordConfirm;
    private LoadingDialog mLoadingDialog;
    private RegisterPresent mRegisterPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        Intent intent = getIntent();
        // Defaults to true, so without the extra the page behaves as registration.
        isRegister = intent.getBooleanExtra("REGISTER", true);
        mAccount = intent.getStringExtra("ACCOUNT");
        mAccountType = intent.getStringExtra("TYPE");
        mRegisterPresent = new RegisterPresent();
        mLoadingDialog = new LoadingDialog(this);

        ((TextView) findViewById(R.id.tv_title)).setText(isRegister ? R.string.register_title : R.string.password_getpwd);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm);
        ((Button) findViewById(R.id.btn_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // Not trimmed: spaces count, and the confirmation must match character for character.
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ErrorUtils.showToastLong(this, R.string.info_password_none);
            return;
        }
        if (!password.equals(mEtPasswordConfirm.getText().toString())) {
            ErrorUtils.showToastLong(this, R.string.info_password_not_same);
            return;
        }
        mLoadingDialog.show();
        // getUrl receives !isRegister, so it gets false for registration and true for password
        // recovery. The params pass the account type, then the account twice, and only the MD5
        // digest of the password leaves the device.
        OkGo.<RetRegistger>post(mRegisterPresent.getUrl(!isRegister)).tag(this)
                .params(mRegisterPresent.setParams(mAccountType, mAccount, mAccount, MD5.getMD5(password)))
                .execute(new RegisterCallback(this) {
                    @Override
                    public void onSuccess(Response<RetRegistger> response) {
                        super.onSuccess(response);
                        mLoadingDialog.dismiss();
                        RetRegistger ret = response.body();
                        // Constant-first equals, so a null code does not throw in these
                        // comparisons.
                        if ("000".equals(ret.getCode())) {
                            Toast.makeText(PasswordActivity.this, isRegister ? R.string.register_success : R.string.password_update_success, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PasswordActivity.this, LoginActivity.class);
                            // CLEAR_TOP with NEW_TASK removes the screens stacked above an
                            // existing LoginActivity, so back from login does not lead here again.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else if ("101".equals(ret.getCode())) {
                            ErrorUtils.showToastLong(PasswordActivity.this, R.string.error_user_exsit, ret.getCode());
                        } else if ("105".equals(ret.getCode())) {
                            ErrorUtils.showToastLong(PasswordActivity.this, R.string.error_user_not_exsit, ret.getCode());
                        } else if (Utils.checkVersionUpdate(PasswordActivity.this, ret) || "10000".equals(ret.getCode())) {
                            // 版本更新与登录失效已处理
                        } else {
                            // Any other code: generic failure toast with the code.
                            ErrorUtils.showToastLong(PasswordActivity.this, R.string.error_failed, ret.getCode());
                        }
                    }

                    @Override
                    public void onError(Response<RetRegistger> response) {
                        super.onError(response);
                        mLoadingDialog.dismiss();
                        // The dialog is dismissed on both the success and error paths, so the page
                        // can be used again.
                        ErrorUtils.showToastLong(PasswordActivity.this, R.string.error_network);
                    }
                });
    }
}
