package com.nornerel.data;

import com.nornerel.utils.LogUtils;

/**
 * Personal info update response: the info as the server now holds it.
 */
public class RetUpdatePersonalInfo extends RetBase {
	private static final String TAG = "UpdatePersonalInfo";
	private RetPersonalInfo.PersonalInfo personalInfo;

	public RetUpdatePersonalInfo() {
		super(TAG);
	}

	public void setPersonalInfo(RetPersonalInfo.PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public RetPersonalInfo.PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	@Override
	public void print() {
		super.print();
		if (null == personalInfo) {
			LogUtils.d(TAG, "data:null");
		} else {
			personalInfo.print();
		}
	}
}
