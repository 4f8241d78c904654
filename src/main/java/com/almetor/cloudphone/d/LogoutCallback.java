package com.almetor.cloudphone.d;

import com.almetor.cloudphone.HttpCallback;

final class LogoutCallback
        implements HttpCallback {
    final LogoutListener listener;

    LogoutCallback(LogoutListener listener) {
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
