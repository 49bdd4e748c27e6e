/*
 * Collects a collection project, an amount and an optional remark, then requests a receiving QR
 * code from the server. Two flags track whether a project is chosen and an amount is entered, and
 * checkButton enables submit only when both are set. The project comes either from a label list of
 * at most six names or from GatheringProjectActivity through onActivityResult. On submit the three
 * values go out as an encrypted JSON POST, and when the reply code matches the success string its
 * "data" object is passed as text to ReceivingQRCodeActivity. A tap outside a focused EditText
 * hides the keyboard.
 */
package com.nornerel.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.donkingliang.labels.LabelsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.activity.SwipeBackActivity;
import com.nornerel.utils.EditTextUtils;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.Utils;
import com.nornerel.wallet.http.bean.EnterpriseWalletInfoBean;
import com.nornerel.wallet.http.callback.WalletStringCallback;
import com.nornerel.wallet.http.present.AddReceiveQrcodePresent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款
 */
@Route(path = "/ModuleOPlus/wallet/WalletCollectionActivity")
public class WalletCollectionActivity extends SwipeBackActivity {

    @BindView(R.id.rl_gathering_project)
    RelativeLayout rlGatheringProject;
    @BindView(R.id.tv_gathering_project)
    TextView tvGatheringProject;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.cb_one_hundred)
    CheckBox cbOneHundred;
    @BindView(R.id.cb_fifty)
    CheckBox cbFifty;
    @BindView(R.id.cb_ten)
    CheckBox cbTen;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_remark_sum)
    TextView tvRemarkSum;
    @BindView(R.id.iv_image_right)
    ImageView ivImageRight;
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.root_view)
    ScrollView rootView;
    @BindView(R.id.tv_payee_name)
    TextView tvPayeeName;
    /**
     * Filled by ARouter.inject in onCreate, which must run before initData and initView because
     * both read it.
     */
    @Autowired(name = "key_enterprise_wallet_info")
    EnterpriseWalletInfoBean.DataBean dataBean;

    private AddReceiveQrcodePresent mAddReceiveQrcodePresent;
    /**
     * Holds at most six business names for the label view, while dataAll holds every name and is
     * handed to the project picker.
     */
    private List<String> data = new ArrayList<>();
    private ArrayList<String> dataAll = new ArrayList<>();
    /**
     * Index 0 is true once a project name is shown and index 1 once the amount is non-empty, and
     * both start false.
     */
    private boolean[] mFlag = {false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_collection);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initTitleBar();
        initData();
        initView();
        initListener();
        // With both flags still false, submit starts disabled, and the next line clears all three
        // quick-amount boxes.
        checkButton();
        setAmountCheck(false, false, false);
    }

    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnBack = findViewById(R.id.btn_back);

        tvTitle.setText("收款");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mAddReceiveQrcodePresent = new AddReceiveQrcodePresent();
        if (dataBean != null) {
            List<EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean> list = dataBean.getReceiveBusiness();
            // An empty list leaves both lists empty, so no labels are shown.
            if (!list.isEmpty()) {
                if (!data.isEmpty()) {
                    data.clear();
                }
                if (!dataAll.isEmpty()) {
                    dataAll.clear();
                }
                for (EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean businessBean : list) {
                    dataAll.add(businessBean.getBusinessName());
                }
                // With eight businesses, for example, dataAll gets all eight names and data only
                // the first six.
                if (list.size() <= 6) {
                    for (EnterpriseWalletInfoBean.DataBean.ReceiveBusinessBean businessBean : list) {
                        data.add(businessBean.getBusinessName());
                    }
                } else {
                    for (int i = 0; i < 6; i++) {
                        data.add(list.get(i).getBusinessName());
                    }
                }
            }
        }
    }

    private void initView() {
        EditTextUtils.afterDotTwo(etMoney);
        EditTextUtils.forbidEmojiSpaceEnterInput(etRemark);
        //备注最多100个字
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        labelsView.setLabels(data);
        tvPayeeName.setText(dataBean.getReceiverName());
    }

    private void initListener() {
        rlGatheringProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletCollectionActivity.this, GatheringProjectActivity.class);
                intent.putExtra(IntentUtils.KEY_ENTERPRISE_WALLET_INFO, dataBean);
                intent.putStringArrayListExtra(IntentUtils.KEY_ALL_COLLECTION_PROJECT_LIST, dataAll);
                // The chosen name comes back in onActivityResult under this request code.
                WalletCollectionActivity.this.startActivityForResult(intent, IntentUtils.REQUEST_CODE_GATHERING_PROJECT_NAME);
            }
        });

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // The selected label's text becomes the project, and the labels are hidden after
                // the choice.
                tvGatheringProject.setText(data.toString());
                labelsView.setVisibility(View.GONE);
                // The flag follows the text actually shown, so an empty label text keeps submit
                // disabled.
                if (!TextUtils.isEmpty(tvGatheringProject.getText().toString())) {
                    mFlag[0] = true;
                } else {
                    mFlag[0] = false;
                }
                checkButton();
            }
        });

        //快捷金额选择
        cbOneHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText also fires the amount TextWatcher below, which sets mFlag[1] and
                // rechecks the button.
                etMoney.setText("100.00");
                // Moves the cursor after the inserted text, to position 6 for "100.00".
                etMoney.setSelection(etMoney.getText().length());
                // Sets all three boxes explicitly so they act as one choice, overriding the toggle
                // the click itself made.
                setAmountCheck(true, false, false);
            }
        });
        cbFifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMoney.setText("50.00");
                etMoney.setSelection(etMoney.getText().length());
                setAmountCheck(false, true, false);
            }
        });
        cbTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMoney.setText("10.00");
                etMoney.setSelection(etMoney.getText().length());
                setAmountCheck(false, false, true);
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as an amount here; the field's input rules come from
                // EditTextUtils.afterDotTwo.
                if (!TextUtils.isEmpty(s.toString())) {
                    mFlag[1] = true;
                } else {
                    mFlag[1] = false;
                }
                checkButton();
            }
        });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Shows the current length against the 100-character filter, for example "37/100".
                tvRemarkSum.setText(length + "/100");
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark;
                // An empty remark is sent as an empty string.
                if (TextUtils.isEmpty(etRemark.getText().toString())) {
                    remark = "";
                } else {
                    remark = etRemark.getText().toString();
                }
                // Project and amount are taken as the text shown on screen.
                addReceiveQrcode(tvGatheringProject.getText().toString(), etMoney.getText().toString(), remark);
            }
        });
    }

    private void addReceiveQrcode(String projectName, String amount, String remark) {
        // The request is tagged with this activity, and its JSON body comes from the presenter's
        // setEncryptParams.
        OkGo.<String>post(mAddReceiveQrcodePresent.getUrl())
                .tag(this)
                .upJson(mAddReceiveQrcodePresent.setEncryptParams(
                        projectName, amount, remark)).execute(new WalletStringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        // Only a code equal to the success string resource opens the QR screen,
                        // other codes do nothing here, and a parse error is only printed.
                        if (Utils.getString(R.string.wallet_response_success).equals(code)) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            Intent intent = new Intent(WalletCollectionActivity.this, ReceivingQRCodeActivity.class);
                            // The whole "data" object goes as a string, and
                            // ReceivingQRCodeActivity encodes that string into the QR image.
                            intent.putExtra(IntentUtils.KEY_QRCODE_MESSAGE, object.toString());
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors are handled by WalletStringCallback's own onError.
                super.onError(response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for the project request and then applies the same flag logic as a
        // label selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentUtils.REQUEST_CODE_GATHERING_PROJECT_NAME) {
                String gather = data.getStringExtra(IntentUtils.KEY_GATHERING_PROJECT_NAME);
                tvGatheringProject.setText(gather);
                labelsView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(tvGatheringProject.getText().toString())) {
                    mFlag[0] = true;
                } else {
                    mFlag[0] = false;
                }
                checkButton();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press decides about the keyboard, and the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The manager is fetched here only for the null check, and hideInput fetches it
                // again.
                if (imm != null) {
                    hideInput();
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Remembers the last focused EditText seen by isShouldHideInput, so its focus can be cleared
     * after the keyboard hides.
     */
    EditText editText = null;

    private void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Using the decor view's token hides the keyboard for the whole window, whichever field
        // opened it.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Records the focused field as a side effect, even when this returns false.
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            // Uses window coordinates so the bounds match the event's coordinates in the
            // activity's dispatchTouchEvent.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: a field at left 40, top 300, 600 wide and 80 high spans x 40 to 640 and y
            // 300 to 380, so a touch at (100, 350) keeps the keyboard and (100, 500) hides it.
            // Strict comparisons mean a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // Returns false when no view has focus or the focused view is not an EditText.
        return false;
    }

    private void setAmountCheck(boolean oneHundred, boolean fifty, boolean ten) {
        cbOneHundred.setChecked(oneHundred);
        cbFifty.setChecked(fifty);
        cbTen.setChecked(ten);
    }

    private void checkButton() {
        // Example: flags {true, false} stop at index 1 and disable submit, while {true, true} pass
        // the loop and enable it.
        for (int i = 0; i < mFlag.length; i++) {
            if (!mFlag[i]) {
                tvSubmit.setEnabled(false);
                return;
            }
        }
        tvSubmit.setEnabled(true);
    }


}
