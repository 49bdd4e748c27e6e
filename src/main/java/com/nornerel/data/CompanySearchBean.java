/*
 * Holds one company's id and name from the search reply and supplies the name as the key for
 * SortBean ordering. print logs both fields under the CompanySearch tag.
 */
package com.nornerel.data;

import com.custom.view.sortlistview.SortBean;
import com.nornerel.utils.LogUtils;

/**
 * One company of the search result, mapped by Gson from the entries of "data". It sorts by its
 * name.
 */
public class CompanySearchBean extends SortBean {
	private static final String TAG = "CompanySearch";
	private String custId;
	private String enterpriseName;

	public String getCustId() {
		return custId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	@Override
	public String getSortName() {
		return enterpriseName;
	}

	public void print() {
		LogUtils.d(TAG, "info:custId=" + custId);
		LogUtils.d(TAG, "    :enterpriseName=" + enterpriseName);
	}
}
