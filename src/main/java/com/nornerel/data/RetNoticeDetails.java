/*
 * Holds the response for a single notice, with its own code, describe and one NoticeInfo, and logs
 * through android.util.Log instead of going through RetBase or LogUtils. print writes a
 * "head:code,describe" line and then either "data:null" or the notice's fields. The nested
 * NoticeInfo matches RetNotice.NoticeInfo field for field, except that it adds publisher and
 * implements Serializable with a fixed serialVersionUID.
 */
package com.nornerel.data;

import android.util.Log;

import java.io.Serializable;

public class RetNoticeDetails {
	private final String TAG = "NoticeDetails";
	private String code;
	private String describe;
	private NoticeInfo mInfo;
	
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
	
	/**
	 * Replaces any earlier notice; the object is stored as given, so later changes the caller
	 * makes to it show up in print.
	 */
	public void setNoticeInfo(NoticeInfo info) {
		this.mInfo = info;
	}
	
	public NoticeInfo getNoticeInfo() {
		return mInfo;
	}
	
	public void print() {
		// An unset code or describe appears as "null" in this line through string concatenation.
		Log.d(TAG, "head:" + code + "," + describe);
		if (null == mInfo) {
			Log.d(TAG, "data:null");
		} else {
			mInfo.print();
		}
	}
	
	/**
	 * Being Serializable, an instance can be put into an Android Intent or Bundle extra as a
	 * Serializable value. The fixed serialVersionUID keeps serialized instances readable as long
	 * as the field set stays compatible.
	 */
	public static class NoticeInfo implements Serializable{
		private static final long serialVersionUID = 7315020254472982538L;
		private final String TAG = "Notice";
		
		private String id;	// 公告ID
		private String title;	//公告标题
		private String images;	//图片url
		private String text;	//公告内容
		private String createTime;	//创建时间
		private String reader;		//阅读人数
		/**
		 * publisher exists only in this NoticeInfo; the list variant in RetNotice has no such
		 * field.
		 */
		private String publisher;	//发布人员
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
		
		public void setPublisher(String publisher) {
			this.publisher = publisher;
		}
		
		public String getPublisher() {
			return this.publisher;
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
		
		public void print() {
			Log.d(TAG, "info:id=" + id);
			Log.d(TAG, "    :title=" + title);
			Log.d(TAG, "    :images=" + images);
			Log.d(TAG, "    :text=" + text);
			Log.d(TAG, "    :createTime=" + createTime);
			Log.d(TAG, "    :reader=" + reader);
			Log.d(TAG, "    :publisher=" + publisher);
			Log.d(TAG, "    :announcementType=" + announcementType);
			Log.d(TAG, "    :importantDegree=" + importantDegree);
			Log.d(TAG, "    :announcementName=" + announcementName);
		}
	}
}
