/*
 * Drives a two-step phone check shared by sign-up and password reset: the user enters an
 * 11-character account, requests a code, then submits the code, and a server reply of "000" opens
 * PasswordActivity. Text watchers keep the mFlag pair in step with the two input fields and enable
 * the two buttons. isGetAuth and the 180-second timer keep the code button locked after a
 * successful send. In sign-up mode it also shows the clickable agreement text and, once location
 * permission is held, uploads the device position. The callbacks of each request dismiss the
 * shared loading dialog.
 */
package com.nornerel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.data.RetBase;
import com.nornerel.dialog.LoadingDialog;
import com.nornerel.http.callback.CommonCallback;
import com.nornerel.http.present.GetAuthPresent;
import com.nornerel.http.present.UploadLocationPresent;
import com.nornerel.http.present.VerifyAuthPresent;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.LocationUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.utils.Utils;
import com.nornerel.utils.ViewUtil;

/**
 * 注册界面 和 忘记密码界面
 * 通过isRegister判断，是注册界面(true)还是忘记密码界面(false)
 */
public class RegisterActivity extends SwipeBackActivity {

    private Button btn_getauth;
    private Button btn_next;

    private EditText et_account;
    private EditText et_auth;

    /**
     * Readiness of the two input fields: index 0 is the account field, set only for exactly 11
     * trimmed characters, and index 1 is the code field, set when not blank; both must be true for
     * btn_next to enable.
     */
    private boolean[] mFlag = new boolean[] {false, false};

    private LoadingDialog mLoadingDialog;

    private boolean isRegister; // 判断是注册界面(true)还是忘记密码界面(false)

    private VerifyAuthPresent mVerifyAuthPresent;
    private GetAuthPresent mGetAuthPresent;

    private String mAccount;
    private String mAccountType;
    private String mAuthCode;

    private UploadLocationPresent mUploadLocationPresent;

    /**
     * True from a successful code send until the countdown ends; while it is true, checkGetAuth
     * keeps btn_getauth disabled even if the account is edited.
     */
    private boolean isGetAuth;

    private TextView tvAgreement;

    /**
     * Counts down 180000 ms in 1000 ms steps and shows whole seconds left; for example, 179400 ms
     * left shows 179 followed by the wait text. It starts only after the server accepts a code
     * send and is cancelled in onDestroy.
     */
    private CountDownTimer mTimer = new CountDownTimer(180000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btn_getauth.setEnabled(false);
            btn_getauth.setText((millisUntilFinished / 1000) + getResources().getString(R.string.register_getauth_wait)); // 获取授权码（重新获取）
        }

        @Override
        public void onFinish() {
            // Clearing the lock lets a new code be requested; the button is enabled directly here
            // rather than through checkGetAuth.
            isGetAuth = false;
            btn_getauth.setEnabled(true);
            btn_getauth.setText(getResources().getString(R.string.register_getauth)); //获取授权码
        }
    };

    private static final int REQUEST_PERMISSION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        Intent lIntent = getIntent();
        // Falls back to sign-up mode when the extra is missing.
        isRegister = lIntent.getBooleanExtra(IntentUtils.KEY_IS_REGISTER_ACCOUNT, true);

        initTitleBar();

        init();

        initEvent();

        setTextViewPartClick();

        // Location is collected only in sign-up mode. Below API 23 permissions are granted at
        // install, so the runtime request is skipped and location starts directly.
        if (isRegister) {
            // 动态权限请求
            boolean hasPermission = (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
                requestPermission();
            } else {
                startLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update this activity's button after it is
        // destroyed.
        mTimer.cancel();
    }

    private void setTextViewPartClick() {
        tvAgreement.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮蓝色背景
        // The spans use fixed character offsets into the layout's agreement text: [10,21) opens
        // AgreementActivity and [22,30) opens PrivacyAgreementActivity. They are applied only when
        // the text has at least 30 characters, so a shorter string is shown without links instead
        // of making setSpan fail on out-of-range offsets.
        SpannableStringBuilder ss = new SpannableStringBuilder(tvAgreement.getText().toString());

        //打开隐私协议界面
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, PrivacyAgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);  //去掉下划线
                ds.setColor(getResources().getColor(R.color.theme_yellow)); //设置文字颜色
            }
        };

        //打开用户协议界面
        ClickableSpan agreementClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);  //去掉下划线
                ds.setColor(getResources().getColor(R.color.theme_yellow)); //设置文字颜色
            }
        };

        //判断可点击文字部分内容是否填写正确
        if (tvAgreement.getText().toString().length() >= 30) {
            //设置事件
            ss.setSpan(agreementClickSpan, 10, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //左闭右开
            ss.setSpan(privacyClickSpan, 22, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans would be
        // drawn but would not respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(ss);

    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Only a single granted result starts location; a denial or an empty result shows
                // a toast, and no position is uploaded.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    Toast.makeText(this, "\u83b7\u53d6\u5b9a\u4f4d\u6743\u9650\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnLeft = (Button) findViewById(R.id.btn_back);

        if (isRegister) {
            tvTitle.setText(getResources().getString(R.string.register_title)); //注册
        } else {
            tvTitle.setText(getResources().getString(R.string.password_getpwd)); //忘记密码
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {

        btn_getauth = (Button) findViewById(R.id.btn_getauth);
        btn_next = (Button) findViewById(R.id.btn_next);

        et_account = (EditText) findViewById(R.id.et_account);
        et_auth = (EditText) findViewById(R.id.et_authcode);

        tvAgreement = (TextView) findViewById(R.id.tv_agreement);

        // The agreement text is made visible only in sign-up mode; otherwise it keeps the
        // visibility the layout defines.
        if (isRegister) {
            ViewUtil.visiable(tvAgreement);
        }

        mUploadLocationPresent = new UploadLocationPresent();

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        isGetAuth = false;

        // Both buttons start disabled, and the text watchers enable them as the fields become
        // valid.
        btn_getauth.setEnabled(false);
        btn_next.setEnabled(false);

        mVerifyAuthPresent = new VerifyAuthPresent();
        mGetAuthPresent = new GetAuthPresent();
    }

    private void initEvent() {
        // Indices 0 and 1 tie each watcher to its slot in mFlag.
        et_account.addTextChangedListener(new MyTextWatcher(0));
        et_auth.addTextChangedListener(new MyTextWatcher(1));

        btn_getauth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取授权码
                if (getAccount()) {
                    // The button stays disabled while the request runs; the callbacks re-enable it
                    // unless the send succeeds.
                    mLoadingDialog.show();
                    btn_getauth.setEnabled(false);
                    getAuthRequest();
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 校验授权码
                if (getAccount()) {
                    // getAccount runs first and refreshes mAccount, so verification uses the
                    // account currently in the field, which may differ from the one the code was
                    // sent to.
                    if (getAuthCode()) {
                        mLoadingDialog.show();
                        verifyAuthRequest();
                    }
                }
            }
        });
    }

    /**
     * 校验验证码 POST
     */
    private void verifyAuthRequest() {
        // Sends mAccount and mAuthCode, so getAccount and getAuthCode must have succeeded first.
        // Replies other than the listed codes are passed to checkVersionUpdate, then compared with
        // "10000", and otherwise shown as a generic verification toast.
        OkGo.<RetBase>post(mVerifyAuthPresent.getUrl())
                .tag(this)
                .params(mVerifyAuthPresent.setParams(mAccount, mAuthCode))
                .execute(new CommonCallback(this) {

                    @Override
                    public void onSuccess(Response<RetBase> response) {
                        super.onSuccess(response);

                        mLoadingDialog.dismiss();

                        RetBase ret = response.body();

                        if (ret.getCode().equals("000")) {  //恭喜，请执行下一步骤
                            gotoPasswordPage();     //设置密码界面

                        } else if (ret.getCode().equals("112")) {   //授权码错误
                            ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_code_error, ret.getCode());
                        } else if (ret.getCode().equals("113")) {   //授权码已过期
                            ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_code_timeout, ret.getCode());
                        } else if (Utils.checkVersionUpdate(RegisterActivity.this, ret)) {

                        } else if ("10000".equals(ret.getCode())) {

                        } else {  //验证失败
                            ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_verify_auth, ret.getCode());
                        }
                    }

                    @Override
                    public void onError(Response<RetBase> response) {
                        super.onError(response);
                        mLoadingDialog.dismiss();

                        // On a network or parse failure the dialog closes and a generic message
                        // appears; the user can press next again.
                        ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_failed, null);
                    }
                });
    }

    private void getAuthRequest() {
        // getUrl receives true in password-reset mode, so GetAuthPresent picks the endpoint by
        // mode.
        OkGo.<RetBase>post(mGetAuthPresent.getUrl(!isRegister))
                .tag(this)
                .params(mGetAuthPresent.setParams(mAccount, mAccountType))
                .execute(new CommonCallback(this) {
                    @Override
                    public void onSuccess(Response<RetBase> response) {
                        super.onSuccess(response);

                        mLoadingDialog.dismiss();

                        // The button is re-enabled first so that every non-success branch leaves
                        // it usable; the success branch disables it again right after starting the
                        // timer.
                        btn_getauth.setEnabled(true);
                        RetBase ret = response.body();

                        if (ret.getCode().equals("000")) {
                            ErrorUtils.showToastLong(RegisterActivity.this, R.string.register_send_code_ok, null);
                            //启动倒计时
                            mTimer.start();
                            btn_getauth.setEnabled(false);
                            // Keeps checkGetAuth from enabling the button until the timer's
                            // onFinish clears the flag.
                            isGetAuth = true;
                        } else if (ret.getCode().equals("101")) {
                            ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_user_exsit, ret.getCode());
                        } else if (ret.getCode().equals("105")) {
                            ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_user_not_exsit, ret.getCode());
                        } else if (Utils.checkVersionUpdate(RegisterActivity.this, ret)) {

                        } else if ("10000".equals(ret.getCode())) {

                        } else {
                            ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_get_auth, ret.getCode());
                        }
                    }

                    @Override
                    public void onError(Response<RetBase> response) {
                        super.onError(response);
                        mLoadingDialog.dismiss();
                        btn_getauth.setEnabled(true);

                        ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_failed, null);
                    }
                });
    }

    /**
     * 获取用户填写的账号
     *
     * @return true - 获取成功; false - 获取失败
     */
    private boolean getAccount() {
        // Stores the trimmed field text in mAccount even when validation fails, and sets
        // mAccountType only when Utils.isMobileNO accepts the text.
        mAccount = et_account.getText().toString().trim();

        if (mAccount == null || mAccount.equals("")) {
            ErrorUtils.showToastLong(RegisterActivity.this, R.string.register_account_none, null);
            return false;
        }

        if (Utils.isMobileNO(mAccount)) {
            mAccountType = "1"; // 1 - 手机号
            return true;
        } else {
            ErrorUtils.showToastLong(RegisterActivity.this, R.string.register_tel_error, null);
        }

        return false;
    }

    /**
     * 获取用户输入的授权码
     *
     * @return true - 获取成功; false - 授权码为空
     */
    private boolean getAuthCode() {
        // Only emptiness is checked here; the server judges whether the code is correct.
        mAuthCode = et_auth.getText().toString().trim();

        if (mAuthCode == null || mAuthCode.equals("")) {
            ErrorUtils.showToastLong(RegisterActivity.this, R.string.register_code_none, null);
            return false;
        }

        return true;
    }

    /**
     * 到修改密码界面
     */
    private void gotoPasswordPage() {
        //验证通过
        Intent lIntent = new Intent(this, PasswordActivity.class);
        lIntent.putExtra("REGISTER", isRegister);
        lIntent.putExtra("ACCOUNT", mAccount);
        lIntent.putExtra("TYPE", mAccountType);
        // No finish() follows, so this screen stays on the back stack beneath the password page.
        startActivity(lIntent);
    }

    /**
     * After each edit, updates the field's own mFlag slot and recomputes the button states.
     */
    public class MyTextWatcher implements TextWatcher {

        private int mIndex;

        public MyTextWatcher(int index) {
            mIndex = index;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank text clears the slot. For the account field the slot is also cleared unless
            // the trimmed text has exactly 11 characters; for example, 10 digits leaves both
            // buttons disabled.
            if (s.toString().trim().equals("")) {
                mFlag[mIndex] = false;
            } else {
                mFlag[mIndex] = true;
            }

            if (mIndex == 0) {
                // 获取授权码验证
                if (s.toString().trim().length() != 11) {
                    mFlag[mIndex] = false;
                }
                // Only edits to the account field can change whether a code may be requested.
                checkGetAuth();
            }
            checkNext();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    /**
     * Enables btn_next only when every mFlag slot is true; a single false slot disables it.
     */
    private void checkNext() {
        boolean flag = true;
        for (int i = 0; i < mFlag.length; i++) {
            if (!mFlag[i]) {
                flag = false;
                break;
            }
        }
        btn_next.setEnabled(flag);
    }

    private void checkGetAuth() {
        // A valid account is not enough while isGetAuth is set, so editing the number during the
        // countdown keeps the button disabled.
        btn_getauth.setEnabled(mFlag[0] && !isGetAuth);
    }

    /**
     * 开启定位，获取位置信息，并上传给服务器
     */
    private void startLocation() {
        // The dialog is shown before locating and is dismissed in the upload callback's onFinish,
        // which runs after either success or error.
        mLoadingDialog.show();
        LocationUtils.getInstance().startLocation(getApplicationContext(), new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(double lat, double lon) {
                LogUtils.d("LOCATION", "lat==>" + lat + "\n" + "lon===>" + lon);

                // Coordinates are sent as decimal strings built by concatenation; for example,
                // 31.2 becomes "31.2". The outcome is only logged, and the registration flow does
                // not wait for it.
                OkGo.<RetBase>post(mUploadLocationPresent.getUrl())
                        .tag(RegisterActivity.this)
                        .params(mUploadLocationPresent.setParams(lat + "", lon + ""))
                        .execute(new CommonCallback(null) {
                            @Override
                            public void onSuccess(Response<RetBase> response) {
                                super.onSuccess(response);

                                RetBase ret = response.body();

                                if (ret.getCode().equals("000")) {
                                    LogUtils.d("LOCATION", "\u4e0a\u4f20\u4f4d\u7f6e\u6210\u529f\uff01");
                                } else if (Utils.checkVersionUpdate(RegisterActivity.this, ret)) {

                                } else {
                                    LogUtils.d("LOCATION", "\u4e0a\u4f20\u4f4d\u7f6e\u5931\u8d25\uff01");
                                }
                            }

                            @Override
                            public void onError(Response<RetBase> response) {
                                super.onError(response);
                                LogUtils.d("LOCATION", "\u4e0a\u4f20\u4f4d\u7f6e\u5931\u8d25\uff01");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                mLoadingDialog.dismiss();
                            }
                        });
            }
        });
    }

}
