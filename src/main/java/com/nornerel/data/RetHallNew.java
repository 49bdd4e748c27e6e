/*
 * Groups hall entries into three separate lists of HallChildInfo, each set and read on its own.
 * print runs the base print and then dumps the lists in a fixed order, turnList, notAcceptList,
 * handlingList. It checks each list for null independently, so one missing list does not stop the
 * others from being printed.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

public class RetHallNew extends RetBase {
	private static final String TAG = "HallNew";

	private List<HallChildInfo> turnList;// 转单
	private List<HallChildInfo> notAcceptList;// 抢单
	private List<HallChildInfo> handlingList;// 待处理

	public RetHallNew() {
		super(TAG);
	}

	public List<HallChildInfo> getTurnList() {
		return turnList;
	}

	public void setTurnList(List<HallChildInfo> turnList) {
		this.turnList = turnList;
	}

	public List<HallChildInfo> getNotAcceptList() {
		return notAcceptList;
	}

	public void setNotAcceptList(List<HallChildInfo> notAcceptList) {
		this.notAcceptList = notAcceptList;
	}

	public List<HallChildInfo> getHandlingList() {
		return handlingList;
	}

	public void setHandlingList(List<HallChildInfo> handlingList) {
		this.handlingList = handlingList;
	}

	@Override
	public void print() {
		super.print();

		// A null list logs "<name>:null" while an empty one logs "<name>:size=0"; either way the
		// next list is still printed.
		if (null == this.turnList) {
			LogUtils.d(TAG, "turnList:null");
		} else {
			LogUtils.d(TAG, "turnList:size=" + turnList.size());
			for (int i = 0; i < turnList.size(); i++) {
				HallChildInfo info = turnList.get(i);
				// Entry output comes from HallChildInfo's own print.
				info.print();
			}
		}

		if (null == this.notAcceptList) {
			LogUtils.d(TAG, "notAcceptList:null");
		} else {
			LogUtils.d(TAG, "notAcceptList:size=" + notAcceptList.size());
			for (int i = 0; i < notAcceptList.size(); i++) {
				HallChildInfo info = notAcceptList.get(i);
				info.print();
			}
		}

		if (null == this.handlingList) {
			LogUtils.d(TAG, "handlingList:null");
		} else {
			LogUtils.d(TAG, "handlingList:size=" + handlingList.size());
			for (int i = 0; i < handlingList.size(); i++) {
				HallChildInfo info = handlingList.get(i);
				info.print();
			}
		}
	}
}
