/*
 * Mutable account holder built around the user id; authType holds the SDK's login auth type for
 * this account.
 */
package com.almetor.cloudphone.core;

import com.yuntongxun.ecsdk.ECInitParams;

/**
 * The signed-in account. Its text form (toString, read back by parse) is the user id, which is
 * the account's mobile number.
 */
public class LoginInfo {

	private String userId;
	private String nickName;
	private String password;
	private ECInitParams.LoginAuthType authType;

	public LoginInfo(String userId) {
		this.userId = userId;
	}

	public LoginInfo setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	/**
	 * The reverse of toString: the whole text becomes the user id, and this is returned so calls
	 * can be chained.
	 */
	public LoginInfo parse(String text) {
		return setUserId(text);
	}

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassword() {
		return password;
	}

	public ECInitParams.LoginAuthType getAuthType() {
		return authType;
	}

	public void setAuthType(ECInitParams.LoginAuthType authType) {
		this.authType = authType;
	}

	@Override
	public String toString() {
		return userId;
	}
}
