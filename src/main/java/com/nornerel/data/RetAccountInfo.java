/*
 * Wraps an account-info result on top of RetBase, passing its tag to the base constructor, and
 * holds one AccountInfo with user id, system account, phone and two email strings. print logs the
 * base fields first, then either a null marker or the account's own lines.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.io.Serializable;

public class RetAccountInfo extends RetBase {
	private final static String TAG = "AccountInfo";
	private AccountInfo mInfo;

	public RetAccountInfo() {
		super(TAG);
	}

	public void setAccountInfo(AccountInfo info) {
		this.mInfo = info;
	}
	
	public AccountInfo getAccountInfo(){
		return mInfo;
	}

	@Override
	public void print(){
		super.print();
		if (mInfo == null) {
			LogUtils.d(TAG, "data:null");
			// Returns right after the null marker, so mInfo.print is never called on null.
			return;
		}
		mInfo.print();
	}
	
	public static class AccountInfo implements Serializable{
		/**
		 * A fixed serial version, so serialized AccountInfo objects stay readable after compatible
		 * class changes instead of failing on a computed id mismatch.
		 */
		private static final long serialVersionUID = -5001847912026489859L;
		private final String TAG = "AccountInfo";
		private String userId;
		private String sysAccount;
		private String tel;
		private String pEmail;
		private String cEmail;

		public void setUserId(String id) {
			this.userId = id;
		}

		public String getUserId() {
			return userId;
		}

		public void setSysAccount(String account) {
			this.sysAccount = account;
		}

		public String getSysAccount() {
			return sysAccount;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getTel() {
			return tel;
		}

		public void setPEmail(String email) {
			this.pEmail = email;
		}

		public String getPEmail() {
			return this.pEmail;
		}

		public void setCEmail(String email) {
			this.cEmail = email;
		}

		public String getCEmail() {
			return this.cEmail;
		}
		public void print() {
			LogUtils.d(TAG, "info:userId=" + userId);
			LogUtils.d(TAG, "    :sysAccount=" + sysAccount);
			LogUtils.d(TAG, "    :tel=" + tel);
			LogUtils.d(TAG, "    :pEmail=" + pEmail);
			LogUtils.d(TAG, "    :cEmail=" + cEmail);
		}
	}
	
}
