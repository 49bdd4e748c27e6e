/*
 * Parsed result of an audit status request, holding a list of RetLogin.IdentityInfo records that
 * is set through setIdentity and logged by print().
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

public class RetAuditStatus extends RetBase{
	private static final String TAG = "AuditStatus";
    private List<RetLogin.IdentityInfo> mIdentityList;
	
	public RetAuditStatus() {
		super(TAG);
	}
    
    public void setIdentity(List<RetLogin.IdentityInfo> list) {
    	mIdentityList = list;
    }
     
    public List<RetLogin.IdentityInfo> getIdentity() {
        return mIdentityList;
    }
    
	/**
	 * Unlike the other print overrides in these classes, this one does not call super.print(), so
	 * only the identity list is logged and the code and describe head is not.
	 */
	@Override
	public void print() {	
		// A null list logs a marker and returns; an empty list logs size=0.
		if(null == mIdentityList) {
			LogUtils.d(TAG, "identity:null");
			return;
		}
		
		LogUtils.d(TAG, "identity:size=" + mIdentityList.size());
		
		for(int i = 0; i < mIdentityList.size(); i++) 
			mIdentityList.get(i).print();
	}
}
