/*
 * Wraps an aftermarket list result on top of RetBase and holds a list of AftermarketInfo records,
 * each of which may carry one AftermarketSubInfo with payment fields. All values are strings with
 * plain accessors and no checks. print works down the structure: first the base fields, then the
 * list size, then each record, and under each record either its sub info or a null marker.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

public class RetAftermarket extends RetBase {
	private final static String TAG = "Aftermarket";

	/**
	 * May stay null. print handles that case, but getList returns the value unchanged, so callers
	 * must check for null themselves.
	 */
	private List<AftermarketInfo> mList;

	public RetAftermarket() {
		super(TAG);
	}

	public void setList(List<AftermarketInfo> list) {
		mList = list;
	}

	public List<AftermarketInfo> getList() {
		return mList;
	}

	@Override
	public void print() {
		super.print();
		if (mList == null) {
			LogUtils.d(TAG, "data:null");
			// Returns before the size line, so a null list logs only the marker and mList.size()
			// is never reached.
			return;
		}
		LogUtils.d(TAG, "data:size=" + mList.size());
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).print();
		}
	}

	/**
	 * Static nested, so records are created without an enclosing RetAftermarket instance and can
	 * be built and added to a list on their own.
	 */
	public static class AftermarketInfo {
		private final String TAG = "Aftermarket";
		private String id;
		private String subscribeId;// 预约单id
		private String type;
		private String describe;// 描述
		private String isagree;
		private String isfinish;
		private String custName;// 客户名
		private String custTel;// 客户电话
		/**
		 * Optional. When it is null, print logs a marker in its place instead of calling into it.
		 */
		private AftermarketSubInfo mSubInfo;
		private String imgPath ; //图片路径

		public String getId(){
			return id;
		}
		public void setId(String id){
			this.id = id;
		}
		public String getSubscribeId(){
			return subscribeId;
		}
		public void setSubscribeId(String subscribeId){
			this.subscribeId = subscribeId;
		}
		public String getType(){
			return type;
		}
		public void setType(String type){
			this.type = type;
		}
		public String getDescribe(){
			return describe;
		}
		public void setDescribe(String describe){
			this.describe = describe;
		}
		public String getIsagree(){
			return isagree;
		}
		public void setIsagree(String isagree){
			this.isagree = isagree;
		}
		public String getIsfinish(){
			return isfinish;
		}
		public void setIsfinish(String isfinish){
			this.isfinish = isfinish;
		}
		public String getCustName(){
			return custName;
		}
		public void setCustName(String custName){
			this.custName = custName;
		}
		public String getCustTel(){
			return custTel;
		}
		public void setCustTel(String custTel){
			this.custTel = custTel;
		}
		public String getImgPath(){return imgPath;}
		public void setImgPath(String imgPath){this.imgPath = imgPath;}
		public void setSubInfo(AftermarketSubInfo info) {
			mSubInfo = info;
		}

		public AftermarketSubInfo getSubInfo() {
			return mSubInfo;
		}

		/**
		 * Logs this record's fields first, then its sub info under the same tag, so one record's
		 * output reads as a single block. An unset field appears as the text null.
		 */
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :subscribeId=" + subscribeId);
			LogUtils.d(TAG, "    :type=" + type);
			LogUtils.d(TAG, "    :describe=" + describe);
			LogUtils.d(TAG, "    :isagree=" + isagree);
			LogUtils.d(TAG, "    :isfinish=" + isfinish);
			LogUtils.d(TAG, "    :custName=" + custName);
			LogUtils.d(TAG, "    :custTel=" + custTel);
			LogUtils.d(TAG, "    :imgPath=" + imgPath);
			if (mSubInfo == null) {
				LogUtils.d(TAG, "    :subinfo=null");
			} else {
				mSubInfo.print();
			}
		}
	}
	
	/**
	 * Payment details attached to one record. payPrice is kept as text, so no rounding or parsing
	 * happens here and any sum must parse it first.
	 */
	public static class AftermarketSubInfo {
		private final String TAG = "Aftermarket";
		private String id;
		private String subject;
		private String woId;
		private String subscribeCode;
		private String payType;// 支付类型
		private String desc;// 支付描述
		private String payPrice;// 支付金额

		public AftermarketSubInfo() {

		}
		
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getWoId() {
			return woId;
		}

		public void setWoId(String woId) {
			this.woId = woId;
		}

		public String getSubscribeCode() {
			return subscribeCode;
		}

		public void setSubscribeCode(String subscribeCode) {
			this.subscribeCode = subscribeCode;
		}

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getPayPrice() {
			return payPrice;
		}

		public void setPayPrice(String payPrice) {
			this.payPrice = payPrice;
		}

		/**
		 * Logs id first and each other field on an indented line below it, under the same tag as
		 * the parent record, so these lines follow the record's own block in the log.
		 */
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :subject=" + subject);
			LogUtils.d(TAG, "    :woId=" + woId);
			LogUtils.d(TAG, "    :subscribeCode=" + subscribeCode);
			LogUtils.d(TAG, "    :payType=" + payType);
			LogUtils.d(TAG, "    :desc=" + desc);
			LogUtils.d(TAG, "    :payPrice=" + payPrice);
		}
	}
}
