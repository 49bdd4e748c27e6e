/*
 * Holds a set of string fields that are filled through setters, dumps every field to the debug log
 * through LogUtils, and classifies the value of passType with two exact-string checks. The class
 * has no parsing or validation, so each field stays null until its setter is called.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

public class SocketClientInfo {

	/**
	 * An instance field rather than a static one, so each object carries its own copy of the log
	 * tag that print uses.
	 */
	private final String TAG = "SocketClientInfo";

	private String act;
	private String code;
	private String qrVal;
	private String qrNum;
	private String describe;
	private String qrType;
	private String objectType;
	private String loseTime;
	private String activeTime;
	private String privateVal;
	private String privateNum;
	private String passType;

	public void setAct(String act) {
		this.act = act;
	}

	public String getAct() {
		return act;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setQrVal(String qrVal) {
		this.qrVal = qrVal;
	}

	public String getQrVal() {
		return qrVal;
	}

	public void setQrNum(String qrNum) {
		this.qrNum = qrNum;
	}

	public String getQrNum() {
		return qrNum;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getDescribe() {
		return describe;
	}

	public void setQrType(String qrType) {
		this.qrType = qrType;
	}

	public String getQrType() {
		return qrType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setLoseTime(String loseTime) {
		this.loseTime = loseTime;
	}

	public String getLoseTime() {
		return loseTime;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public void setPrivateVal(String privateVal) {
		this.privateVal = privateVal;
	}

	public String getPrivateVal() {
		return privateVal;
	}

	public void setPrivateNum(String privateNum) {
		this.privateNum = privateNum;
	}

	public String getPrivateNum() {
		return privateNum;
	}

	public void setPassType(String passType) {
		this.passType = passType;
	}

	public String getPassType() {
		return passType;
	}

	/**
	 * Writes one debug line per field in declaration order, starting with act. Only the first line
	 * carries the Info prefix, so the block reads as a single record in the log. Unset fields
	 * print as the text null.
	 */
	public void print() {
		LogUtils.d(TAG, "Info:act=" + act);
		LogUtils.d(TAG, "    :code=" + code);
		LogUtils.d(TAG, "    :qrVal=" + qrVal);
		LogUtils.d(TAG, "    :qrNum=" + qrNum);
		LogUtils.d(TAG, "    :describe=" + describe);
		LogUtils.d(TAG, "    :qrType=" + qrType);
		LogUtils.d(TAG, "    :objectType=" + objectType);
		LogUtils.d(TAG, "    :loseTime=" + loseTime);
		LogUtils.d(TAG, "    :activeTime=" + activeTime);
		LogUtils.d(TAG, "    :privateVal=" + privateVal);
		LogUtils.d(TAG, "    :privateNum=" + privateNum);
		LogUtils.d(TAG, "    :passType=" + passType);
	}
	
	/**
	 * Calls equals on the literal rather than on passType, so a null passType returns false
	 * instead of throwing. Only an exact, case-sensitive match with this code counts.
	 */
	public boolean isEntrance(){
		if("01060405".equals(passType)){
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the same exact-match rule as isEntrance but checks a different literal. The two checks
	 * can never both be true for one value, and both are false for any other value, including
	 * null.
	 */
	public boolean isExit(){
		if("01060406".equals(passType)){
			return true;
		}
		return false;
	}

}
