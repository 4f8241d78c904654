/*
 * Holds a nickname and a token, and only the token is readable, through getToken.
 */
package com.almetor.cloudphone.e;

public class Account {

    private String nickname = "";
    private String token;

    public String getToken() {
        return token;
    }
}
