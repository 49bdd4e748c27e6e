/*
 * Holds a single string constant for wallet HTTP code.
 */
package com.nornerel.wallet.http;

public class Constant {
    /*验证签名Key*/
    public static final String signKey = "YOUR_SIGN_KEY";
}
