/*
 * Holds the fields every wallet answer shares; subclasses add data, and callers judge success by
 * comparing code with the wallet_response_success string.
 */
package com.nornerel.wallet.http.bean;

/**
 * Description : 钱包接口通用应答（解密后的 code、message、status）
 */
public class WalletCommonBean {
    /**
     * code is a String, so it is compared with equals, not numerically.
     */
    private String code;
    private String message;
    private String status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
