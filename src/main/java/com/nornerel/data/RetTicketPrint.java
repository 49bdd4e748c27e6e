/*
 * Holds the data for printing one ticket's receipt: a RetBase response whose single
 * TicketPrintInfo carries the order's contact, customer, address, payment and time fields, its
 * totals and a list of ProductInfo rows. Every value, money and counts included, is kept as the
 * String it was set with, so nothing here parses, sums or validates it. The fields are independent
 * of each other, so the setters may run in any order and any field never set reads back as null.
 */
package com.nornerel.data;

import java.util.List;

/**
 * What a ticket's receipt prints: the order, its products and the totals.
 */
public class RetTicketPrint extends RetBase {
	private static final String TAG = "TicketPrint";
	/**
	 * The whole receipt sits in this one object, which stays null until setInfo is called.
	 */
	private TicketPrintInfo info;

	public RetTicketPrint() {
		super(TAG);
	}

	public void setInfo(TicketPrintInfo info) {
		this.info = info;
	}

	public static class TicketPrintInfo {
		private String subId;
		private String contactName;
		private String contactTel;
		private String description;
		private String subscribeCode;
		private String payType;
		private String addr;
		private String customer;
		private String customerTel;
		private String createTime;
		private String discountPay;
		private String actualPrice;
		/**
		 * Stores the caller's List reference itself, not a copy, so later changes to that list
		 * show through here.
		 */
		private List<ProductInfo> productList;
		/**
		 * The totals are stored as given and never checked against the prices and subNum counts in
		 * productList.
		 */
		private String totalPrice;
		private String totalNum;

		public void setSubId(String subId) {
			this.subId = subId;
		}

		public void setContactName(String contactName) {
			this.contactName = contactName;
		}

		public String getContactName() {
			return contactName;
		}

		public void setContactTel(String contactTel) {
			this.contactTel = contactTel;
		}

		public String getContactTel() {
			return contactTel;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public void setSubscribeCode(String subscribeCode) {
			this.subscribeCode = subscribeCode;
		}

		public String getSubscribeCode() {
			return subscribeCode;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public String getPayType() {
			return payType;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public String getAddr() {
			return addr;
		}

		public void setCustomer(String customer) {
			this.customer = customer;
		}

		public String getCustomer() {
			return customer;
		}

		public void setCustomerTel(String customerTel) {
			this.customerTel = customerTel;
		}

		public String getCustomerTel() {
			return customerTel;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setDiscountPay(String discountPay) {
			this.discountPay = discountPay;
		}

		public String getDiscountPay() {
			return discountPay;
		}

		public void setActualPrice(String actualPrice) {
			this.actualPrice = actualPrice;
		}

		public String getActualPrice() {
			return actualPrice;
		}

		public void setProductList(List<ProductInfo> productList) {
			this.productList = productList;
		}

		public List<ProductInfo> getProductList() {
			return productList;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalNum(String totalNum) {
			this.totalNum = totalNum;
		}

		public String getTotalNum() {
			return totalNum;
		}
	}

	/**
	 * One product row of the receipt, with its name, price and subNum kept as plain strings like
	 * the order fields.
	 */
	public static class ProductInfo {
		private String productName;
		private String price;
		private String subNum;

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductName() {
			return productName;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPrice() {
			return price;
		}

		public void setSubNum(String subNum) {
			this.subNum = subNum;
		}

		public String getSubNum() {
			return subNum;
		}
	}
}
