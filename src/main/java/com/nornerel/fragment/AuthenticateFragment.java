/*
 * Runs a pass authentication form: name, phone and ID number, plus either a company or a set of
 * buildings with a cause, plus two photos (work card and identity card). init wires the views, and
 * the mFlag slots record which inputs are filled; checkNext turns those into the commit button's
 * enabled state. ActionSheet choices, picker activities and photo results all land in
 * onItemSelected and onActivityResult, and mType decides what they apply to. submit validates the
 * form and uploads the work card, then the identity photo, through UploadAdapter. onUploadFinished
 * chains these uploads into certificate(), which posts the request with OkGo and finishes the
 * activity on success. When the arguments ask for renewal, the form is prefilled from the earlier
 * review, and submit re-uploads only the photos that were changed.
 */
package com.nornerel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.excegroup.models.LoginCacheUtil;
import com.excegroup.upload.UploadAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.activity.ChooseAreaActivity;
import com.nornerel.activity.ChooseCompanyActivity;
import com.nornerel.activity.SearchCompanyActivity;
import com.nornerel.data.RetAreaList2;
import com.nornerel.data.RetCertificate;
import com.nornerel.data.RetEnterprise;
import com.nornerel.dialog.ActionSheet;
import com.nornerel.dialog.LoadingDialog;
import com.nornerel.http.callback.CertificateCallback;
import com.nornerel.http.present.CertificatePresent;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.ImageLoadUtils;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.utils.PermissionUtils;
import com.nornerel.utils.StatUtils;
import com.nornerel.utils.TakePhotoUtils;
import com.nornerel.utils.Utils;
import com.nornerel.view.LimitEditText;
import com.nornerel.view.LoadingView;

import java.util.HashMap;

public class AuthenticateFragment extends Fragment implements ActionSheet.OnItemSelectedListener, UploadAdapter.UploadFinishedListener {

    /**
     * Clicking rtly_type opens the type sheet, and clicking the company or area rows launches a
     * picker. rtly_cause is only shown for the personal type.
     */
    private RelativeLayout rtly_type;
    private RelativeLayout rtly_company;
    private RelativeLayout rtly_area;
    private RelativeLayout rtly_cause;

    private EditText et_name;
    private EditText et_phone;
    private TextView tv_otherType;
    private TextView tv_company;
    private TextView tv_area;
    private LimitEditText et_cause;
    private EditText et_pid;

    private Button btn_commit;
    private ImageView btn_workcard;
    private ImageView btn_identity;

    /**
     * onActivityResult also reads this value, so the last sheet opened (2 or 3) decides which
     * photo slot a returned image fills.
     */
    private int mType; // 1：选择通行类型  2：选择工牌照片  3：选择身份证照片
    /**
     * This value drives showOtherView, isEnable, submit and the choice of parameters in
     * certificate().
     */
    private int mOtherType = 1; // 1: 通行类型-》公司    0：通行类型-》个人
    /**
     * Sent as the "CODE" extra to both company pickers; it also gates the non-renewal upload path
     * in submit and onUploadFinished.
     */
    private String mCode = "UIT003"; // 默认 UIT003

    private ActionSheet mActionSheet;

    /**
     * Holds the comma-separated IDS returned by ChooseAreaActivity; an empty string counts as no
     * selection in submit.
     */
    private String mChosenId; // 所选楼栋ID
    private int mChosenNum; // 所选楼栋个数
    private RetEnterprise.EnterpriseInfo mEnterpriseInfo; // 所选企业信息

    private CertificatePresent mCertificatePresent;

    private LoadingDialog mLoadingDialog;

    /**
     * Picked photos are kept here until they are uploaded, and onDestroy recycles them.
     */
    private Bitmap mBitmapWorkcard;
    private Bitmap mBitmapIdentity;

    private TakePhotoUtils mTakePhotoUtils;

    private LoadingView mLoadingView;
    private ScrollView lly_container;
    private int mViewStatus = 0; // 5：续租

    /**
     * Collects uploaded image ids joined by ":", for example "w1:i1", and is passed to the
     * certificate parameters.
     */
    private String mImgId;
    private UploadAdapter mUploadAdapter;

    private boolean isRenewal; // 是否是续租页面
    /**
     * Index 0 is the work card and index 1 the identity photo; they pick which uploads run and
     * build imgStatus in certificate().
     */
    private boolean[] isPicChange = new boolean[]{false, false}; // 续租时照片是否有更新
    private RetAreaList2.AreaListInfo2 mAreaListInfo;

    /**
     * Slots are 0 name, 1 phone, 2 company, 3 area, 4 cause, 5 ID number, 6 work card photo, 7
     * identity photo.
     */
    private boolean[] mFlag; // 用于联动button的可点击性，通过每项输入框的值来判断

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the real setup waits for onViewCreated
        // because init reads getView().
        return inflater.inflate(R.layout.fragment_authenticate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run here, after the view exists, since every findViewById goes through
        // getView().
        init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setAreaListInfo sets isRenewal only when review info is present. showViewByStatus(5)
        // then clears the form and calls renewal, which does nothing if isRenewal stayed false.
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean(IntentUtils.KEY_RENEWAL_BOOLEAN_BUNDLE, false)) {
                setAreaListInfo((RetAreaList2.AreaListInfo2) args.getSerializable(IntentUtils.KEY_RENEWAL_AREA_LIST_INFO));
                showViewByStatus(5);
            }
        }
    }

    /**
     * Every status first runs clearView, so flags and fields are wiped. Statuses 3, 4 and 5 show
     * the form scrolled to the top.
     */
    private void showViewByStatus(int status) {
        clearView();
        if (status == 1) {
            mLoadingView.show();
        } else if (status == 2) {
            mLoadingView.hide();
        } else if (status == 3) {
            mLoadingView.hide();
            lly_container.setVisibility(View.VISIBLE);
            lly_container.scrollTo(0, 0);
        } else if (status == 4) {
            mLoadingView.hide();
            lly_container.setVisibility(View.VISIBLE);
            lly_container.scrollTo(0, 0);
        } else if (status == 5) {
            mLoadingView.hide();
            lly_container.setVisibility(View.VISIBLE);
            lly_container.scrollTo(0, 0);
            // renewal runs after clearView, so its prefilled values and flags are not wiped again.
            renewal();
        }
    }

    private void init() {
        // 获取页面控件实例
        rtly_type = (RelativeLayout) getView().findViewById(R.id.id_type);
        rtly_company = (RelativeLayout) getView().findViewById(R.id.id_company);
        rtly_area = (RelativeLayout) getView().findViewById(R.id.id_area);
        rtly_cause = (RelativeLayout) getView().findViewById(R.id.id_cause);

        et_name = (EditText) getView().findViewById(R.id.et_name);
        et_phone = (EditText) getView().findViewById(R.id.et_phone);
        tv_otherType = (TextView) getView().findViewById(R.id.tv_type);
        tv_company = (TextView) getView().findViewById(R.id.tv_company);
        tv_area = (TextView) getView().findViewById(R.id.tv_area);
        et_cause = (LimitEditText) getView().findViewById(R.id.et_cause);
        et_pid = (EditText) getView().findViewById(R.id.et_pid);
        btn_workcard = (ImageView) getView().findViewById(R.id.btn_upload_workcard);
        btn_identity = (ImageView) getView().findViewById(R.id.btn_upload_identity);

        btn_commit = (Button) getView().findViewById(R.id.btn_commit);

        // 设置事件监听
        rtly_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before showing the sheet, so onItemSelected maps index 0 to company and
                // index 1 to personal.
                mType = 1;
                mActionSheet.setTitle("选择通行类型");
                mActionSheet.clearItem();
                mActionSheet.addItem("公司");
                mActionSheet.addItem("个人");
                mActionSheet.show();
            }
        });

        rtly_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers get CODE and request code 2. onActivityResult reads "ENTERPRISE"
                // when they return result code 1.
                if (ConfigUtils.isCodeSearchCompanyEnabled()) {
                    Intent intent = new Intent(getActivity(), SearchCompanyActivity.class);
                    intent.putExtra("CODE", mCode);
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseCompanyActivity.class);
                    intent.putExtra("CODE", mCode);
                    startActivityForResult(intent, 2);
                }
            }
        });
        rtly_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3. The reply carries NUM, the count, and IDS, the comma-separated
                // building ids.
                Intent intent = new Intent(getActivity(), ChooseAreaActivity.class);
                startActivityForResult(intent, 3);
            }
        });

        btn_workcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mType 2 sends the image to the work card slot; sheet index 0 takes a photo and
                // index 1 picks one from the gallery.
                mType = 2;
                mActionSheet.setTitle("选择图片");
                mActionSheet.clearItem();
                mActionSheet.addItem("拍照");
                mActionSheet.addItem("从相册选取");
                mActionSheet.show();
            }
        });

        btn_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 3;
                mActionSheet.setTitle("选择图片");
                mActionSheet.clearItem();
                mActionSheet.addItem("拍照");
                mActionSheet.addItem("从相册选取");
                mActionSheet.show();
            }
        });

        // 提交认证
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // 重置输入项并填入登录信息
        et_name.setText("");
        et_phone.setText("");
        tv_otherType.setText("");
        tv_company.setText("");
        tv_area.setText("");
        et_cause.setText("");
        et_pid.setText("");
        // With the default mOtherType of 1, this shows the company row and writes its label.
        showOtherView();
        // Name and phone come from the cached login; the name field is locked whenever the login
        // already has a name.
        et_name.setText(CacheUtils.getLoginInfo().getUserName());
        et_phone.setText(CacheUtils.getLoginInfo().getTel());
        if (CacheUtils.getLoginInfo().getUserName().equals("")) {
            et_name.setEnabled(true);
        } else {
            et_name.setEnabled(false);
        }

        // 获取资源实例
        mCertificatePresent = new CertificatePresent();
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mActionSheet = new ActionSheet(getActivity());
        mActionSheet.setOnItemSelectedListener(this);
        mActionSheet.setCanceledOnTouchOutside(true);
        // Upload results come back to this fragment through onUploadFinished.
        mUploadAdapter = new UploadAdapter(getActivity(), this);
        // TakePhotoUtils is bound to the fragment, so its camera and gallery results arrive in
        // onActivityResult.
        mTakePhotoUtils = new TakePhotoUtils(this);
        mLoadingView = (LoadingView) getView().findViewById(R.id.id_loading);
        lly_container = (ScrollView) getView().findViewById(R.id.id_container);


        mChosenNum = 0;
        mChosenId = "";

        // The button stays disabled until isEnable returns true.
        btn_commit.setEnabled(false);

        // Each watcher index is its mFlag slot. Slots 2, 3, 6 and 7 are set from picker and photo
        // results instead.
        et_name.addTextChangedListener(new MyTextWatcher(0));
        et_phone.addTextChangedListener(new MyTextWatcher(1));
        et_cause.addTextChangedListener(new MyTextWatcher(4));
        et_pid.addTextChangedListener(new MyTextWatcher(5));

        // The prefill setText calls ran before the watchers were attached, so they set no flags;
        // slots 0 and 1 are seeded from the current text here.
        mFlag = new boolean[8];
        if (!et_name.getText().toString().trim().equals("")) {
            mFlag[0] = true;
        }
        if (!et_phone.getText().toString().trim().equals("")) {
            mFlag[1] = true;
        }
        et_cause.setHint(R.string.code_cause);
        et_cause.setCountLimit(500);
    }

    /**
     * mOtherType 1 shows the company row and 0 shows the area and cause rows; any other value
     * leaves the views as they are.
     */
    private void showOtherView() {
        if (mOtherType == 1) {
            showViewCompany();
            tv_otherType.setText("公司");
        } else if (mOtherType == 0) {
            showViewPerson();
            tv_otherType.setText("个人");
        }
    }

    /**
     * In company mode the area and cause rows are hidden, and isEnable ignores their flags 3 and
     * 4.
     */
    private void showViewCompany() {
        rtly_company.setVisibility(View.VISIBLE);
        rtly_area.setVisibility(View.GONE);
        rtly_cause.setVisibility(View.GONE);
    }

    private void showViewPerson() {
        rtly_company.setVisibility(View.GONE);
        rtly_area.setVisibility(View.VISIBLE);
        rtly_cause.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(int index) {
        if (mType == 1) {
            if (index == 0) {
                mOtherType = 1;
                showOtherView();
                // The required flags differ by type, so the button state is checked again after
                // switching.
                checkNext();
            } else if (index == 1) {
                mOtherType = 0;
                showOtherView();
                checkNext();
            }
        } else if (mType == 2 || mType == 3) {
            if (index == 0) {
                // The 640 by 640 size goes to both camera and gallery; the image comes back
                // through onActivityResult.
                mTakePhotoUtils.takePhoto(640, 640);
            } else if (index == 1) {
                // Storage read permission is requested with code 1001, and selectPhoto is called
                // straight after the request.
                PermissionUtils.requestPermissions(this, "需要读取储存卡权限", 1001, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new PermissionUtils.PermissionsResultCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, String[] perms) {
                    }
                });
                mTakePhotoUtils.selectPhoto(640, 640);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("CODE", "result:" + requestCode + "," + resultCode);
        // Picker replies count only with result code 1; other codes leave the current selection
        // unchanged.
        if (requestCode == 2 && resultCode == 1) {
            mEnterpriseInfo = (RetEnterprise.EnterpriseInfo) data.getSerializableExtra("ENTERPRISE");
            tv_company.setText(mEnterpriseInfo.getEnterpriseName());
            mFlag[2] = true;
            checkNext();
        } else if (requestCode == 3 && resultCode == 1) {
            mChosenNum = data.getIntExtra("NUM", 0);
            mChosenId = data.getStringExtra("IDS");
            // For example, NUM 3 shows "3个".
            tv_area.setText(mChosenNum + "个");
            LogUtils.d("AREA", mChosenNum + ":" + mChosenId);
            mFlag[3] = true;
            checkNext();
        }
        // Every result is also offered to TakePhotoUtils; when it reports a photo result, mType
        // picks the slot.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            if (mType == 2) {
                mBitmapWorkcard = mTakePhotoUtils.getBitmap(data);
                btn_workcard.setImageBitmap(mBitmapWorkcard);
                mFlag[6] = true;
                checkNext();
                // Marks the photo as changed, so submit re-uploads it and certificate reports it
                // in imgStatus.
                if (isRenewal) {
                    isPicChange[0] = true;
                }
            } else if (mType == 3) {
                mBitmapIdentity = mTakePhotoUtils.getBitmap(data);
                btn_identity.setImageBitmap(mBitmapIdentity);
                mFlag[7] = true;
                checkNext();
                if (isRenewal) {
                    isPicChange[1] = true;
                }
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. Renewal uploads the
     * changed photos or posts at once. Otherwise, with code UIT003, both photos are required and
     * the work card is uploaded first.
     */
    private void submit() {
        if (et_name.getText().toString().trim().equals("")) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_name_none, null);
        } else if (et_phone.getText().toString().trim().equals("")) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_tel_none, null);
        } else if (!Utils.isMobileNO(et_phone.getText().toString().trim())) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_tel_error, null);
        } else if (mOtherType == 1 && mEnterpriseInfo == null) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_company_none, null);
        } else if (mOtherType == 0 && (mChosenId == null || mChosenId.equals(""))) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_area_none, null);
        } else if (mOtherType == 0 && et_cause.getText().toString().trim().equals("")) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_cause_none, null);
        } else if (et_pid.getText().toString().trim().equals("")) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_pid_none, null);
        } else if (!Utils.isIDNo(et_pid.getText().toString().trim())) {
            ErrorUtils.showToastLong(getActivity(), R.string.info_pid_error, null);
        } else if (isRenewal) {
            // Cleared so that onUploadFinished for tag 2 can tell whether a work card id comes
            // before it.
            mImgId = "";
            if (isPicChange[0]) {
                mLoadingDialog.show();
                mUploadAdapter.addUploadTask(1, "workcard.jpg", mBitmapWorkcard);
            } else {
                if (isPicChange[1]) {
                    mLoadingDialog.show();
                    mUploadAdapter.addUploadTask(2, "identity.jpg", mBitmapIdentity);
                } else {
                    mLoadingDialog.show();
                    certificate();
                }
            }
        } else if (mCode.equals("UIT003")) {
            if (mBitmapWorkcard == null) {
                ErrorUtils.showToastLong(getActivity(), R.string.info_workcard_none, null);
            } else if (mBitmapIdentity == null) {
                ErrorUtils.showToastLong(getActivity(), R.string.info_identity_none, null);
            } else {
                mLoadingDialog.show();
                // The identity upload starts in onUploadFinished after the work card succeeds, so
                // the ids end up in the order work card, identity.
                mUploadAdapter.addUploadTask(1, "workcard.jpg", mBitmapWorkcard);
            }
        }
    }

    private void certificate() {
        // Parameters depend on the type; every request also gets the five extra keys, filled only
        // for renewal.
        HashMap params = new HashMap<>();
        if (mOtherType == 1) {
            params.putAll(mCertificatePresent.setParamsOtherCompanyParams(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), mEnterpriseInfo == null ? "" : mEnterpriseInfo.getId(), et_pid.getText().toString().trim(), mImgId));
        } else if (mOtherType == 0) {
            params.putAll(mCertificatePresent.setParamsOtherPersonParams(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), mChosenId, et_cause.getText().toString().trim(), et_pid.getText().toString().trim(), mImgId));
        }
        if (isRenewal) {
            // 0 marks a changed photo and 1 an unchanged one; for example, a new work card with
            // the old identity photo gives "0,1".
            String imgStatus = isPicChange[0] ? "0," : "1,";
            imgStatus = isPicChange[1] ? imgStatus + "0" : imgStatus + "1";
            // mAreaListInfo is set whenever isRenewal is true, since setAreaListInfo sets the flag
            // only with a non-null review.
            RetAreaList2.CusReviewInfo cusReviewInfo = mAreaListInfo.getCusReview();
            if (cusReviewInfo != null) {
                params.putAll(mCertificatePresent.setExtraParams(cusReviewInfo.getImage(), cusReviewInfo.getImageId(), cusReviewInfo.getDocCode(), imgStatus, cusReviewInfo.getObjectId()));
            }
        } else {
            params.putAll(mCertificatePresent.setExtraParams(
                    "", // image
                    "", // img_id
                    "", // doc_code
                    "", // img_status
                    "" // o_id
            ));
        }
        // tag(this) lets onDestroyView cancel this request with cancelTag.
        OkGo.<RetCertificate>post(mCertificatePresent.getUrl()).tag(this).params(params).execute(new CertificateCallback(getActivity()) {
            @Override
            public void onSuccess(Response<RetCertificate> response) {
                super.onSuccess(response);
                mLoadingDialog.dismiss();
                RetCertificate ret = response.body();
                // On "000", both caches store status "1". The activity gets RESULT_OK with the
                // certificate info, plus the renewal flag echoed when the arguments had it, and
                // then finishes.
                if (ret.getCode().equals("000")) {
                    ErrorUtils.showToastLong(getActivity(), R.string.info_submit, null);
                    CacheUtils.setStatus("1");
                    LoginCacheUtil.setStatus("1");
                    Intent intent = new Intent();
                    if (getArguments() != null) {
                        if (getArguments().getBoolean(IntentUtils.KEY_RENEWAL_BOOLEAN_BUNDLE, false)) {
                            intent.putExtra(IntentUtils.KEY_RENEWAL_BOOLEAN_BUNDLE, true);
                        }
                    }
                    intent.putExtra(IntentUtils.KEY_IDENTIFICATION_RESPONSE, ret.getCertificateInfo());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // checkVersionUpdate is tried first, and when it returns true no toast
                    // follows. Codes 117 and 118 show the server's description, "10000" shows
                    // nothing, and any other code shows the generic error.
                    if (Utils.checkVersionUpdate(getActivity(), ret)){

                    }else {
                    if (ret.getCode().equals("117")) {
                        ErrorUtils.showToastLong(getActivity(), ret.getDescribe(), ret.getCode());
                    } else if (ret.getCode().equals("118")) {
                        ErrorUtils.showToastLong(getActivity(), ret.getDescribe(), ret.getCode());
                    } else if (!"10000".equals(ret.getCode())) {
                        ErrorUtils.showToastLong(getActivity(), R.string.error_authenticate, ret.getCode());
                    }
                    }
                }
            }

            @Override
            public void onError(Response<RetCertificate> response) {
                super.onError(response);
                // The dialog is dismissed on both success and error, so the screen is not left
                // blocked.
                mLoadingDialog.dismiss();
                ErrorUtils.showToastLong(getActivity(), R.string.error_failed, null);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the pixel memory of the picked photos when the fragment is destroyed.
        if (mBitmapWorkcard != null) {
            mBitmapWorkcard.recycle();
        }
        if (mBitmapIdentity != null) {
            mBitmapIdentity.recycle();
        }
        super.onDestroy();
    }

    /**
     * Maps one text field to one mFlag slot; blank or whitespace-only text clears the slot, and
     * every edit rechecks the button.
     */
    public class MyTextWatcher implements TextWatcher {
        private int mIndex;

        public MyTextWatcher(int index) {
            mIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().equals("")) {
                mFlag[mIndex] = false;
            } else {
                mFlag[mIndex] = true;
            }
            checkNext();
        }
    }

    /**
     * Called after each change to mFlag or mOtherType.
     */
    private void checkNext() {
        btn_commit.setEnabled(isEnable());
    }

    private boolean isEnable() {
        // For example, personal type with an area chosen but an empty cause fails at slot 4,
        // whatever the other flags are.
        if (mOtherType == 1) {
            if (!mFlag[2]) return false;
        } else if (mOtherType == 0) {
            if (!mFlag[3] || !mFlag[4]) return false;
        }
        // These five slots are required for both types.
        return mFlag[0] && mFlag[1] && mFlag[5] && mFlag[6] && mFlag[7];
    }

    /**
     * The flags are cleared first. The following setText calls fire the watchers, so slot 0 and
     * slot 1 become true again when the login name and phone are non-blank.
     */
    private void clearView() {
        for (int i = 0; i < mFlag.length; i++) {
            mFlag[i] = false;
        }
        et_name.setText("");
        et_phone.setText("");
        tv_otherType.setText("");
        tv_company.setText("");
        tv_area.setText("");
        et_cause.setText("");
        et_pid.setText("");
        // Resets to the company type, so the company row is shown and its label written.
        mOtherType = 1;
        showOtherView();
        et_name.setText(CacheUtils.getLoginInfo().getUserName());
        et_phone.setText(CacheUtils.getLoginInfo().getTel());
        if (CacheUtils.getLoginInfo().getUserName().equals("")) {
            et_name.setEnabled(true);
        } else {
            et_name.setEnabled(false);
        }
        // Puts the upload placeholder back on both photo buttons.
        btn_workcard.setImageResource(R.drawable.button_upload_photo);
        btn_identity.setImageResource(R.drawable.button_upload_photo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause.
        StatUtils.onPageStart(getActivity(), "AuthenticateFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.onPageEnd(getActivity(), "AuthenticateFragment");
    }

    /**
     * isRenewal becomes true only with a non-null review; this must be called before renewal() for
     * the prefill to happen.
     */
    public void setAreaListInfo(RetAreaList2.AreaListInfo2 areaListInfo) {
        mAreaListInfo = areaListInfo;
        if (mAreaListInfo != null && mAreaListInfo.getCusReview() != null) {
            mAreaListInfo.print();
            isRenewal = true;
        }
    }

    /**
     * Setting the name, phone, ID and cause text fires the watchers, which fill slots 0, 1, 5 and
     * 4. These fields and the type row are then locked.
     */
    public void renewal() {
        if (isRenewal) {
            RetAreaList2.CusReviewInfo cusReviewInfo = mAreaListInfo.getCusReview();

            et_name.setText(cusReviewInfo.getCustName());
            et_phone.setText(cusReviewInfo.getCustPhone());
            et_pid.setText(cusReviewInfo.getCredentialsVal());

            et_name.setEnabled(false);
            et_phone.setEnabled(false);
            et_pid.setEnabled(false);
            rtly_type.setEnabled(false);

            // UIT003 restores a company pass from the enterprise id and name; UIT004 restores a
            // personal pass from the building ids and audit description.
            if ("UIT003".equals(mAreaListInfo.getIdentity())) {
                mOtherType = 1;
                showOtherView();
                mEnterpriseInfo = new RetEnterprise.EnterpriseInfo();
                mEnterpriseInfo.setId(cusReviewInfo.getEnterpriseId());
                tv_company.setText(mAreaListInfo.getCname());
                rtly_company.setEnabled(false);
                mFlag[2] = true;
            } else if ("UIT004".equals(mAreaListInfo.getIdentity())) {
                mOtherType = 0;
                showOtherView();
                // For example, "12,15,20" counts as 3 buildings.
                mChosenNum = getAreaNum(cusReviewInfo.getBuildingId());
                mChosenId = cusReviewInfo.getBuildingId();
                tv_area.setText(mChosenNum + "个");
                et_cause.setText(cusReviewInfo.getAuditDesc());
                rtly_area.setEnabled(false);
                mFlag[3] = true;
            }

            // The image string is comma-separated, with the work card URL first and the identity
            // URL second. A non-empty URL sets its photo flag, so submit can go ahead without new
            // photos.
            String image = cusReviewInfo.getImage();
            String[] images = getImagePath(image);
            if (images != null) {
                if (images.length >= 1 && images[0] != null) {
                    if (!images[0].equals("")) {
                        ImageLoadUtils.getInstance().asyncLoadImage(images[0], btn_workcard, R.drawable.button_upload_photo);
                        mFlag[6] = true;
                    }
                }
                if (images.length >= 2 && images[1] != null) {
                    if (!images[1].equals("")) {
                        ImageLoadUtils.getInstance().asyncLoadImage(images[1], btn_identity, R.drawable.button_upload_photo);
                        mFlag[7] = true;
                    }
                }
            }
            checkNext();
        }
    }

    private int getAreaNum(String s) {
        // Null or empty input gives 0; otherwise the result is the number of comma-separated
        // parts, so "a,b" gives 2.
        if (s != null && !s.equals("")) {
            String[] ss = s.split(",");
            if (ss == null) {
                return 0;
            } else {
                return ss.length;
            }
        }else{
            return 0;
        }
    }

    private String[] getImagePath(String image) {
        // Returns null for null or empty input, so renewal skips loading images.
        if (image != null && !image.equals("")) {
            return image.split(",");
        }
        return null;
    }

    /**
     * 上传图片的回调，1：工牌照片  2：身份证照片
     **/
    @Override
    public void onUploadFinished(int tag, int errorCode, String img_id) {
        // An errorCode above 0 dismisses the dialog and ends the chain. After a work card success,
        // the identity upload follows, or in renewal certificate() runs when the identity photo is
        // unchanged.
        LogUtils.d("onUploadFinished", ":" + tag + "," + img_id);
        if (tag == 1) {
            if (errorCode > 0) {
                mLoadingDialog.dismiss();
                ErrorUtils.showToastLong(getActivity(), R.string.error_upload_workcard, null);
            } else {
                // 不是续租
                if (!isRenewal) {
                    if (mCode.equals("UIT003")) {
                        mImgId = img_id;
                        mUploadAdapter.addUploadTask(2, "identity.jpg", mBitmapIdentity);
                    }
                } else {
                    mImgId = img_id;
                    // 身份证照片是否有更新
                    if (isPicChange[1]) {
                        mUploadAdapter.addUploadTask(2, "identity.jpg", mBitmapIdentity);
                    } else {
                        certificate();
                    }
                }
            }
        } else if (tag == 2) {
            if (errorCode > 0) {
                mLoadingDialog.dismiss();
                ErrorUtils.showToastLong(getActivity(), R.string.error_upload_identity, null);
            } else {
                if (!isRenewal) {
                    if (mCode.equals("UIT003")) {
                        // Appends the identity id after the work card id, for example "w1" becomes
                        // "w1:i1".
                        mImgId += ":";
                        mImgId += img_id;
                        certificate();
                    }
                } else {
                    // An empty mImgId means the work card was not re-uploaded, so the identity id
                    // stands alone without a separator.
                    if ("".equals(mImgId)) {
                        mImgId = img_id;
                    } else {
                        mImgId += ":";
                        mImgId += img_id;
                    }
                    certificate();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the uploader and cancels pending posts tagged with this fragment, so no
        // callback touches the destroyed view.
        mUploadAdapter.destroy();
        OkGo.getInstance().cancelTag(this);
    }
}
