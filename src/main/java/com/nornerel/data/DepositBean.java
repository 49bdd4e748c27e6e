/*
 * Holds only the reply's code and describe fields.
 */
package com.nornerel.data;

/**
 * 提现记录应答（Gson 映射整个应答体）。
 */
public class DepositBean {
	private String code;
	private String describe;
}
