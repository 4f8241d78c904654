/*
 * Holds one account's user id, password and auto-login flag as public, mutable fields that the
 * constructor fills in.
 */
package com.almetor.cloudphone.ui;

/**
 * 帐号信息
 */
public class LoginInfo {

  public String userId;
  public String password;
  public boolean autoLogin;

  public LoginInfo(String userId, String password, boolean autoLogin) {
    this.userId = userId;
    this.autoLogin = autoLogin;
    this.password = password;
  }

}
