/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: the error (code and message) its
 * callbacks carry. 200 means success.
 */
package com.yuntongxun.ecsdk;

public class ECError {
    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
