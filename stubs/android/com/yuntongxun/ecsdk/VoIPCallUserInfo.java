/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: the caller's number and nickname
 * shown to the other side of a call.
 */
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {
    private String phoneNumber;
    private String nickName;

    public VoIPCallUserInfo() {
    }

    public VoIPCallUserInfo(String phoneNumber, String nickName) {
        this.phoneNumber = phoneNumber;
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
