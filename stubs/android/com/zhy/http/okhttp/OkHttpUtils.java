/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves. It hands
 * the work to the served okhttp3 client: one shared OkHttpClient whose cookie jar (the JDK's
 * CookieManager) keeps the cookies servers set, so a session cookie set by one request goes out
 * on the next to the same host.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.net.CookieManager;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * This is static here, while the library reaches its client through getInstance(); also, this
     * shared client keeps cookies in memory, which the library's default client does not.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new JavaNetCookieJar(new CookieManager())).build();
        }
        return client;
    }
}
