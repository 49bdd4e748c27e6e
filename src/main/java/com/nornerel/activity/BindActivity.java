/*
 * Binds a new phone number, personal email or enterprise email to the account. The kind is chosen
 * by the launching intent. Text watchers keep a two-slot readiness array in sync with the input
 * fields, and checkNext and checkGetAuth use it to enable the next and get-code buttons. For a
 * phone number, next runs the captcha check and only on success chains into the account update;
 * for either email type next goes straight to the account update. A successful update returns the
 * new account to the caller through the activity result and finishes.
 */
package com.nornerel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.module.servant.R;
import com.nornerel.data.RetBase;
import com.nornerel.dialog.LoadingDialog;
import com.nornerel.http.callback.CommonCallback;
import com.nornerel.http.present.CaptchaCheckPresent;
import com.nornerel.http.present.CaptchaGainPresent;
import com.nornerel.http.present.UpdateAccountInfoPresent;
import com.nornerel.utils.ErrorUtils;
import com.nornerel.utils.Utils;

import java.util.HashMap;

//绑定
public class BindActivity extends SwipeBackActivity {
	private Context mContext;
	private LoadingDialog mLoadingDialog;

	/**
	 * True from a successful code request until the countdown finishes; while it is set,
	 * checkGetAuth keeps the get-code button disabled.
	 */
	private boolean isGetAuth;
	/**
	 * Readiness per input: slot 0 for the account field, slot 1 for the code field. Next is
	 * enabled only when both are true, and init presets slot 1 to true for the email types, whose
	 * code row is hidden.
	 */
	private boolean[] mFlag = new boolean[] {false, false};

	private Button btn_getauth;
	private Button btn_next;
	private EditText et_account;
	private EditText et_auth;
	private LinearLayout lly_auth;
	private String mAccount;
	private String mAuthCode;
	/**
	 * Account passed in by the caller; getAccount rejects input equal to it.
	 */
	private String mPrevAccount;

	// 1：手机号，2：个人邮箱，3：企业邮箱
	private int mAccountType;

	private CaptchaGainPresent mCaptchaGainPresent;
	private CaptchaCheckPresent mCaptchaCheckPresent;
	private UpdateAccountInfoPresent mUpdateAccountInfoPresent;

	/**
	 * Resend countdown of 180000 ms ticking every 1000 ms, so the button counts down 180 labelled
	 * seconds; it is started only after the server accepts a code request.
	 */
	private CountDownTimer mTimer = new CountDownTimer(180000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds left, for example 95500 ms shows 95 followed by
			// the wait suffix.
			btn_getauth.setText(millisUntilFinished / 1000 + getResources().getString(R.string.register_getauth_wait));
		}

		@Override
		public void onFinish() {
			// Clearing the flag lets a later checkGetAuth call keep the button enabled.
			isGetAuth = false;
			btn_getauth.setEnabled(true);
			btn_getauth.setText(getResources().getString(R.string.register_getauth));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);

		mContext = this;
		// Phone-number binding is the default when there is no intent or no type extra.
		mAccountType = 1;

		Intent intent = getIntent();
		if (intent != null) {
			mAccountType = intent.getIntExtra("ACCOUNTTYPE", 1);
			mPrevAccount = intent.getStringExtra("ACCOUNT");
		}

		// The title bar and views are set up after the type is read, because both branch on
		// mAccountType.
		initTitleBar();
		initData();

		init();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the countdown stops its callbacks from touching this activity's views after
		// it is destroyed.
		mTimer.cancel();
	}

	private void initEvent() {
		btn_getauth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getAccount认证手机或邮箱格式
				if (getAccount()) {
					getAuthRequest();
				}
			}
		});

		// Next re-validates the account before sending anything; phone binding also needs a
		// non-empty code and goes through the captcha check first.
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> mHashMap;
				if (getAccount()) {
					if (mAccountType == 1) {
						if (getAuthCode()) {
							captchaCheckRequest();
						}
					} else if (mAccountType == 2) {
						// Emails skip the captcha step; the account fills the third argument slot
						// for a personal email and the fourth for an enterprise email.
						mHashMap = mUpdateAccountInfoPresent.setParams("", "", mAccount, "");

						updateAccountInfoRequest(mHashMap);
					} else if (mAccountType == 3) {
						mHashMap = mUpdateAccountInfoPresent.setParams("", "", "", mAccount);
						
						updateAccountInfoRequest(mHashMap);
					}
				}
			}
		});
	}

	private void initData() {
		mCaptchaGainPresent = new CaptchaGainPresent();
		mCaptchaCheckPresent = new CaptchaCheckPresent();
		mUpdateAccountInfoPresent = new UpdateAccountInfoPresent();
	}

	/**
	 * @Fields initTitleBar : 初始化标题栏
	 */
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);

		if (mAccountType == 1) {
			tv_title.setText("绑定手机号");
		} else if (mAccountType == 2) {
			tv_title.setText("绑定个人邮箱");
		} else if (mAccountType == 3) {
			tv_title.setText("绑定企业邮箱");
		}

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * @Fields init ：初始化组件
	 */
	private void init() {
		btn_getauth = (Button) findViewById(R.id.btn_getauth);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_account = (EditText) findViewById(R.id.et_account);
		et_auth = (EditText) findViewById(R.id.et_authcode);
		lly_auth = (LinearLayout) findViewById(R.id.id_auth);

		// Only phone binding shows the code row; the email types hide it and mark slot 1 ready, so
		// the email alone can enable next.
		if (mAccountType == 1) {
			lly_auth.setVisibility(View.VISIBLE);
			et_account.setHint("请输入手机号");
			mFlag[1] = false;
		} else if (mAccountType == 2
				|| mAccountType == 3) {
			lly_auth.setVisibility(View.GONE);
			et_account.setHint("请输入邮箱");
			mFlag[1] = true;
		}

		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.setCanceledOnTouchOutside(false);

		// Both buttons start disabled until the watchers see valid input.
		btn_getauth.setEnabled(false);
		btn_next.setEnabled(false);
		et_account.addTextChangedListener(new MyTextWatcher(0));
		et_auth.addTextChangedListener(new MyTextWatcher(1));
	}

	/**
	 * Watches one input field, chosen by its index into mFlag, and after every edit recomputes
	 * that slot and the next button's state.
	 */
	public class MyTextWatcher implements TextWatcher {
		private int mIndex;

		public MyTextWatcher(int index) {
			mIndex = index;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only text counts as empty because it is trimmed first.
			if (s.toString().trim().equals("")) {
				mFlag[mIndex] = false;
			} else {
				mFlag[mIndex] = true;
			}

			// For phone binding the account slot also needs exactly 11 trimmed characters, so 10
			// digits leave it false; only this case updates the get-code button.
			if (mIndex == 0 && (mAccountType == 1)) {
				if (s.toString().trim().length() != 11) {
					mFlag[mIndex] = false;
				}
				checkGetAuth();
			}

			checkNext();
		}

	}

	/**
	 * @Fields getAccount：验证账户信息是否有效
	 * @return 手机或邮箱格式是否认证成功
	 */
	private boolean getAccount() {
		// The trimmed input is stored in mAccount, which the request methods later send. The
		// result is true only when the input is non-empty, differs from the previous account and
		// matches the phone or email format for the current type; each failure shows its own
		// toast.
		mAccount = et_account.getText().toString().trim();

		if (mAccount == null || mAccount.equals("")) {
			ErrorUtils.showToastLong(BindActivity.this, R.string.info_account_none, null);
			return false;
		} else if (mAccount.equals(mPrevAccount)) {
			ErrorUtils.showToastLong(BindActivity.this, R.string.info_account_not_change, null);
			return false;
	    } else {
			if (mAccountType == 1) {
				if (!Utils.isMobileNO(mAccount)) {
					ErrorUtils.showToastLong(BindActivity.this, R.string.info_tel_error, null);
					return false;
				}
			} else if (mAccountType == 2
					|| mAccountType == 3) {
				if (!Utils.isEmail(mAccount)) {
					ErrorUtils.showToastLong(BindActivity.this, R.string.info_email_error, null);
					return false;
				}
			}

			return true;
		}

	}

	/**
	 * @Fields getAuthCode：验证验证码信息是否有效
	 */
	private boolean getAuthCode() {
		// The trimmed code is stored in mAuthCode for captchaCheckRequest; an empty value is
		// rejected with a toast.
		mAuthCode = et_auth.getText().toString().trim();
		if (mAuthCode == null || mAuthCode.equals("")) {
			ErrorUtils.showToastLong(BindActivity.this, R.string.register_code_none, null);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @Fields checkNext : 检查手机号和验证码是否都已经输入，以判断“下一步”按钮是否可用
	 */
	private void checkNext() {
		// Next is enabled only if every slot of mFlag is true; the loop stops at the first false.
		boolean isEnable = true;

		for (int i = 0; i < mFlag.length; i++) {
			if (!mFlag[i]) {
				isEnable = false;
				break;
			}
		}
		btn_next.setEnabled(isEnable);
	}

	/**
	 * @Fields checkGetAuth ：检查手机号是否已输入，以判断“获取验证码”按钮是否可用
	 */
	private void checkGetAuth() {
		// Get-code needs a ready account slot and no running countdown.
		btn_getauth.setEnabled(mFlag[0] && !isGetAuth);
	}

	private void getAuthRequest() {
		// The button is disabled while the request is in flight, and both callbacks enable it
		// again.
		btn_getauth.setEnabled(false);
		mLoadingDialog.show();

		PostRequest<RetBase> request = OkGo.<RetBase>post(mCaptchaGainPresent.getUrl()).tag(this);

		if (mAccountType == 1) {
			// The second argument is "1" for a phone number and "2" for either email type.
			request.params(mCaptchaGainPresent.setParams(mAccount, "1"));
		} else if (mAccountType == 2
				|| mAccountType == 3) {
			request.params(mCaptchaGainPresent.setParams(mAccount, "2"));
		}

		request.execute(new CommonCallback(BindActivity.this) {
			@Override
			public void onSuccess(Response<RetBase> response) {
				super.onSuccess(response);
				mLoadingDialog.dismiss();
				btn_getauth.setEnabled(true);

				RetBase retBase = response.body();
				if (retBase.getCode().equals("000")) {
					if (mAccountType == 1) {
						ErrorUtils.showToastLong(BindActivity.this, R.string.register_send_code_ok, null);
					} else if (mAccountType == 2
							|| mAccountType == 3) {
						ErrorUtils.showToastLong(BindActivity.this, R.string.register_send_code_ok, null);
					}

					// The server accepted the request: the 180-second countdown starts and the
					// button stays disabled, and isGetAuth stops the watcher from enabling it
					// meanwhile.
					mTimer.start();
					btn_getauth.setEnabled(false);
					isGetAuth = true;
				} else {
					// Code "101" shows the already-registered message for the current type. Other
					// codes show the generic failure toast unless Utils.checkVersionUpdate returns
					// true or the code is "10000".
					if (retBase.getCode().equals("101")) {
						if (mAccountType == 1) {
							ErrorUtils.showToastLong(BindActivity.this, R.string.error_tel_registered, retBase.getCode());
						} else if (mAccountType == 2
								|| mAccountType == 3) {
							ErrorUtils.showToastLong(BindActivity.this, R.string.error_email_registered, retBase.getCode());
						}
					} else if (!Utils.checkVersionUpdate(BindActivity.this, retBase) && !"10000".equals(retBase.getCode())) {
						ErrorUtils.showToastLong(BindActivity.this, R.string.error_get_auth, retBase.getCode());
					}
				}
			}

			@Override
			public void onError(Response<RetBase> response) {
				super.onError(response);
				mLoadingDialog.dismiss();
				btn_getauth.setEnabled(true);
				
				ErrorUtils.showToastLong(BindActivity.this, R.string.error_failed, null);
			}
		});
	}

	private void captchaCheckRequest() {
		mLoadingDialog.show();
		
		PostRequest<RetBase> request = OkGo.<RetBase>post(mCaptchaCheckPresent.getUrl()).tag(this);

		request.params(mCaptchaCheckPresent.setParams(mAccount, mAuthCode)).execute(new CommonCallback(BindActivity.this) {
			@Override
			public void onSuccess(Response<RetBase> response) {
				super.onSuccess(response);
				mLoadingDialog.dismiss();

				RetBase retBase = response.body();

				// On "000" the code is accepted and the same account is sent to the update, placed
				// in the second argument slot for a phone number. The dialog dismissed above is
				// shown again by updateAccountInfoRequest.
				if (retBase.getCode().equals("000")) {
					HashMap<String, String> mHashMap = new HashMap<String, String>();
					if (mAccountType == 1) {
						mHashMap = mUpdateAccountInfoPresent.setParams("", mAccount, "", "");
					} else if (mAccountType == 2) {
						mHashMap = mUpdateAccountInfoPresent.setParams("", "", mAccount, "");
					} else if (mAccountType == 3) {
						mHashMap = mUpdateAccountInfoPresent.setParams("", "", "", mAccount);
					}

					updateAccountInfoRequest(mHashMap);
				} else {
					// "112" and "113" map to the wrong-code and expired-code messages.
					if (retBase.getCode().equals("112")) {
						ErrorUtils.showToastLong(BindActivity.this, R.string.error_code_error, retBase.getCode());
					} else if (retBase.getCode().equals("113")) {
						ErrorUtils.showToastLong(BindActivity.this, R.string.error_code_timeout, retBase.getCode());
					} else if (!Utils.checkVersionUpdate(BindActivity.this, retBase) && !"10000".equals(retBase.getCode())) {
						ErrorUtils.showToastLong(BindActivity.this, R.string.error_verify_auth, retBase.getCode());
					}
				}

			}
			
			@Override
			public void onError(Response<RetBase> response) {
				super.onError(response);
				mLoadingDialog.dismiss();
				
				ErrorUtils.showToastLong(BindActivity.this, R.string.error_failed, null);
			}
		});
	}

	private void updateAccountInfoRequest(HashMap<String, String> params) {
		// Final step for all account types. On "000" it returns the bound account under "ACCOUNT"
		// with result code 1 and finishes; otherwise the bind error toast follows the same
		// suppression rule as the other requests.
		mLoadingDialog.show();
		
		PostRequest<RetBase> request = OkGo.<RetBase>post(mUpdateAccountInfoPresent.getUrl()).tag(this);
		request.params(params).execute(new CommonCallback(BindActivity.this) {
			@Override
			public void onSuccess(Response<RetBase> response) {
				super.onSuccess(response);
				mLoadingDialog.dismiss();

				RetBase retBase = response.body();

				if (retBase.getCode().equals("000")) {
					Intent intent = new Intent();
					intent.putExtra("ACCOUNT", mAccount);
					setResult(1, intent);
					finish();
				} else {
					if (!Utils.checkVersionUpdate(BindActivity.this, retBase) && !"10000".equals(retBase.getCode())) {
						ErrorUtils.showToastLong(BindActivity.this, R.string.error_bind, retBase.getCode());
					}
				}

			}
			
			@Override
			public void onError(Response<RetBase> response) {
				super.onError(response);
				mLoadingDialog.dismiss();
				
				ErrorUtils.showToastLong(BindActivity.this, R.string.error_failed, null);
			}
		});
	}
}
