/*
 * Common base for the parsed response objects. It stores the head fields code and describe, plus
 * version update data (lastVersion, url and the updateList strings) that setVersionUpdate fills
 * from a JSON response. Subclasses pass their own log tag to the constructor, add their payload
 * and override print(); most of the overriding classes call super.print() first so the head line
 * leads.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetBase  {
	/**
	 * Set once by each subclass constructor and used for every line this class logs.
	 */
	private final String TAG;
	private String code;
	private String describe;
	private String upVersion;
	private String upUrl;
	private String[] upList;
	
	/**
	 * code and describe start as empty strings, so print() shows them as empty rather than null
	 * before any setter runs; the three update fields start as null.
	 */
	public RetBase(final String tag) {
		TAG = tag;
		code = "";
		describe = "";
	}
	
	public void setCode(final String str) {
		code = str;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setDescribe(final String str) {
		describe = str;
	}
	
	public String getDescribe() {
		return describe;
	}
	
	public void print() {
	    LogUtils.d(TAG, "head:" + code + "," + describe);
	}
	
	/**
	 * Does nothing in this class.
	 */
	public void clear() {}
	
	public void setUpVersion(final String str) {
		upVersion = str;
	}
	
	public String getUpVersion() {
		return upVersion;
	}
	
	public void setUpUrl(final String str) {
		upUrl = str;
	}
	
	public String getUpUrl() {
		return upUrl;
	}
	
	public void setUpList(final String[] str) {
		upList = str;
	}
	
	public String[] getUpList() {
		return upList;
	}
	
	/**
	 * Reads the update fields only when the response code is 10001 or 10002; any other code leaves
	 * all three untouched. optString yields "" for a missing key, so a data object without
	 * lastVersion sets upVersion to "". jsonObject must not be null. For example, updateList
	 * ["x","y"] produces an upList of length 2 holding "x" and "y", while an absent or empty
	 * updateList leaves upList as it was.
	 */
	public void setVersionUpdate(final JSONObject jsonObject) {
		String sCode = jsonObject.optString("code");

		if (sCode.equals("10001") || sCode.equals("10002")) {
			JSONObject data = jsonObject.optJSONObject("data");
		    if (null != data) {
		    	setUpVersion(data.optString("lastVersion"));
		    	setUpUrl(data.optString("url"));
		    	
			    JSONArray jsonArray = data.optJSONArray("updateList");
			    if ((null != jsonArray) && (jsonArray.length() > 0)) {
			    	final String[] updateList = new String[jsonArray.length()];
			    	
			    	for (int ii = 0; ii < jsonArray.length(); ii++) {
			    		updateList[ii] = jsonArray.optString(ii);			    	    
			    	}
			    	
			    	setUpList(updateList);
			    }
		    } 
		}
	}
	
	/**
	 * Calls print(), which runs the subclass override if there is one, then logs the three update
	 * fields; each upList entry is logged with its index.
	 */
	public void printVersionUpdate() {
		print();
		LogUtils.d(TAG, "lastVersion=" + upVersion);
		LogUtils.d(TAG, "url=" + upUrl);
		
		if (null == upList)
			LogUtils.d(TAG, "updateList=null");
		else {
			for (int ii = 0; ii < upList.length; ii++) 
			    LogUtils.d(TAG, "updateList " + ii + ":" + upList[ii]);
		}
	}
}
