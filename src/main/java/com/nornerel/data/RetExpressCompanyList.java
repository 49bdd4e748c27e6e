/*
 * Carries a response holding a list of express delivery companies, tagged "ExpressCompanyList" for
 * RetBase. print calls the base print, then logs the list size and each company's codes and name
 * in list order, or "company:null" when no list was set.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class RetExpressCompanyList extends RetBase {
	private static final String TAG = "ExpressCompanyList";
	
	private List<ExpressCompanyInfo> mList;
	
	public RetExpressCompanyList() {
		super(TAG);
	}

	public List<ExpressCompanyInfo> getList() {
		return mList;
	}

	public void setList(List<ExpressCompanyInfo> list) {
		this.mList = list;
	}
	
	@Override
	public void print(){
		super.print();
		if (mList == null) {
			LogUtils.d(TAG, "company:null");
		} else {
			LogUtils.d(TAG, "company:size="+mList.size());
			for (int i=0; i<mList.size(); i++) {
				ExpressCompanyInfo info = mList.get(i);
				info.print();
			}
		}
	}

	/**
	 * Each entry keeps a delivery code, a separate API delivery code and a delivery name, all
	 * strings that stay null until set.
	 */
	public static class ExpressCompanyInfo implements Serializable {
		private static final long serialVersionUID = -245269839182587274L;
		private String deliveryCode;
		private String apiDeliveryCode;
		private String deliveryName;
		
		public String getDeliveryCode() {
			return deliveryCode;
		}

		public void setDeliveryCode(String deliveryCode) {
			this.deliveryCode = deliveryCode;
		}

		public String getApiDeliveryCode() {
			return apiDeliveryCode;
		}

		public void setApiDeliveryCode(String apiDeliveryCode) {
			this.apiDeliveryCode = apiDeliveryCode;
		}

		public String getDeliveryName() {
			return deliveryName;
		}

		public void setDeliveryName(String deliveryName) {
			this.deliveryName = deliveryName;
		}

		public void print() {
			// ExpressCompanyInfo has no tag of its own, so this uses the outer class's private
			// static TAG and its lines appear under "ExpressCompanyList".
			LogUtils.d(TAG, "info:deliveryCode="+deliveryCode);
			LogUtils.d(TAG, "    apiDeliveryCode="+apiDeliveryCode);
			LogUtils.d(TAG, "    deliveryName="+deliveryName);
		}
	}
}
