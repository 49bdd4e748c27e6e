/*
 * Shows the enterprise wallet's name and today's and total collections, which two POST requests
 * load in sequence: loadData fetches the wallet info and, only on success, getReceiveCount fetches
 * the amounts. Any failure goes to showError, which clears the stored wallet info and shows the
 * error view; its retry starts loadData again. The wallet info held in mDataBean gates the
 * collection screen: gotoCollection passes it along and does nothing while it is null. After the
 * first full load, the guide window appears once per install, tracked in a private preferences
 * file.
 */
package com.nornerel.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.Utils;
import com.nornerel.view.ErrorView;
import com.nornerel.view.LoadingView;
import com.nornerel.wallet.http.bean.EnterpriseWalletInfoBean;
import com.nornerel.wallet.http.callback.EnterpriseWalletInfoCallback;
import com.nornerel.wallet.http.callback.WalletStringCallback;
import com.nornerel.wallet.http.present.EnterpriseReceiveCountPresent;
import com.nornerel.wallet.http.present.EnterpriseWalletInfoPresent;
import com.nornerel.wallet.popupwindow.HomeAddOptionWindow;
import com.nornerel.wallet.popupwindow.WalletFirstGuideWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户（企业钱包）：企业名称、今日和累计收款；进入收款、收款记录和设置金额
 */
public class MyAccountActivity extends SwipeBackActivity {
    /**
     * Preference file and key that remember whether the first-run guide has been shown.
     */
    private static final String FILE_WALLET = "file_wallet";
    private static final String KEY_FIRST_GUIDE = "key_first_guide";

    @BindView(R.id.id_loading)
    LoadingView mLoadingView;
    @BindView(R.id.id_error)
    ErrorView mErrorView;
    @BindView(R.id.tv_today_collection)
    TextView tvTodayCollection;
    @BindView(R.id.tv_total_collection)
    TextView tvTotalCollection;
    @BindView(R.id.iv_collection_record)
    ImageView ivCollectionRecord;
    @BindView(R.id.rl_collection_record)
    RelativeLayout rlCollectionRecord;
    @BindView(R.id.iv_account_info)
    ImageView ivAccountInfo;
    @BindView(R.id.rl_account_info)
    RelativeLayout rlAccountInfo;
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.tv_todayReceiveAmountUnit)
    TextView tvTodayReceiveAmountUnit;
    @BindView(R.id.tv_totalReceiveAmountUnit)
    TextView tvTotalReceiveAmountUnit;

    /**
     * Each presenter supplies the URL and the JSON body for its own request, and one instance per
     * screen is reused on every retry.
     */
    private EnterpriseWalletInfoPresent mEnterpriseWalletInfoPresent;
    private EnterpriseReceiveCountPresent mEnterpriseReceiveCountPresent;
    /**
     * 钱包信息，收款页从 key_enterprise_wallet_info 取得；加载成功前为 null
     */
    private EnterpriseWalletInfoBean.DataBean mDataBean;
    /**
     * Created on the first tap of the add button and reused afterwards, so its click listeners are
     * set only once.
     */
    private HomeAddOptionWindow mAddOptionWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Binding must run right after setContentView and before initListener, which uses the
        // bound views.
        ButterKnife.bind(this);
        mEnterpriseWalletInfoPresent = new EnterpriseWalletInfoPresent();
        mEnterpriseReceiveCountPresent = new EnterpriseReceiveCountPresent();
        initTitleBar();
        initListener();
        // loadData runs last because it needs the presenters and the bound views set up above.
        loadData();
    }

    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnBack = findViewById(R.id.btn_back);

        tvTitle.setText("我的账户");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view anchors the popup.
                showAddOption(v);
            }
        });
    }

    private void initListener() {
        rlAccountInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account-info row opens collection, which is ignored until the wallet info
                // has loaded.
                gotoCollection();
            }
        });
        rlCollectionRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCollectionRecord();
            }
        });
        findViewById(R.id.rl_set_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAccountActivity.this, SetMoneyNumberActivity.class));
            }
        });
        // Only the network-error retry reloads; the empty callback does nothing here.
        mErrorView.setOnErrorClickListener(new ErrorView.OnErrorClickListener() {
            @Override
            public void onNetworkError() {
                loadData();
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 先取钱包信息，成功后再取收款统计；两步都成功才去掉加载页
     */
    private void loadData() {
        // Hides any earlier error and shows loading first, so a retry starts from the loading
        // state.
        mErrorView.hide();
        mLoadingView.show();
        OkGo.<EnterpriseWalletInfoBean>post(mEnterpriseWalletInfoPresent.getUrl())
                .tag(this)
                .upJson(mEnterpriseWalletInfoPresent.setEncryptParams())
                .execute(new EnterpriseWalletInfoCallback() {
                    @Override
                    public void onSuccess(Response<EnterpriseWalletInfoBean> response) {
                        super.onSuccess(response);
                        EnterpriseWalletInfoBean bean = response.body();
                        // Success needs a body, a data object and a code equal to the
                        // wallet_response_success string; any other answer counts as an error.
                        if (bean != null && bean.getData() != null
                                && Utils.getString(R.string.wallet_response_success).equals(bean.getCode())) {
                            mDataBean = bean.getData();
                            tvEnterpriseName.setText(mDataBean.getCompanyWalletName());
                            // The second request starts only here, so the amounts are never
                            // fetched without wallet info.
                            getReceiveCount();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Response<EnterpriseWalletInfoBean> response) {
                        super.onError(response);
                        showError();
                    }
                });
    }

    private void getReceiveCount() {
        OkGo.<String>post(mEnterpriseReceiveCountPresent.getUrl())
                .tag(this)
                .upJson(mEnterpriseReceiveCountPresent.setEncryptParams())
                .execute(new WalletStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        // data stays null when the body is missing, is not valid JSON, has a code
                        // other than success, or lacks a data object, and all of these end in
                        // showError.
                        JSONObject data = null;
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The code is compared as a string against the same success
                                // resource used for the wallet info.
                                if (Utils.getString(R.string.wallet_response_success).equals(jsonObject.optString("code"))) {
                                    data = jsonObject.optJSONObject("data");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (data == null) {
                            showError();
                            return;
                        }
                        // optString yields an empty string for a missing key, so an absent amount
                        // shows as blank instead of failing.
                        tvTodayCollection.setText(data.optString("todayReceiveAmount"));
                        tvTodayReceiveAmountUnit.setText(data.optString("todayReceiveAmountUnit"));
                        tvTotalCollection.setText(data.optString("totalReceiveAmount"));
                        tvTotalReceiveAmountUnit.setText(data.optString("totalReceiveAmountUnit"));
                        // The loading view is hidden only after both requests succeed; showError
                        // hides it on any failure.
                        mLoadingView.hide();
                        // The guide is considered only after a full load, never after an error.
                        showFirstGuide();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showError();
                    }
                });
    }

    private void showError() {
        // 出错时不进入收款
        mDataBean = null;
        mLoadingView.hide();
        mErrorView.showError(getString(R.string.error_failed), getString(R.string.info_retry));
    }

    /**
     * 第一次进入钱包时显示引导
     */
    private void showFirstGuide() {
        SharedPreferences sp = getSharedPreferences(FILE_WALLET, Context.MODE_PRIVATE);
        // A missing key defaults to true, so the first call shows the guide; the flag is written
        // false before the window opens, so later loads skip it even if the window is dismissed at
        // once.
        if (sp.getBoolean(KEY_FIRST_GUIDE, true)) {
            sp.edit().putBoolean(KEY_FIRST_GUIDE, false).apply();
            new WalletFirstGuideWindow(this).showAtCenter(this);
        }
    }

    private void showAddOption(View anchor) {
        if (mAddOptionWindow == null) {
            mAddOptionWindow = new HomeAddOptionWindow(this);
            mAddOptionWindow.setFlUpButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before navigating so the popup is not left over this screen on
                    // return.
                    mAddOptionWindow.dismiss();
                    gotoCollection();
                }
            });
            mAddOptionWindow.setFlDownButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddOptionWindow.dismiss();
                    gotoCollectionRecord();
                }
            });
        }
        // Each tap shows the same window again below the tapped view.
        mAddOptionWindow.showBelowView(anchor);
    }

    private void gotoCollection() {
        // 钱包信息未加载成功时收款页无从显示
        if (mDataBean == null) {
            return;
        }
        Intent intent = new Intent(this, WalletCollectionActivity.class);
        // DataBean is Serializable, which is what lets it travel as this extra.
        intent.putExtra(IntentUtils.KEY_ENTERPRISE_WALLET_INFO, mDataBean);
        startActivity(intent);
    }

    private void gotoCollectionRecord() {
        startActivity(new Intent(this, CollectionRecordActivity.class));
    }
}
