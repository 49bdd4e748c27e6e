/*
 * Holds a set of tickets on top of the RetBase reply. Each TicketItem gives the subject, address
 * and modify values that a row can read.
 */
package com.nornerel.data;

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

	/**
	 * Each item keeps a hidden reference to its RetTicket, which keeps that reply alive as long as
	 * the item. Code that builds items needs an instance, as in ret.new TicketItem().
	 */
	public class TicketItem {
		private String id;
		private String subject;
		private String address;
		private String modify;
		private String planStartTime;
		private String isNewCreate;

		public void setId(String id) {
			this.id = id;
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

		public void setIsNewCreate(String isNewCreate) {
			this.isNewCreate = isNewCreate;
		}
	}
}
