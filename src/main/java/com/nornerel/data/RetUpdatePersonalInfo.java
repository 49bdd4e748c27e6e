/*
 * A RetBase reply that wraps the same RetPersonalInfo.PersonalInfo type the personal info fetch
 * returns, stored through setPersonalInfo.
 */
package com.nornerel.data;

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
}
