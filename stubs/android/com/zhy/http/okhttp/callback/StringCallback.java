/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves: the
 * callback of RequestCall.execute, called on the main looper with the body text or the error.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** call is null when the request could not be built (a bad url). */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
