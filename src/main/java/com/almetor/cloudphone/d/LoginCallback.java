/*
 * Adapts an HttpCallback to a LoginListener: success drops the response string and calls
 * onSuccess, and failure forwards the tip.
 */
package com.almetor.cloudphone.d;

import com.almetor.cloudphone.HttpCallback;

final class LoginCallback
        implements HttpCallback {
    final LoginListener listener;

    LoginCallback(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // A null listener turns both results into no-ops.
        if (listener != null){
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String tip) {
        if (listener != null){
            listener.onFailure(tip);
        }
    }
}
