package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

/**
 * Ticket list; the list stays null when there are none. TicketItem is an inner class, made
 * through the RetTicket it belongs to.
 */
public class RetTicket extends RetBase {
	private static final String TAG = "Ticket";
	private List<TicketItem> list;

	public RetTicket() {
		super(TAG);
	}

	public void setList(List<TicketItem> list) {
		this.list = list;
	}

	public List<TicketItem> getList() {
		return list;
	}

	@Override
	public void print() {
		super.print();
		if (null == list) {
			LogUtils.d(TAG, "list:null");
		} else {
			LogUtils.d(TAG, "list:size=" + list.size());
			for (int i = 0; i < list.size(); i++) {
				list.get(i).print();
			}
		}
	}

	public class TicketItem {
		private final String TAG = "TicketItem";
		private String id;
		private String subject;
		private String address;
		private String modify;
		private String planStartTime;
		private String isNewCreate;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getSubject() {
			return subject;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setModify(String modify) {
			this.modify = modify;
		}

		public String getModify() {
			return modify;
		}

		public void setPlanStartTime(String planStartTime) {
			this.planStartTime = planStartTime;
		}

		public String getPlanStartTime() {
			return planStartTime;
		}

		public void setIsNewCreate(String isNewCreate) {
			this.isNewCreate = isNewCreate;
		}

		public String getIsNewCreate() {
			return isNewCreate;
		}

		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :subject=" + subject);
			LogUtils.d(TAG, "    :address=" + address);
			LogUtils.d(TAG, "    :modify=" + modify);
			LogUtils.d(TAG, "    :planStartTime=" + planStartTime);
			LogUtils.d(TAG, "    :isNewCreate=" + isNewCreate);
		}
	}
}
