package com.almetor.cloudphone.d;

import com.almetor.cloudphone.HttpCallback;

final class LoginCallback
        implements HttpCallback {
    final LoginListener listener;

    LoginCallback(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        if (listener != null){
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String s) {
        if (listener != null){
            listener.onFailure(s);
        }
    }
}
