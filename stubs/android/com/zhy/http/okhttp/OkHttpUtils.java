/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves. It hands
 * the work to the served okhttp3 client: one shared OkHttpClient whose in-memory cookie jar keeps
 * the cookies servers set (matched by okhttp3's Cookie.matches), so a session cookie set by one
 * request goes out on the next to the same host.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new MemoryCookieJar()).build();
        }
        return client;
    }

    /** Keeps cookies in memory; a new cookie replaces one of the same name, domain and path. */
    static class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<Cookie>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie c : received) {
                for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(c.name()) && old.domain().equals(c.domain())
                            && old.path().equals(c.path()) && old.hostOnly() == c.hostOnly()) {
                        it.remove();
                    }
                }
                cookies.add(c);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            long now = System.currentTimeMillis();
            List<Cookie> matching = new ArrayList<Cookie>();
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                if (c.expiresAt() <= now) {
                    it.remove();
                } else if (c.matches(url)) {
                    matching.add(c);
                }
            }
            return matching;
        }
    }
}
