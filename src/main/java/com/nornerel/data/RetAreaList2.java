/*
 * Parsed result of a second area list request: the RetBase head plus a list of AreaListInfo2
 * entries, each of which may carry one nested CusReviewInfo. Both nested classes implement
 * Serializable, so an entry can be serialized together with its review. print() walks the head,
 * the list size, each entry and then that entry's review, giving nested log output. The getters
 * for cname and projectName differ from the rest: they return "" for null or empty values and
 * rewrite commas to newlines in the stored field.
 */
package com.nornerel.data;

import android.text.TextUtils;

import com.nornerel.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class RetAreaList2 extends RetBase{
	private static final String TAG = "AreaList2";
	/**
	 * Null until setList is called; print() handles a null list and an empty list differently.
	 */
	private List<AreaListInfo2> mList;

	public RetAreaList2() {
		super(TAG);
	}

	public void setList(List<AreaListInfo2> list) {
		mList = list;
	}

	public List<AreaListInfo2> getList() {
		return mList;
	}

	@Override
	public void print() {
		super.print();
		
		if(null == mList) {
			LogUtils.d(TAG, "data:null");
			return;
		}
		
		LogUtils.d(TAG, "data:size=" + mList.size());
		
		// Each entry prints itself and then its review, so the review lines appear directly after
		// their entry.
		for(int i = 0; i < mList.size(); i++) 
			mList.get(i).print();
	}
	
    /**
     * Review details attached to an entry; it holds only String fields, so it serializes cleanly
     * as part of AreaListInfo2.
     */
    public static class CusReviewInfo implements Serializable {
        private static final long serialVersionUID = -4597580694373731195L;
		private final String TAG = "CusReviewInfo";
	    private String id;
	    private String objectId;
	    private String buildingId;
	    private String enterpriseId;
	    private String userightunitId;
	    private String custName;
	    private String custPhone;
	    private String credentialsVal;
	    private String job;
	    private String email;
	    private String auditDesc;
	    private String image;
	    private String imageId;
	    private String docCode;
	    
	    public void setId(String str) {
	        id = str;
	    }
	     
	    public String getId() {
	    	return id;
	    }
	    
	    public void setObjectId(String str) {
	        objectId = str;
	    }
	     
	    public String getObjectId() {
	    	return objectId;
	    }
	    
	    public void setBuildingId(String str) {
	        buildingId = str;
	    }
	     
	    public String getBuildingId() {
	    	return buildingId;
	    }
	    
	    public void setEnterpriseId(String str) {
	        enterpriseId = str;
	    }
	     
	    public String getEnterpriseId() {
	    	return enterpriseId;
	    }
	    
	    public void setUserightunitId(String str) {
	        userightunitId = str;
	    }
	     
	    public String getUserightunitId() {
	    	return userightunitId;
	    }
	    
	    public void setCustName(String str) {
	        custName = str;
	    }
	     
	    public String getCustName() {
	    	return custName;
	    }
	    
	    public void setCustPhone(String str) {
	        custPhone = str;
	    }
	     
	    public String getCustPhone() {
	    	return custPhone;
	    }
	    
	    public void setCredentialsVal(String str) {
	        credentialsVal = str;
	    }
	     
	    public String getCredentialsVal() {
	    	return credentialsVal;
	    }
	    
	    public void setJob(String str) {
	        job = str;
	    }
	     
	    public String getJob() {
	    	return job;
	    }
	    
	    public void setEmail(String str) {
	        email = str;
	    }
	     
	    public String getEmail() {
	    	return email;
	    }
	    
	    public void setAuditDesc(String str) {
	        auditDesc = str;
	    }
	     
	    public String getAuditDesc() {
	    	return auditDesc;
	    }
	    
	    public void setImage(String str) {
	        image = str;
	    }
	     
	    public String getImage() {
	    	return image;
	    }
	    
	    public void setImageId(String str) {
	        imageId = str;
	    }
	     
	    public String getImageId() {
	    	return imageId;
	    }
	    
	    public void setDocCode(String str) {
	        docCode = str;
	    }
	     
	    public String getDocCode() {
	    	return docCode;
	    }
	    
	    /**
	     * Logs the fields in declaration order under the CusReviewInfo tag; unset values print as
	     * null.
	     */
	    public void print() {
	    	LogUtils.d(TAG, "info:id=" + id);
	    	LogUtils.d(TAG, "    :objectId=" + objectId);
	    	LogUtils.d(TAG, "    :buildingId=" + buildingId);
	    	LogUtils.d(TAG, "    :enterpriseId=" + enterpriseId);
	    	LogUtils.d(TAG, "    :userightunitId=" + userightunitId);
	    	LogUtils.d(TAG, "    :custName=" + custName);
	    	LogUtils.d(TAG, "    :custPhone=" + custPhone);
	    	LogUtils.d(TAG, "    :credentialsVal=" + credentialsVal);
	    	LogUtils.d(TAG, "    :job=" + job);
	    	LogUtils.d(TAG, "    :email=" + email);
	    	LogUtils.d(TAG, "    :auditDesc=" + auditDesc);
	    	LogUtils.d(TAG, "    :image=" + image);
	    	LogUtils.d(TAG, "    :imageId=" + imageId);
	    	LogUtils.d(TAG, "    :docCode=" + docCode);
	    }
    }
    
    /**
     * One list entry. The cusReview field's type must also be Serializable, which CusReviewInfo
     * is, or serializing an entry that has a review set would fail.
     */
    public static class AreaListInfo2 implements Serializable {
		private static final long serialVersionUID = -6039137673625321339L;
		private final String TAG = "AreaListInfo2";
	    private String cid;
	    private String cname;
	    private String loseTime;
	    private String aStatus;
	    private String lleave;
	    private String lstatus;
	    private String identity;
	    private String projectName;
	    /**
	     * Optional; print() logs a marker line when it is null.
	     */
	    private CusReviewInfo cusReview;
	    
	    public void setCid(String str) {
	    	cid = str;
	    }
	     
	    public String getCid() {
	        return cid;
	    }
	    
	    public void setCname(String str) {
	    	cname = str;
	    }
	     
	    public String getCname() {
	    	// TextUtils.isEmpty is true for both null and a zero-length string, so callers always
	    	// get a non-null result, while the field itself stays null.
	    	if (TextUtils.isEmpty(cname))
	    	    return "";
	    	// Every comma is replaced with a newline and the result is stored back, so the change
	    	// happens once and later reads, print() included, see the newline form; for example
	    	// "Tower A,Tower B" becomes "Tower A\nTower B".
	    	if (cname.contains(","))
	    	    cname = cname.replace(",", "\n");
	        return cname;
	    }
	    
	    public void setLoseTime(String str) {
	    	loseTime = str;
	    }
	     
	    public String getLoseTime() {
	        return loseTime;
	    }
	    
	    public void setAStatus(String str) {
	    	aStatus = str;
	    }
	     
	    public String getAStatus() {
	        return aStatus;
	    }
	    
	    public void setLleave(String str) {
	    	lleave = str;
	    }
	     
	    public String getLleave() {
	        return lleave;
	    }
	    
	    public void setLstatus(String str) {
	    	lstatus = str;
	    }
	     
	    public String getLstatus() {
	        return lstatus;
	    }
	    
	    public void setIdentity(String str) {
	    	identity = str;
	    }
	     
	    public String getIdentity() {
	        return identity;
	    }
	    
	    public void setProjectName(String str) {
	    	projectName = str;
	    }
	     
	    public String getProjectName() {
	    	// Same handling as getCname: null or empty gives "", and commas are rewritten to
	    	// newlines in the stored field on the first read.
	    	if (TextUtils.isEmpty(projectName))
	    	    return "";
	    	if (projectName.contains(","))
	    	    projectName = projectName.replace(",", "\n");
	        return projectName;
	    }
	    
	    public void setCusReview(CusReviewInfo info) {
	    	cusReview = info;
	    }
	     
	    public CusReviewInfo getCusReview() {
	        return cusReview;
	    }
	    
	    /**
	     * Logs the raw field values, so cname and projectName show commas until their getters have
	     * run and newlines afterwards.
	     */
	    public void print() {
	    	LogUtils.d(TAG, "info:cid=" + cid);
	    	LogUtils.d(TAG, "    :cname=" + cname);
	    	LogUtils.d(TAG, "    :loseTime=" + loseTime);
	    	LogUtils.d(TAG, "    :aStatus=" + aStatus);
	    	LogUtils.d(TAG, "    :lleave=" + lleave);
	    	LogUtils.d(TAG, "    :lstatus=" + lstatus);
	    	LogUtils.d(TAG, "    :identity=" + identity);
	    	LogUtils.d(TAG, "    :projectName=" + projectName);
	    	
			// Review lines are logged under CusReviewInfo's own tag, not this entry's tag.
			if (null == cusReview) 
				LogUtils.d(TAG, "    :cusReview=null");
			else
	            cusReview.print();
        }
	}
}
