/*
 * Holds the pay items of one subscription on top of the common RetBase reply, under the tag
 * SubscribePayItems. Each PayItmeInfo keeps every value as a string filled through a setter, and
 * exposes its description and price for display.
 */
package com.nornerel.data;

import java.util.List;

/**
 * Pay items of a subscription; the list stays null when there are none.
 */
public class RetSubscribePayItems extends RetBase {
	private static final String TAG = "SubscribePayItems";
	private List<PayItmeInfo> list;

	public RetSubscribePayItems() {
		super(TAG);
	}

	public void setList(List<PayItmeInfo> list) {
		this.list = list;
	}

	/**
	 * Static nested, so entries can be created without an enclosing reply. The price is a string,
	 * so any sum has to parse it first.
	 */
	public static class PayItmeInfo {
		private String id;
		private String subId;
		private String payType;
		private String payId;
		private String payDesc;
		private String price;
		private String isAccount;
		private String status;
		private String timeStamp;
		private String createBy;
		private String createTime;

		public void setId(String id) {
			this.id = id;
		}

		public void setSubId(String subId) {
			this.subId = subId;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public void setPayId(String payId) {
			this.payId = payId;
		}

		public void setPayDesc(String payDesc) {
			this.payDesc = payDesc;
		}

		public String getPayDesc() {
			return payDesc;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPrice() {
			return price;
		}

		public void setIsAccount(String isAccount) {
			this.isAccount = isAccount;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setCreateBy(String createBy) {
			this.createBy = createBy;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
