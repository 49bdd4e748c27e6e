/*
 * Holds the reply state from RetBase under the tag Registger, plus the user id the server returns.
 */
package com.nornerel.data;

/**
 * Register (or password update) response: "data" is the user id itself.
 */
public class RetRegistger extends RetBase {
	private static final String TAG = "Registger";
	private String userid;

	public RetRegistger() {
		super(TAG);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
