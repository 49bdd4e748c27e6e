package com.nornerel.data;

/**
 * 提现记录应答（Gson 映射整个应答体）。
 */
public class DepositBean {
	private String code;
	private String describe;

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
		return describe;
	}
}
