/*
 * Holds the parsed result of an area request. RetBase supplies the response head (code and
 * describe), and this class adds a list of AreaInfo records. Callers fill it through setList and
 * the AreaInfo setters. print() then logs the head line, the list size and each record in list
 * order, all as debug lines through LogUtils. The list may stay null; print logs a null marker in
 * that case and stops.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class RetArea extends RetBase{
	private static final String TAG = "Area";
	/**
	 * Null until setList is called, and getList hands back the same reference with no copy, so
	 * changes the caller makes to the list show up here.
	 */
	private List<AreaInfo> mList;

	/**
	 * Passes "Area" to RetBase, which uses it as the tag for the head line, so the head and the
	 * list lines share one tag.
	 */
	public RetArea() {
		super(TAG);
	}

	public void setList(List<AreaInfo> list) {
		mList = list;
	}

	public List<AreaInfo> getList() {
		return mList;
	}

	@Override
	public void print() {
		// The head line is logged first so the list output follows the code and describe it
		// belongs to.
		super.print();
		
		// A null list logs a marker and ends printing; an empty list falls through, logs size=0
		// and prints no records.
		if(null == mList) {
			LogUtils.d(TAG, "data:null");
			return;
		}
		
		LogUtils.d(TAG, "data:size=" + mList.size());
		
		// Each element's print() writes its own block of lines; a null element in the list would
		// throw NullPointerException here.
		for(int i = 0; i < mList.size(); i++) 
			mList.get(i).print();
	}
	
	/**
	 * One area record whose fields are all Strings, stored and returned as-is by plain setters and
	 * getters; implementing Serializable lets whole instances go through Java serialization.
	 */
	public static class AreaInfo implements Serializable {
	    /**
	     * Fixed version ID, so serialized instances stay readable as long as the field layout
	     * stays compatible.
	     */
	    private static final long serialVersionUID = -6333049501118416632L;
		/**
		 * An instance field rather than a static one, so every record carries it; it is the tag on
		 * every line print() writes.
		 */
		private final String TAG = "AreaInfo";
	    private String id;
	    private String pid;
	    private String buildName;
	    private String buildCode;
	    private String type;
	    private String operationType;
	    private String version;
	    private String status;
	    private String timeStamp;
	    private String createBy;
	    private String createTime;
	    private String modifyBy;
	    private String modifyTime;
	    private String shortName;
	    private String pingyinName;
	    private String ipingyinName;
	    
	    public void setId(String str) {
	        id = str;
	    }
	     
	    public String getId() {
	        return id;
	    }
	    
	    public void setPid(String str) {
	        pid = str;
	    }
	     
	    public String getPid() {
	        return pid;
	    }
	    
	    public void setBuildName(String str) {
	        buildName = str;
	    }
	     
	    public String getBuildName() {
	        return buildName;
	    }
	    
	    public void setBuildCode(String str) {
	        buildCode = str;
	    }
	     
	    public String getBuildCode() {
	        return buildCode;
	    }
	    
	    public void setType(String str) {
	        type = str;
	    }
	     
	    public String getType() {
	        return type;
	    }
	    
	    public void setOperationType(String str) {
	        operationType = str;
	    }
	     
	    public String getOperationType() {
	        return operationType;
	    }
	    
	    public void setVersion(String str) {
	        version = str;
	    }
	     
	    public String getVersion() {
	        return version;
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
	    
	    public void setShortName(String str) {
	        shortName = str;
	    }
	     
	    public String getShortName() {
	        return shortName;
	    }
	    
	    public void setPingyinName(String str) {
	        pingyinName = str;
	    }
	     
	    public String getPingyinName() {
	        return pingyinName;
	    }
	    
	    public void setIpingyinName(String str) {
	        ipingyinName = str;
	    }
	     
	    public String getIpingyinName() {
	        return ipingyinName;
	    }
	    
	    /**
	     * Writes one log line per field in declaration order; an unset field appears as the text
	     * null through string concatenation, so nothing here throws.
	     */
	    public void print() {
	    	LogUtils.d(TAG, "AreaInfo:id=" + id);
	    	LogUtils.d(TAG, "        :pid=" + pid);
	    	LogUtils.d(TAG, "        :buildName=" + buildName);
	    	LogUtils.d(TAG, "        :buildCode=" + buildCode);
	    	LogUtils.d(TAG, "        :type=" + type);
	    	LogUtils.d(TAG, "        :operationType=" + operationType);
	    	LogUtils.d(TAG, "        :version=" + version);
	    	LogUtils.d(TAG, "        :status=" + status);
	    	LogUtils.d(TAG, "        :timeStamp=" + timeStamp);
	    	LogUtils.d(TAG, "        :createBy=" + createBy);
	    	LogUtils.d(TAG, "        :createTime=" + createTime);
	    	LogUtils.d(TAG, "        :modifyBy=" + modifyBy);
	    	LogUtils.d(TAG, "        :modifyTime=" + modifyTime);
	    	LogUtils.d(TAG, "        :shortName=" + shortName);
	    	LogUtils.d(TAG, "        :pingyinName=" + pingyinName);
	    	LogUtils.d(TAG, "        :ipingyinName=" + ipingyinName);
	    }
	}
}
