/*
 * Carries the fields of one hall child entry as strings, each with a plain getter and setter, plus
 * a print method for debug logging. No field is parsed or checked, so values such as money,
 * planStartTime and isNewCreate stay in whatever text form the caller set.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

public class HallChildInfo {
	/**
	 * Every line that print writes goes under this tag.
	 */
	private static final String TAG = "HallInfo";
	private String imgFlag;
	private String id;
	private String woType;
	private String address;
	private String subId;
	private String subject;
	private String buss_id;
	private String lable;
	private String planStartTime;
	/**
	 * Kept as text rather than a number, so any arithmetic needs the caller to parse it first.
	 */
	private String money;
	private String woCode;
	private String handleBy;
	private String woStatusStr;
	/**
	 * A string, not a boolean, so callers compare its text rather than test it as a flag.
	 */
	private String isNewCreate;

	public String getImgFlag() {
		return imgFlag;
	}

	public void setImgFlag(String imgFlag) {
		this.imgFlag = imgFlag;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWoType() {
		return woType;
	}
	public void setWoType(String woType) {
		this.woType = woType;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBuss_id() {
		return buss_id;
	}
	public void setBuss_id(String buss_id) {
		this.buss_id = buss_id;
	}
	public String getLable() {
		return lable;
	}
	public void setLable(String lable) {
		this.lable = lable;
	}
	public String getPlanStartTime() {
		return planStartTime;
	}
	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getWoCode() {
		return woCode;
	}
	public void setWoCode(String woCode) {
		this.woCode = woCode;
	}
	public String getHandleBy() {
		return handleBy;
	}
	public void setHandleBy(String handleBy) {
		this.handleBy = handleBy;
	}
	public String getIsNewCreate() {
		return isNewCreate;
	}
	public void setIsNewCreate(String isNewCreate) {
		this.isNewCreate = isNewCreate;
	}
	
	public String getWoStatusStr() {
		return woStatusStr;
	}
	public void setWoStatusStr(String woStatusStr) {
		this.woStatusStr = woStatusStr;
	}
	
	/**
	 * Logs id on the first line and each remaining field on its own indented line, in a fixed
	 * order ending with imgFlag. A field that was never set is printed as the text null by string
	 * concatenation, so calling this on a partly filled object does not throw.
	 */
	public void print(){
		LogUtils.d(TAG, "info:id="+id);
		LogUtils.d(TAG, "    woType="+woType);
		LogUtils.d(TAG, "    address="+address);
		LogUtils.d(TAG, "    subId="+subId);
		LogUtils.d(TAG, "    subject="+subject);
		LogUtils.d(TAG, "    buss_id="+buss_id);
		LogUtils.d(TAG, "    lable="+lable);
		LogUtils.d(TAG, "    planStartTime="+planStartTime);
		LogUtils.d(TAG, "    money="+money);
		LogUtils.d(TAG, "    woCode="+woCode);
		LogUtils.d(TAG, "    handleBy="+handleBy);
		LogUtils.d(TAG, "    woStatusStr="+woStatusStr);
		LogUtils.d(TAG, "    isNewCreate="+isNewCreate);
		LogUtils.d(TAG, "    imgFlag="+imgFlag);
	}
	
}
