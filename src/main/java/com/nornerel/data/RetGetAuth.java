/*
 * Response type with no payload of its own, only RetBase state under the tag "GetAuth".
 */
package com.nornerel.data;

public class RetGetAuth extends RetBase {
	private static final String TAG = "GetAuth";
	
	public RetGetAuth() {
		super(TAG);
	}
}
