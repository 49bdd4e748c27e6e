/*
 * Holds a list of hall items, each with id, subject, address, money, planned start time and
 * woType, all kept as strings. Unlike most response types here, print does not hand off to the
 * items; it reads each one's getters itself and logs the index and id, then five indented fields.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

public class RetHall extends RetBase {
	private static final String TAG = "Hall";
	private List<HallItem> mHalls;
	
	public RetHall() {
		super(TAG);
	}
	
	public void setList(List<HallItem> list) {
		this.mHalls = list;
	}
	
	public List<HallItem> getList() {
		return mHalls;
	}
	
	@Override
	public void print() {
		super.print();
		if (mHalls == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			LogUtils.d(TAG, "data:size=" + mHalls.size());
			for (int i=0; i<mHalls.size(); i++) {
				HallItem info = mHalls.get(i);
				// Entries are numbered from 0 in list order; a null entry in the list would throw
				// NullPointerException at getId.
				LogUtils.d(TAG, "  list:"+i+", id=" + info.getId());
				LogUtils.d(TAG, "    subject=" + info.getSubject());
				LogUtils.d(TAG, "    address=" + info.getAddress());
				LogUtils.d(TAG, "    money=" + info.getMoney());
				LogUtils.d(TAG, "    planStartTime=" + info.getPlanStartTime());
				LogUtils.d(TAG, "    woType=" + info.getWoType());
			}
		}
	}
	
	/**
	 * HallItem is a non-static inner class, so each instance needs an enclosing RetHall, created
	 * as hall.new HallItem().
	 */
	public class HallItem {
		
		/**
		 * Constants for the woType field, which holds strings, so comparisons against them need
		 * equals rather than ==.
		 */
		public static final String WOTYPE_ACCEPT = "1";
		public static final String WOTYPE_GRAB = "2";
		
		private String id;
		private String subject;
		private String money;
		private String planStartTime;
		private String address;
		private String woType;
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return this.id;
		}
		
		public void setSubject(String subject) {
			this.subject = subject;
		}
		
		public String getSubject() {
			return this.subject;
		}
		
		public void setMoney(String money) {
			this.money = money;
		}
		
		public String getMoney() {
			return this.money;
		}
		
		public void setPlanStartTime(String planStartTime) {
			this.planStartTime = planStartTime;
		}
		
		public String getPlanStartTime() {
			return this.planStartTime;
		}
		
		public void setAddress(String address) {
			this.address = address;
		}
		
		public String getAddress() {
			return this.address;
		}
		
		public void setWoType(String woType) {
			this.woType = woType;
		}
		
		public String getWoType() {
			return this.woType;
		}
	}
}
