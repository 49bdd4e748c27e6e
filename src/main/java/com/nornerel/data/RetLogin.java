/*
 * Models the login response: RetLogin wraps one LoginInfo under the tag "Login", and LoginInfo
 * carries the account profile, session values, a list of ProjectInfo and a list of IdentityInfo.
 * Dumping is nested: RetLogin.print calls the base print and then LoginInfo.print, which logs its
 * own fields and then calls print on every project and identity entry. Each nested type holds its
 * own instance TAG, so project and identity lines appear under "Project" and "Identity" rather
 * than "Login".
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

public class RetLogin extends RetBase {
	private static final String TAG = "Login";
	private LoginInfo loginInfo;

	public RetLogin() {
		super(TAG);
	}

	/**
	 * Replaces any earlier LoginInfo; passing null makes print log "data:null".
	 */
	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	@Override
	public void print() {
		super.print();

		// With no LoginInfo set, only "data:null" is logged after the base output.
		if (null == loginInfo) {
			LogUtils.d(TAG, "data:null");
		} else {
			loginInfo.print();
		}
	}

	public static class LoginInfo {
		private final String TAG = "Login";
		/**
		 * id, userName, status and token start as empty strings rather than null, so their getters
		 * return "" before any setter runs; the other string fields start as null.
		 */
		private String id = "";
		private String account;
		private String nickName;
		private String userName = "";
		private String userPwd;
		private String tel;
		private String pEmail;
		private String cEmail;
		private String status = "";
		private String token = "";
		private String ticket;
		private String auditDesc;
		private String privateVal;
		private String privateNum;
		private String accType;
		/**
		 * Exposed through setProject and getProject rather than accessors named after the field.
		 */
		private List<ProjectInfo> mList;

		private List<IdentityInfo> mIdentityList;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getAccount() {
			return account;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getNickName() {
			return nickName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserName() {
			return this.userName;
		}

		public void setUserPwd(String userPwd) {
			this.userPwd = userPwd;
		}

		public String getUserPwd() {
			return this.userPwd;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getTel() {
			return this.tel;
		}

		public void setPEmail(String pEmail) {
			this.pEmail = pEmail;
		}

		public String getPEmail() {
			return this.pEmail;
		}

		public void setCEmail(String cEmail) {
			this.cEmail = cEmail;
		}

		public String getCEmail() {
			return this.cEmail;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return this.status;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getToken() {
			return this.token;
		}

		public void setTicket(String ticket) {
			this.ticket = ticket;
		}

		public String getTicket() {
			return this.ticket;
		}

		public void setAuditDesc(String auditDesc) {
			this.auditDesc = auditDesc;
		}

		public String getAuditDesc() {
			return this.auditDesc;
		}

		/**
		 * Stores the caller's list reference directly, without a copy, so later changes the caller
		 * makes to that list show up here and in print.
		 */
		public void setProject(List<ProjectInfo> list) {
			this.mList = list;
		}

		public List<ProjectInfo> getProject() {
			return this.mList;
		}

		/**
		 * Same reference handling as setProject: the list is stored as given, not copied.
		 */
		public void setIdentity(List<IdentityInfo> identityList) {
			this.mIdentityList = identityList;
		}

		public List<IdentityInfo> getIdentity() {
			return this.mIdentityList;
		}

		public void setPrivateVal(String privateVal) {
			this.privateVal = privateVal;
		}

		public String getPrivateVal() {
			return this.privateVal;
		}

		public void setPrivateNum(String privateNum) {
			this.privateNum = privateNum;
		}

		public String getPrivateNum() {
			return this.privateNum;
		}

		public String getAccType() {
			return accType;
		}

		public void setAccType(String accType) {
			this.accType = accType;
		}

		public void print() {
			LogUtils.d(TAG, "data:id=" + id);
			LogUtils.d(TAG, "    :account=" + account);
			LogUtils.d(TAG, "    :nickName=" + nickName);
			LogUtils.d(TAG, "    :userName=" + userName);
			// credentials are masked so they never reach the log
			LogUtils.d(TAG, "    :userPwd=" + (userPwd == null ? null : "***"));
			LogUtils.d(TAG, "    :tel=" + tel);
			LogUtils.d(TAG, "    :pEmail=" + pEmail);
			LogUtils.d(TAG, "    :cEmail=" + cEmail);
			LogUtils.d(TAG, "    :status=" + status);
			// As with userPwd, only null prints as "null"; any other value, including the default
			// "", prints "***". For a fresh LoginInfo the log therefore shows token=*** but
			// ticket=null.
			LogUtils.d(TAG, "    :token=" + (token == null ? null : "***"));
			LogUtils.d(TAG, "    :ticket=" + (ticket == null ? null : "***"));
			LogUtils.d(TAG, "    :auditDesc=" + auditDesc);
			LogUtils.d(TAG, "    :privateVal=" + privateVal);
			LogUtils.d(TAG, "    :privateNum=" + privateNum);
			LogUtils.d(TAG, "    :accType=" + accType);
			// Projects are logged after the scalar fields and before identities; a null list logs
			// "project:null" and an empty one "project:size=0".
			if (null == mList) {
				LogUtils.d(TAG, "project:null");
			} else {
				LogUtils.d(TAG, "project:size=" + mList.size());
				for (int i = 0; i < mList.size(); i++) {
					ProjectInfo info = mList.get(i);
					info.print();
				}
			}

			if (null == mIdentityList) {
				LogUtils.d(TAG, "identity:null");
			} else {
				LogUtils.d(TAG, "identity:size=" + mIdentityList.size());
				for (int i = 0; i < mIdentityList.size(); i++) {
					IdentityInfo info = mIdentityList.get(i);
					info.print();
				}
			}
		}
	}

	/**
	 * One project entry attached to a login; all four fields are strings that stay null until set.
	 */
	public static class ProjectInfo {
		private final String TAG = "Project";
		private String id;
		private String projectCode;
		private String projectName;
		private String subjectId;// 课题ID
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return this.id;
		}
		
		public void setProjectCode(String projectCode) {
			this.projectCode = projectCode;
		}
		
		public String getProjectCode() {
			return this.projectCode;
		}
		
		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
		
		public String getProjectName() {
			return this.projectName;
		}
		
		public String getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(String subjectId) {
			this.subjectId = subjectId;
		}



		/**
		 * Logs under the tag "Project", one line per field, subjectId included.
		 */
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :projectCode=" + projectCode);
			LogUtils.d(TAG, "    :projectName=" + projectName);
			LogUtils.d(TAG, "    :subjectId=" + subjectId);
		}
	}

	/**
	 * One identity entry of a login, pairing custIdentity with its auditStatus; both are null
	 * until set.
	 */
	public static class IdentityInfo {
		private final String TAG = "Identity";
		
		private String custIdentity;
		
		private String auditStatus;
		
		public void setCustIdentity(String custIdentity) {
			this.custIdentity = custIdentity;
		}
		
		public String getCustIdentity() {
			return this.custIdentity;
		}
		
		public void setAuditStatus(String auditStatus) {
			this.auditStatus = auditStatus;
		}
		
		public String getAuditStatus() {
			return this.auditStatus;
		}
		
		/**
		 * Logs under "Identity", so these lines are kept apart from the LoginInfo lines by tag.
		 */
		public void print() {
			LogUtils.d(TAG, "Info:custIdentity=" + custIdentity);
			LogUtils.d(TAG, "    :auditStatus=" + auditStatus);
		}
	}
}
