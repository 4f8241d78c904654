/*
 * Adapts an HttpCallback to a LogoutListener for AuthService.logout, discarding the response body
 * on success and passing the failure tip through.
 */
package com.almetor.cloudphone.d;

import com.almetor.cloudphone.HttpCallback;

final class LogoutCallback
        implements HttpCallback {
    final LogoutListener listener;

    LogoutCallback(LogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // Null listeners are tolerated.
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
