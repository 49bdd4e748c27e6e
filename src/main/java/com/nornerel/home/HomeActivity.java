/*
 * Home screen that reads the cached LoginInfo for the user's name and opens the other pages from
 * its buttons. Bind pages are started with the account type as the request code, and
 * onActivityResult uses that number to write the returned account back into the same cached
 * LoginInfo, which the bind buttons read again on each click. Signature and renewal first fetch
 * data through OkGo requests tagged with the activity and open their page only on code 000; code
 * 10000 gets no toast here and other codes are shown in an error toast. The back key never closes
 * the page directly but goes through ExitDialog.
 */
package com.nornerel.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.activity.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.activity.AuthenticateActivity;
import com.nornerel.activity.BindActivity;
import com.nornerel.activity.ChangeSignatureActivity;
import com.nornerel.data.ConfigUtilsBean;
import com.nornerel.data.RetAreaList2;
import com.nornerel.data.RetLogin;
import com.nornerel.data.RetPersonalInfo;
import com.nornerel.dialog.ActionSheet;
import com.nornerel.dialog.ExitDialog;
import com.nornerel.http.callback.AreaListCallback2;
import com.nornerel.http.callback.PersonInfoCallback;
import com.nornerel.http.present.AreaListPresent2;
import com.nornerel.http.present.PersonInfoPresent;
import com.nornerel.printer.PrinterActivity;
import com.nornerel.property.PropertyServiceActivity;
import com.nornerel.push.ParserPushData;
import com.nornerel.push.PushNotification;
import com.nornerel.utils.ActivityUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.IntentUtils;
import com.nornerel.wallet.MyAccountActivity;

/**
 * 登录后的首页：显示当前用户，并进入各功能页面
 */
public class HomeActivity extends BaseActivity {
    // 绑定页的请求码即账号类型（1：手机号，2：个人邮箱，3：企业邮箱）；个性签名页返回码为 4
    private static final int REQUEST_SIGNATURE = 4;
    /**
     * Shared by the authenticate button and renewal; it differs from bind codes 1 to 3 and
     * REQUEST_SIGNATURE because onActivityResult tells requests apart by number alone.
     */
    private static final int REQUEST_AUTHENTICATE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        RetLogin.LoginInfo loginInfo = CacheUtils.getLoginInfo();
        // TextUtils.isEmpty treats null and empty alike, so either falls back to the account; the
        // name is read once, so later cache changes show only after the activity is recreated.
        String name = TextUtils.isEmpty(loginInfo.getUserName()) ? loginInfo.getAccount() : loginInfo.getUserName();
        ((TextView) findViewById(R.id.tv_user_name)).setText(name);

        findViewById(R.id.btn_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is read from the cache at click time, so a value saved by
                // onActivityResult is what the next bind page receives.
                gotoBind(1, CacheUtils.getLoginInfo().getTel());
            }
        });
        findViewById(R.id.btn_bind_personal_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBind(2, CacheUtils.getLoginInfo().getPEmail());
            }
        });
        findViewById(R.id.btn_bind_enterprise_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBind(3, CacheUtils.getLoginInfo().getCEmail());
            }
        });
        findViewById(R.id.btn_signature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSignature();
            }
        });
        findViewById(R.id.btn_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, PrinterActivity.class));
            }
        });
        findViewById(R.id.btn_property_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 页面地址带上登录 token，打开时再追加 appId
                Intent intent = new Intent(HomeActivity.this, PropertyServiceActivity.class);
                // The token is read at click time, so the page gets whatever token is cached at
                // that moment.
                intent.putExtra("key_html_url", ConfigUtils.SERVER_HTML + "/property?token=" + CacheUtils.getToken());
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_authenticate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(HomeActivity.this, AuthenticateActivity.class), REQUEST_AUTHENTICATE);
            }
        });
        findViewById(R.id.btn_renewal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRenewal();
            }
        });
        findViewById(R.id.btn_passcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click puts whatever ConfigUtilsBean.getPasscodeFragment returns into
                // fl_passcode, replacing any fragment already there.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_passcode, ConfigUtilsBean.getPasscodeFragment()).commit();
            }
        });
        findViewById(R.id.btn_my_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MyAccountActivity.class));
            }
        });
        // 点开的推送消息带 h5Url 时打开该页面（重建时不再打开）
        ParserPushData.PushInfo pushInfo = (ParserPushData.PushInfo) getIntent().getSerializableExtra(PushNotification.KEY_PUSH_INFO);
        if (savedInstanceState == null && pushInfo != null && !TextUtils.isEmpty(pushInfo.getH5Url())) {
            startActivity(new Intent(this, PropertyServiceActivity.class).putExtra("key_html_url", pushInfo.getH5Url()));
        }
    }

    private void gotoBind(int accountType, String account) {
        Intent intent = new Intent(this, BindActivity.class);
        intent.putExtra("ACCOUNTTYPE", accountType);
        intent.putExtra("ACCOUNT", account);
        // Using the account type as request code lets onActivityResult map 1, 2 and 3 back to tel,
        // pEmail and cEmail; the current account, possibly null, goes along as ACCOUNT.
        startActivityForResult(intent, accountType);
    }

    /**
     * 先取个人信息，再带着它进入个性签名页
     */
    private void gotoSignature() {
        PersonInfoPresent present = new PersonInfoPresent();
        OkGo.<RetPersonalInfo>post(present.getUrl()).tag(this)
                .params(present.setParams())
                .execute(new PersonInfoCallback(this) {
                    @Override
                    public void onSuccess(Response<RetPersonalInfo> response) {
                        super.onSuccess(response);
                        RetPersonalInfo ret = response.body();
                        // A 000 reply without info falls to the next branch and, since 000 is not
                        // 10000, shows the error toast with code 000.
                        if ("000".equals(ret.getCode()) && ret.getPersonalInfo() != null) {
                            Intent intent = new Intent(HomeActivity.this, ChangeSignatureActivity.class);
                            intent.putExtra("KEY_PERSONAL_INFO", ret.getPersonalInfo());
                            // onActivityResult matches only requests 1 to 3, so the signature
                            // page's result changes no cached field.
                            startActivityForResult(intent, REQUEST_SIGNATURE);
                        } else if (!"10000".equals(ret.getCode())) {
                            ErrorUtils.showToastLong(HomeActivity.this, R.string.error_failed, ret.getCode());
                        }
                    }

                    @Override
                    public void onError(Response<RetPersonalInfo> response) {
                        super.onError(response);
                        // Failures that reach onError show the generic failure text with no code.
                        ErrorUtils.showToastLong(HomeActivity.this, R.string.error_failed, null);
                    }
                });
    }

    /**
     * 取用户的通行证列表，选中一项后带着它进入身份认证页续期
     */
    private void gotoRenewal() {
        AreaListPresent2 present = new AreaListPresent2();
        OkGo.<RetAreaList2>post(present.getUrl()).tag(this)
                .params(present.setParams())
                .execute(new AreaListCallback2(this) {
                    @Override
                    public void onSuccess(Response<RetAreaList2> response) {
                        super.onSuccess(response);
                        final RetAreaList2 ret = response.body();
                        // The empty-list test comes first, so the 000 branch below can iterate
                        // ret.getList() without a null check; for example code 000 with a null
                        // list shows renewal_empty.
                        if ("000".equals(ret.getCode()) && (ret.getList() == null || ret.getList().isEmpty())) {
                            ErrorUtils.showToastLong(HomeActivity.this, R.string.renewal_empty, null);
                        } else if ("000".equals(ret.getCode())) {
                            ActionSheet actionSheet = new ActionSheet(HomeActivity.this);
                            actionSheet.setTitle(getString(R.string.home_renewal));
                            // Items are added in list order, so the position given to
                            // onItemSelected indexes ret.getList() directly; ret is final so the
                            // listener can read it.
                            for (RetAreaList2.AreaListInfo2 info : ret.getList()) {
                                actionSheet.addItem(info.getCname());
                            }
                            actionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    Intent intent = new Intent(HomeActivity.this, AuthenticateActivity.class);
                                    // The chosen entry and a true renewal flag go to
                                    // AuthenticateActivity under the IntentUtils keys.
                                    intent.putExtra(IntentUtils.KEY_RENEWAL_BOOLEAN_BUNDLE, true);
                                    intent.putExtra(IntentUtils.KEY_RENEWAL_AREA_LIST_INFO, ret.getList().get(position));
                                    startActivityForResult(intent, REQUEST_AUTHENTICATE);
                                }
                            });
                            actionSheet.show();
                        } else if (!"10000".equals(ret.getCode())) {
                            ErrorUtils.showToastLong(HomeActivity.this, R.string.error_failed, ret.getCode());
                        }
                    }

                    @Override
                    public void onError(Response<RetAreaList2> response) {
                        super.onError(response);
                        ErrorUtils.showToastLong(HomeActivity.this, R.string.error_failed, null);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only opens ExitDialog, and only a true
        // status calls ActivityUtils.exitApp; false leaves the page open.
        ExitDialog dialog = new ExitDialog(this);
        dialog.setOnExitClickListener(new ExitDialog.OnExitClickListener() {
            @Override
            public void onExitClick(boolean status) {
                if (status) {
                    ActivityUtils.getInstance().exitApp();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page closed without setting a result returns null data, so nothing is written.
        if (data == null) {
            return;
        }
        RetLogin.LoginInfo loginInfo = CacheUtils.getLoginInfo();
        // Only result code 1 carries a new account, and the request code picks the field: request
        // 2 with result 1 stores ACCOUNT as pEmail. Requests 4 and 5 match no branch, so their
        // results change nothing here.
        if (resultCode == 1) {
            String account = data.getStringExtra("ACCOUNT");
            if (requestCode == 1) {
                loginInfo.setTel(account);
            } else if (requestCode == 2) {
                loginInfo.setPEmail(account);
            } else if (requestCode == 3) {
                loginInfo.setCEmail(account);
            }
        }
    }
}
