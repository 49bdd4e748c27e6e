/*
 * A RetBase response that carries the users a ticket can be turned to, split into the lower, some
 * and top groups, each a separately set list of TurnUserInfo records.
 */
package com.nornerel.data;

import java.util.List;

/**
 * Users a ticket can be turned to, in three groups; an empty group is null.
 */
public class RetTurnList extends RetBase {
	private static final String TAG = "TurnList";
	/**
	 * Each group keeps the list reference it was given, so a group the server left out stays null
	 * and must be checked before iterating.
	 */
	private List<TurnUserInfo> lower;
	private List<TurnUserInfo> some;
	private List<TurnUserInfo> top;

	public RetTurnList() {
		super(TAG);
	}

	public void setLower(List<TurnUserInfo> lower) {
		this.lower = lower;
	}

	public List<TurnUserInfo> getLower() {
		return lower;
	}

	public void setSome(List<TurnUserInfo> some) {
		this.some = some;
	}

	public List<TurnUserInfo> getSome() {
		return some;
	}

	public void setTop(List<TurnUserInfo> top) {
		this.top = top;
	}

	public List<TurnUserInfo> getTop() {
		return top;
	}

	public static class TurnUserInfo {
		private String id;
		private String userName;
		private String telphone;
		private String accType;
		private String objectId;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setTelphone(String telphone) {
			this.telphone = telphone;
		}

		public void setAccType(String accType) {
			this.accType = accType;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}
	}
}
