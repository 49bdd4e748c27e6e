/*
 * Holds a notice list response without extending RetBase: it keeps its own code and describe and
 * logs through android.util.Log rather than LogUtils. print writes one "head:code,describe" line,
 * then the list size and each NoticeInfo's nine fields, or "data:null" when no list was set. Its
 * NoticeInfo is a separate class from RetNoticeDetails.NoticeInfo, which also has a publisher
 * field and is Serializable. The two cannot be used in place of each other.
 */
package com.nornerel.data;

import android.util.Log;

import java.util.List;

public class RetNotice {
	private final String TAG = "Notice";
	private String code;
	private String describe;
	private List<NoticeInfo> mList;
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	
	public String getDescribe() {
		return this.describe;
	}
	
	public void setList(List<NoticeInfo> list) {
		this.mList = list;
	}
	
	public List<NoticeInfo> getList() {
		return mList;
	}
	
	public void print() {
		// code and describe are joined with a comma; if neither was set, the line reads
		// "head:null,null".
		Log.d(TAG, "head:" + code + "," + describe);
		if (mList == null) {
			Log.d(TAG, "data:null");
		} else {
			Log.d(TAG, "data:size=" + mList.size());
			// Entries are logged in list order; a null element would throw NullPointerException at
			// info.print().
			for (int i=0; i<mList.size(); i++) {
				NoticeInfo info = mList.get(i);
				info.print();
			}
		}
	}
	
	/**
	 * Every field is a string, reader and importantDegree included, so any numeric use needs
	 * parsing by the caller.
	 */
	public static class NoticeInfo {
		private final String TAG = "Notice";
		
		private String id;	// 公告ID
		private String title;	//公告标题
		private String images;	//图片url
		private String text;	//公告内容
		private String createTime;	//创建时间
		private String reader;		//阅读人数
		private String announcementType;	//公告类型ID
		private String importantDegree;		//重要程度
		private String announcementName;	//公告类型名称
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return this.id;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getTitle() {
			return this.title;
		}
		
		public void setImages(String images) {
			this.images = images;
		}
		
		public String getImages() {
			return this.images;
		}
		
		public void setText(String text) {
			this.text = text;
		}
		
		public String getText() {
			return this.text;
		}
		
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		
		public String getCreateTime() {
			return this.createTime;
		}
		
		public void setReader(String reader) {
			this.reader = reader;
		}
		
		public String getReader() {
			return this.reader;
		}
		
		public void setAnnouncementType(String announcementType) {
			this.announcementType = announcementType;
		}
		
		public String getAnnouncementType() {
			return this.announcementType;
		}
		
		public void setImportantDegree(String importantDegree) {
			this.importantDegree = importantDegree;
		}
		
		public String getImportantDegree() {
			return this.importantDegree;
		}
		
		public void setAnnouncementName(String announcementName) {
			this.announcementName = announcementName;
		}
		
		public String getAnnouncementName() {
			return this.announcementName;
		}
		
		/**
		 * Logs under its own instance tag "Notice", the same text as the outer class's tag, so
		 * list and entry lines share one tag.
		 */
		public void print() {
			Log.d(TAG, "info:id=" + id);
			Log.d(TAG, "    :title=" + title);
			Log.d(TAG, "    :images=" + images);
			Log.d(TAG, "    :text=" + text);
			Log.d(TAG, "    :createTime=" + createTime);
			Log.d(TAG, "    :reader=" + reader);
			Log.d(TAG, "    :announcementType=" + announcementType);
			Log.d(TAG, "    :importantDegree=" + importantDegree);
			Log.d(TAG, "    :announcementName=" + announcementName);
		}
	}
}
