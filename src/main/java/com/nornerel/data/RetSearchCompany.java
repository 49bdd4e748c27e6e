/*
 * Adds to the RetBase reply the list of CompanySearchBean entries found, each sortable by company
 * name. Callers check for null before using it.
 */
package com.nornerel.data;

import java.util.List;

/**
 * Company search response; the list stays null when "data" is missing or not a list.
 */
public class RetSearchCompany extends RetBase {
	private static final String TAG = "SearchCompany";
	private List<CompanySearchBean> list;

	public RetSearchCompany() {
		super(TAG);
	}

	public void setList(List<CompanySearchBean> list) {
		this.list = list;
	}

	public List<CompanySearchBean> getList() {
		return list;
	}
}
