/*
 * Receives the outcome of AuthService.login: a plain success signal or a failure tip.
 */
package com.almetor.cloudphone.d;

public abstract interface LoginListener {
    public abstract void onSuccess();

    public abstract void onFailure(String tip);
}
