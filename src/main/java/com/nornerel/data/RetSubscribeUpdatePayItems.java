/*
 * Adds the payload to the RetBase reply as a string set through setData, under the tag
 * SubscribeUpdatePayItems.
 */
package com.nornerel.data;

/**
 * Pay item update response: "data" is kept as its raw text.
 */
public class RetSubscribeUpdatePayItems extends RetBase {
	private static final String TAG = "SubscribeUpdatePayItems";
	private String data;

	public RetSubscribeUpdatePayItems() {
		super(TAG);
	}

	public void setData(String data) {
		this.data = data;
	}
}
