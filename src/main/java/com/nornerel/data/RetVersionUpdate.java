/*
 * A RetBase reply whose setters store the version fields and whose getters return them unchanged,
 * with no comparison against the installed version made here.
 */
package com.nornerel.data;

/**
 * App version check: the latest version, the size and address of its apk, and the list of
 * changes (null when the server sent none).
 */
public class RetVersionUpdate extends RetBase {
	private static final String TAG = "VersionUpdate";
	private String version;
	/**
	 * An int field, so it reads 0 when never set.
	 */
	private int appFileSize;
	private String url;
	/**
	 * The array is stored and returned as the same reference, so edits by any holder are shared.
	 */
	private String[] list;

	public RetVersionUpdate() {
		super(TAG);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setAppFileSize(int appFileSize) {
		this.appFileSize = appFileSize;
	}

	public int getAppFileSize() {
		return appFileSize;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setList(String[] list) {
		this.list = list;
	}

	public String[] getList() {
		return list;
	}
}
