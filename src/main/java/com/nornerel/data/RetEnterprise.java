/*
 * Holds a response whose payload is a list of enterprise entries, built on RetBase with the tag
 * "Enterprise"; callers fill it through setList and read it back through getList. print first runs
 * the base class's print, then logs the list size and hands off to each entry's own print, so the
 * dump reads header first, then entries in list order.
 */
package com.nornerel.data;

import com.custom.view.sortlistview.SortBean;
import com.nornerel.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class RetEnterprise extends RetBase {
	private static final String TAG = "Enterprise";
	private List<EnterpriseInfo> mList;
	
	public RetEnterprise() {
		super(TAG);
	}
	
	public void setList(List<EnterpriseInfo> list) {
		mList = list;
	}
	
	public List<EnterpriseInfo> getList() {
		return mList;
	}
	
	@Override
	public void print() {
		super.print();
		
		// A list that was never set stays null and logs "data:null"; an empty list logs
		// "data:size=0" and nothing more.
		if (null == mList) {
			LogUtils.d(TAG, "data:null");
		} else {
			LogUtils.d(TAG, "data:size="+mList.size());
			for (int i=0; i<mList.size(); i++) {
				EnterpriseInfo info = mList.get(i);
				info.print();
			}
		}
	}
	
	public static class EnterpriseInfo extends SortBean implements Serializable {
		private static final long serialVersionUID = -6740717732792783088L;
		private final String TAG = "EnterpriseInfo";
		private String id;
		private String enterpriseName;
		private boolean exist;
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return id;
		}
		
		public void setEnterpriseName(String enterpriseName) {
			this.enterpriseName = enterpriseName;
		}
		
		public String getEnterpriseName() {
			return enterpriseName;
		}
		
		public void setExist(boolean exist) {
			this.exist = exist;
		}
		
		public boolean getExist() {
			return this.exist;
		}
		
		public void print() {
			LogUtils.d(TAG, "EnterpriseInfo:id="+id);
			LogUtils.d(TAG, "              :enterpriseName="+enterpriseName);
			LogUtils.d(TAG, "              :exist="+exist);
		}

		/**
		 * Reports the enterprise name as this entry's SortBean sort name; it is null until
		 * setEnterpriseName runs.
		 */
		@Override
		public String getSortName() {
			return enterpriseName;
		}
	}
}
