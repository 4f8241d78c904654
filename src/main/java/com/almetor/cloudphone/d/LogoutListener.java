/*
 * Receives the outcome of AuthService.logout: success with no data, or a failure tip.
 */
package com.almetor.cloudphone.d;

public abstract interface LogoutListener {
    public abstract void onSuccess();

    public abstract void onFailure(String tip);
}
