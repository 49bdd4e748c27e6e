/*
 * Parsed result holding one CertificateInfo record next to the RetBase head. The record is a
 * Serializable set of String fields, among them qrVal, effTime, loseTime, useTimes and status,
 * filled through setters and read through getters with no conversion. print() logs the head, then
 * either a null marker or every field of the record.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.io.Serializable;

public class RetCertificate extends RetBase{
	private static final String TAG = "Certificate";
	/**
	 * A single record, not a list; null until setCertificateInfo is called.
	 */
	private CertificateInfo mCertificateInfo;

	public RetCertificate() {
		super(TAG);
	}

	public void setCertificateInfo(CertificateInfo info) {
		mCertificateInfo = info;
	}

	public CertificateInfo getCertificateInfo() {
		return mCertificateInfo;
	}

	@Override
	public void print() {
		// The head line comes first, then either the record or a null marker under the same
		// Certificate tag.
		super.print();
		
		if(null == mCertificateInfo) 
			LogUtils.d(TAG, "data:null");
		else 
		    mCertificateInfo.print();
	}
	
    /**
     * Every field is a String, so values such as useTimes or effTime are kept exactly as received,
     * and any parsing into numbers or times is left to callers.
     */
    public static class CertificateInfo implements Serializable {
        /**
         * Fixed version ID, so serialized instances stay compatible while the field layout does.
         */
        private static final long serialVersionUID = 6970698740235478801L;
		private final String TAG = "CertificateInfo";
	    private String id;
	    private String objectType;
	    private String objectId;
	    private String qrType;
	    private String qrNum;
	    private String qrVal;
	    private String effTime;
	    private String loseTime;
	    private String validTims;
	    private String useTimes;
	    private String surTimes;
	    private String preUseTime;
	    private String goUrl;
	    private String goType;
	    private String goPara;
	    private String status;
	    private String timeStamp;
	    private String createBy;
	    private String createTime;
	    private String modifyBy;
	    private String modifyTime;
	    private String auditDesc;
	    
	    public void setId(String str) {
	        id = str;
	    }
	     
	    public String getId() {
	        return id;
	    }
	    
	    public void setObjectType(String str) {
	        objectType = str;
	    }
	     
	    public String getObjectType() {
	        return objectType;
	    }
	    
	    public void setObjectId(String str) {
	        objectId = str;
	    }
	     
	    public String getObjectId() {
	        return objectId;
	    }
	    
	    public void setQrType(String str) {
	        qrType = str;
	    }
	     
	    public String getQrType() {
	        return qrType;
	    }
	    
	    public void setQrNum(String str) {
	        qrNum = str;
	    }
	     
	    public String getQrNum() {
	        return qrNum;
	    }
	    
	    public void setQrVal(String str) {
	        qrVal = str;
	    }
	     
	    public String getQrVal() {
	        return qrVal;
	    }
	    
	    public void setEffTime(String str) {
	        effTime = str;
	    }
	     
	    public String getEffTime() {
	        return effTime;
	    }
	    
	    public void setLoseTime(String str) {
	        loseTime = str;
	    }
	     
	    public String getLoseTime() {
	        return loseTime;
	    }
	    
	    public void setValidTims(String str) {
	        validTims = str;
	    }
	     
	    public String getValidTims() {
	        return validTims;
	    }
	    
	    public void setUseTimes(String str) {
	        useTimes = str;
	    }
	     
	    public String getUseTimes() {
	        return useTimes;
	    }
	    
	    public void setSurTimes(String str) {
	        surTimes = str;
	    }
	     
	    public String getSurTimes() {
	        return surTimes;
	    }
	    
	    public void setPreUseTime(String str) {
	        preUseTime = str;
	    }
	     
	    public String getPreUseTime() {
	        return preUseTime;
	    }
	    
	    public void setGoUrl(String str) {
	        goUrl = str;
	    }
	     
	    public String getGoUrl() {
	        return goUrl;
	    }
	    
	    /**
	     * This pair is spelled setgoType and getgoType with a lowercase g, unlike the other
	     * accessors, so callers and any name-based mapping must use that spelling.
	     */
	    public void setgoType(String str) {
	        goType = str;
	    }
	     
	    public String getgoType() {
	        return goType;
	    }
	    
	    public void setGoPara(String str) {
	        goPara = str;
	    }
	     
	    public String getGoPara() {
	        return goPara;
	    }
	    
	    public void setStatus(String str) {
	        status = str;
	    }
	     
	    public String getStatus() {
	        return status;
	    }
	    
	    public void setTimeStamp(String str) {
	        timeStamp = str;
	    }
	     
	    public String getTimeStamp() {
	        return timeStamp;
	    }
	    
	    public void setCreateBy(String str) {
	        createBy = str;
	    }
	     
	    public String getCreateBy() {
	        return createBy;
	    }
	    
	    public void setCreateTime(String str) {
	        createTime = str;
	    }
	     
	    public String getCreateTime() {
	        return createTime;
	    }
	    
	    public void setModifyBy(String str) {
	        modifyBy = str;
	    }
	     
	    public String getModifyBy() {
	        return modifyBy;
	    }
	    
	    public void setModifyTime(String str) {
	        modifyTime = str;
	    }
	     
	    public String getModifyTime() {
	        return modifyTime;
	    }
	    
	    public void setAuditDesc(String str) {
	        auditDesc = str;
	    }
	     
	    public String getAuditDesc() {
	        return auditDesc;
	    }
	    
	    /**
	     * Logs one line per field in declaration order; unset values print as null.
	     */
	    public void print() {
	    	LogUtils.d(TAG, "INFO:id=" + id);
	    	LogUtils.d(TAG, "    :objectType=" + objectType);
	    	LogUtils.d(TAG, "    :objectId=" + objectId);
	    	LogUtils.d(TAG, "    :qrType=" + qrType);
	    	LogUtils.d(TAG, "    :qrNum=" + qrNum);
	    	LogUtils.d(TAG, "    :qrVal=" + qrVal);
	    	LogUtils.d(TAG, "    :effTime=" + effTime);
	    	LogUtils.d(TAG, "    :loseTime=" + loseTime);
	    	LogUtils.d(TAG, "    :validTims=" + validTims);
	    	LogUtils.d(TAG, "    :useTimes=" + useTimes);
	    	LogUtils.d(TAG, "    :surTimes=" + surTimes);
	    	LogUtils.d(TAG, "    :preUseTime=" + preUseTime);
	    	LogUtils.d(TAG, "    :goUrl=" + goUrl);
	    	LogUtils.d(TAG, "    :goType=" + goType);
	    	LogUtils.d(TAG, "    :goPara=" + goPara);
	    	LogUtils.d(TAG, "    :status=" + status);
	    	LogUtils.d(TAG, "    :timeStamp=" + timeStamp);
	    	LogUtils.d(TAG, "    :createBy=" + createBy);
	    	LogUtils.d(TAG, "    :createTime=" + createTime);
	    	LogUtils.d(TAG, "    :modifyBy=" + modifyBy);
	    	LogUtils.d(TAG, "    :modifyTime=" + modifyTime);
	    	LogUtils.d(TAG, "    :auditDesc=" + auditDesc);
	    }
    }
}
