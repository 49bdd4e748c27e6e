/*
 * Adds nothing to RetBase except its own log tag, BindPushId, so it carries only the code and
 * describe head.
 */
package com.nornerel.data;

public class RetBindPushId extends RetBase {
	private static final String TAG = "BindPushId";
	
	public RetBindPushId() {
		super(TAG);
	}
}
