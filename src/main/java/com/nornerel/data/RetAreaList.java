/*
 * Parsed result of an area list request: the RetBase head plus a list of AreaListInfo entries,
 * each holding five String fields. Data enters through setList and the entry setters, and print()
 * logs the head, then the list size, then each entry in order.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

public class RetAreaList extends RetBase{
	private static final String TAG = "AreaList";
	/**
	 * Null until setList is called; getList returns the same reference, so edits made by the
	 * caller are seen here.
	 */
	private List<AreaListInfo> mList;

	public RetAreaList() {
		super(TAG);
	}

	public void setList(List<AreaListInfo> list) {
		mList = list;
	}

	public List<AreaListInfo> getList() {
		return mList;
	}

	@Override
	public void print() {
		super.print();
		
		// A null list stops printing after a marker line, while an empty list logs size=0.
		if(null == mList) {
			LogUtils.d(TAG, "data:null");
			return;
		}
		
		LogUtils.d(TAG, "data:size=" + mList.size());
		
		for(int i = 0; i < mList.size(); i++) 
			mList.get(i).print();
	}
	
    /**
     * A plain holder that does not implement Serializable, unlike the area records in RetArea and
     * RetAreaList2.
     */
    public static class AreaListInfo {
		private final String TAG = "AreaListInfo";
	    private String projectName;
	    private String description;
	    private String loseTime;
	    private String auditStatus;
	    private String custIdentity;
	    
	    public void setProjectName(String str) {
	    	projectName = str;
	    }
	     
	    public String getProjectName() {
	        return projectName;
	    }
	    
	    public void setDescription(String str) {
	    	description = str;
	    }
	     
	    public String getDescription() {
	        return description;
	    }
	    
	    public void setLoseTime(String str) {
	    	loseTime = str;
	    }
	     
	    public String getLoseTime() {
	        return loseTime;
	    }
	    
	    public void setAuditStatus(String str) {
	    	auditStatus = str;
	    }
	     
	    public String getAuditStatus() {
	        return auditStatus;
	    }
	    
	    public void setCustIdentity(String str) {
	    	custIdentity = str;
	    }
	     
	    public String getCustIdentity() {
	        return custIdentity;
	    }
	    
	    /**
	     * Logs five lines per entry; unset fields print as null.
	     */
	    public void print() {
	    	LogUtils.d(TAG, "Info:projectName=" + projectName);
	    	LogUtils.d(TAG, "    :description=" + description);
	    	LogUtils.d(TAG, "    :loseTime=" + loseTime);
	    	LogUtils.d(TAG, "    :auditStatus=" + auditStatus);
	    	LogUtils.d(TAG, "    :custIdentity=" + custIdentity);
	    }
	}

}
