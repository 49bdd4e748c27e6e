/*
 * Holds a message list response: RetMessage keeps a list of MessageInfo under the tag "Message",
 * and each MessageInfo may carry one MetaInfo with extra fields. print calls the base print, logs
 * the list size and then each message; each message then logs either its meta or "    :meta=null".
 * getListSize returns a count without the caller first checking for a null list.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.List;

public class RetMessage extends RetBase {
	private static final String TAG = "Message";
	private List<MessageInfo> mList;
	
	public RetMessage() {
		super(TAG);
	}
	
	public void setList(List<MessageInfo> list) {
		this.mList = list;
	}
	
	public List<MessageInfo> getList() {
		return mList;
	}
	
	/**
	 * Returns 0 both when no list was set and when the list is empty, so callers cannot tell those
	 * two cases apart from this value.
	 */
	public int getListSize() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}
	
	@Override
	public void print() {
		super.print();
		
		if (mList == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			LogUtils.d(TAG, "data:size=" + mList.size());
			for (int i=0; i<mList.size(); i++) {
				MessageInfo info = mList.get(i);
				info.print();
			}
		}
	}
	
	public static class MessageInfo {
		private final String TAG = "Message";
		private String id;
		private String time;
		private String title;
		private String content;
		private String msgStatus;
		private MetaInfo meta;
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return id;
		}
		
		public void setTime(String time) {
			this.time = time;
		}
		
		public String getTime() {
			return this.time;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getTitle() {
			return this.title;
		}
		
		public void setContent(String content) {
			this.content = content;
		}
		
		public String getContent() {
			return this.content;
		}
		
		public void setMsgStatus(String status) {
			this.msgStatus = status;
		}
		
		public String getMsgStatus() {
			return this.msgStatus;
		}
		
		public void setMetaInfo(MetaInfo meta) {
			this.meta = meta;
		}
		
		public MetaInfo getMetaInfo() {
			return this.meta;
		}
		
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			// Content is logged before time and title, not in field declaration order.
			LogUtils.d(TAG, "    :content=" + content);
			LogUtils.d(TAG, "    :time=" + time);
			LogUtils.d(TAG, "    :title=" + title);
			LogUtils.d(TAG, "    :msgStatus=" + msgStatus);
			// meta is optional; when it is absent a single placeholder line is logged in place of
			// MetaInfo's four lines.
			if (null == meta) {
				LogUtils.d(TAG, "    :meta=null");
			} else {
				meta.print();
			}
		}
	}
	
	/**
	 * 消息附加信息
	 */
	public static class MetaInfo {
		/**
		 * MetaInfo reuses the tag "Message", so its lines appear under the same tag as the
		 * MessageInfo that owns it.
		 */
		private final String TAG = "Message";
		private String content;
		private String subId;	// 工单详情ID
		private String busType;	// 业务类别
		private String proInterface;
		
		public void setContent(String content) {
			this.content = content;
		}
		
		public String getContent() {
			return this.content;
		}
		
		public void setSubId(String subId) {
			this.subId = subId;
		}
		
		public String getSubId() {
			return this.subId;
		}
		
		public void setBusType(String busType) {
			this.busType = busType;
		}
		
		public String getBusType() {
			return this.busType;
		}
		
		public void setProInterface(String proInterface) {
			this.proInterface = proInterface;
		}
		
		public String getProInterface() {
			return this.proInterface;
		}
		
		public void print() {
			LogUtils.d(TAG, "info:content=" + content);
			LogUtils.d(TAG, "    :subId=" + subId);
			LogUtils.d(TAG, "    :busType=" + busType);
			LogUtils.d(TAG, "    :proInterface=" + proInterface);
		}
	}
}
