/*
 * Combines the common reply state from RetBase, registered under the tag PersonalInfo, with a
 * single PersonalInfo record filled through setters. PersonalInfo keeps the user's profile as
 * strings: names, gender, account, phone, two e-mail addresses, work counts, score, image and
 * registration ids and a signature.
 */
package com.nornerel.data;

import java.io.Serializable;

/**
 * Personal info response; personalInfo stays null when "data" is missing.
 */
public class RetPersonalInfo extends RetBase {
	private static final String TAG = "PersonalInfo";
	/**
	 * Null until setPersonalInfo runs, so callers check it before reading fields.
	 */
	private PersonalInfo personalInfo;

	public RetPersonalInfo() {
		super(TAG);
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	/**
	 * Serializable: it travels in an extra (KEY_PERSONAL_INFO).
	 */
	public static class PersonalInfo implements Serializable {
		/**
		 * A fixed id stops Java serialization from deriving one from the class shape, so adding a
		 * field does not by itself make older serialized copies unreadable.
		 */
		private static final long serialVersionUID = 1L;
		private String userId;
		private String headPhoto;
		private String headPhotoUrl;
		private String individualName;
		private String nickName;
		private String gender;
		private String sysAccount;
		private String tel;
		private String pEmail;
		private String cEmail;
		private String acceptWo;
		private String finishWo;
		private String score;
		private String imgId;
		private String regId;
		private String docCode;
		private String personalitySignature;

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setHeadPhoto(String headPhoto) {
			this.headPhoto = headPhoto;
		}

		public void setHeadPhotoUrl(String headPhotoUrl) {
			this.headPhotoUrl = headPhotoUrl;
		}

		public void setIndividualName(String individualName) {
			this.individualName = individualName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setSysAccount(String sysAccount) {
			this.sysAccount = sysAccount;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getTel() {
			return tel;
		}

		public void setPEmail(String pEmail) {
			this.pEmail = pEmail;
		}

		public String getPEmail() {
			return pEmail;
		}

		public void setCEmail(String cEmail) {
			this.cEmail = cEmail;
		}

		public String getCEmail() {
			return cEmail;
		}

		public void setAcceptWo(String acceptWo) {
			this.acceptWo = acceptWo;
		}

		public void setFinishWo(String finishWo) {
			this.finishWo = finishWo;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public void setImgId(String imgId) {
			this.imgId = imgId;
		}

		public void setRegId(String regId) {
			this.regId = regId;
		}

		public void setDocCode(String docCode) {
			this.docCode = docCode;
		}

		public void setPersonalitySignature(String personalitySignature) {
			this.personalitySignature = personalitySignature;
		}

		public String getPersonalitySignature() {
			return personalitySignature;
		}
	}
}
