/*
 * Holds only the reply's code and describe fields.
 */
package com.nornerel.data;

/**
 * 小红花（奖励）记录应答（Gson 映射整个应答体）。
 */
public class RedFlowerBean {
	private String code;
	private String describe;
}
