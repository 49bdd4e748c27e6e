/*
 * Lets the user edit a personal signature, prefilled from the personal info the caller passes in,
 * and saves it with a POST request. The save button is enabled only while the field is non-empty.
 * A successful save returns the new text to the caller with result code 4 and then finishes. Setup
 * order matters: initView looks up the views before initEvent attaches listeners and fills the
 * field.
 */
package com.nornerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.module.servant.R;
import com.nornerel.data.RetBase;
import com.nornerel.data.RetPersonalInfo;
import com.nornerel.dialog.LoadingDialog;
import com.nornerel.http.callback.CommonCallback;
import com.nornerel.http.present.SignaturePresent;
import com.nornerel.utils.ErrorUtils;

public class ChangeSignatureActivity extends SwipeBackActivity {

	private static final String TAG = "ChangeSignatureActivity";

	private EditText et_signature;
	private Button btnSave;//保存

	private Intent resultIntent;

	private SignaturePresent mSignaturePresent;
	private RetPersonalInfo.PersonalInfo mPersonalInfo;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_signature);
		initTitleBar();
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		resultIntent = new Intent();
		mSignaturePresent = new SignaturePresent();
		// initEvent calls into this object, so the caller must supply this extra.
		mPersonalInfo = (RetPersonalInfo.PersonalInfo) getIntent().getSerializableExtra("KEY_PERSONAL_INFO");
	}

	/**
	 * 初始化
	 */
	private void initView() {
		btnSave = (Button) findViewById(R.id.btn_next);
		et_signature = (EditText) findViewById(R.id.et_signature);

		et_signature.requestFocus();
		et_signature.setFocusableInTouchMode(true);
		mLoadingDialog = new LoadingDialog(this);
	}

	/**
	 * @Fields initTitleBar :初始化标题栏
	 */
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText("个性签名");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 事件监听
	 */
	private void initEvent() {
		// The watcher is attached before the field is filled, so a prefilled signature already
		// enables the save button. The text is not trimmed, so whitespace alone counts as
		// non-empty.
		et_signature.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					btnSave.setEnabled(false);
				} else {
					btnSave.setEnabled(true);
				}
			}
		});
		
		// A missing or empty stored signature leaves the field empty; the cursor is then moved to
		// the end of the text.
		et_signature.setText(!TextUtils.isEmpty(mPersonalInfo.getPersonalitySignature()) ? mPersonalInfo.getPersonalitySignature() : "");
		et_signature.setSelection(et_signature.getText().length());
		
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The signature is sent exactly as typed, without trimming.
				String signature = et_signature.getText().toString();
				if (TextUtils.isEmpty(signature)) {
					Toast.makeText(ChangeSignatureActivity.this, "请输入个性签名", Toast.LENGTH_SHORT).show();
				} else {
					signatureRequest(signature);
				}

			}
		});
	}

	private void signatureRequest(String signature) {
		mLoadingDialog.show();
		PostRequest<RetBase> request = OkGo.<RetBase>post(mSignaturePresent.getUrl()).tag(this);

		request.params(mSignaturePresent.setParams(signature)).execute(new CommonCallback(this) {
			@Override
			public void onSuccess(Response<RetBase> response) {
				super.onSuccess(response);
				mLoadingDialog.dismiss();

				RetBase retBase = response.body();

				if ("000".equals(retBase.getCode())) {
					// Returns the field's current text under "RESULT_SAVE_SIGNATURE" with result
					// code 4.
					resultIntent.putExtra("RESULT_SAVE_SIGNATURE", et_signature.getText().toString());
					setResult(4, resultIntent);
					finish();
				} else {
					// Any code other than "000" shows the failure toast unless the code is
					// "10000", which fails silently here.
					if (!"10000".equals(retBase.getCode())) {
						Toast.makeText(ChangeSignatureActivity.this, "修改个性签名失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onError(Response<RetBase> response) {
				super.onError(response);
				// After a request error the dialog is dismissed and a generic failure message is
				// shown; the activity stays open, so the user can try again.
				mLoadingDialog.dismiss();
				
				ErrorUtils.showToastLong(ChangeSignatureActivity.this, R.string.error_failed, null);
			}
		});
	}


}
