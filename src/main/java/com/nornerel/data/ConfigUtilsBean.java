/*
 * Holds the server addresses and display name for one run environment, which one of the three
 * set…Settings methods fills after construction. Until one is called, every address field other
 * than SERVER_H5 is null. Each setup method writes the same eight fields, so the last one called
 * wins. The fields are public as well as exposed by getters, so callers can read or overwrite them
 * directly.
 */
package com.nornerel.data;

import com.module.servant.R;
import com.nornerel.fragment.PasscodeFragment;

public class ConfigUtilsBean {

	public String SERVER_HTTP;
	public String SERVER_HTTPS;
	public String URL_BASE_WALLET;
	public String SERVER_PASSCODE;
	public String SERVER_H5;
	public String SERVER_IMAGE;
	public String SERVER_HTML;
	public String OSS_ENDPOINT;// 阿里云
	public String PROJECT_NAME;
	/**
	 * Set to 1, 3 or 0 by the develop, test and product setup methods in that order. It stays 0 if
	 * none is called, which matches the product value.
	 */
	public int TYPE_ENVIRONMENT;//当前版本运行环境
	/**
	 * Static, so one value is shared by every instance, and getPROJECT_FLAG reads this shared
	 * value.
	 */
	public static int PROJECT_FLAG;
	public ConfigUtilsBean(){
		// Points H5 pages at the app's bundled assets folder. It is the only field set at
		// construction, and none of the environment methods change it.
		SERVER_H5 = "file:///android_asset/";
	}
	public void setOplusQwyDevelpSettings(){
		/****************开发环境地址**************************/
		SERVER_HTTP = "http://203.0.113.10:6682";
		SERVER_HTTPS = "http://203.0.113.10:6682";
		SERVER_IMAGE = "http://203.0.113.10:8000";
		SERVER_PASSCODE = "ws://203.0.113.10:9060";
		SERVER_HTML = "http://203.0.113.10:8089";
		OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
		PROJECT_NAME = "O+勤务员"+"开发环境";
		TYPE_ENVIRONMENT = 1;
	}

	public void setOplusQwyTestSettings(){
		/****************测试环境地址**************************/
		SERVER_HTTP = "https://203.0.113.20:8443";
		SERVER_HTTPS = "https://203.0.113.20:8443";
		SERVER_IMAGE = "https://test.servant.example:4000";
		SERVER_PASSCODE = "ws://203.0.113.20:9080";
		SERVER_HTML = "https://test.servant.example:4089";
		OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
		PROJECT_NAME = "O+勤务员"+"测试环境地址";
		TYPE_ENVIRONMENT = 3;
	}

	public void setOplusQwyProductSettings(){
		/****************生产环境地址**************************/
		SERVER_HTTP = "https://app.servant.example:8443";
		SERVER_HTTPS = "https://app.servant.example:8443";
		SERVER_IMAGE = "https://www.servant.example:4000";
		SERVER_PASSCODE = "wss://203.0.113.30:9080";
		SERVER_HTML = "https://www.servant.example:4089";
		OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
		PROJECT_NAME = "O+勤务员"+"生产环境地址";
		TYPE_ENVIRONMENT = 0;
	}

	public String getSERVER_HTTP(){
		return SERVER_HTTP;
	}

	public String getSERVER_HTTPS(){
			return SERVER_HTTPS;
	}

	public String getUrlBaseWallet(){
		return URL_BASE_WALLET;
	}

	public String getSERVER_IMAGE(){
		return SERVER_IMAGE;
	}
	public String getSERVER_PASSCODE(){
		return SERVER_PASSCODE;
	}
	public String getSERVER_HTML(){
		return  SERVER_HTML;
	}

	public String getOSS_ENDPOINT(){
		return  OSS_ENDPOINT;
	}
	public String getPROJECT_NAME() {
		return PROJECT_NAME;
	}

	public int getPROJECT_FLAG() {
		return PROJECT_FLAG;
	}

	public String getSERVER_H5(){
		return SERVER_H5;
	}

	public int getTYPE_ENVIRONMENT(){
		return TYPE_ENVIRONMENT;
	}

	/**
	 * Returns a new fragment on each call rather than reusing one.
	 */
	public static PasscodeFragment getPasscodeFragment() {
		return new PasscodeFragment();
	}

	public int getAnimationDrawable(){
		return R.drawable.frame_animation_loading;
	}
}
