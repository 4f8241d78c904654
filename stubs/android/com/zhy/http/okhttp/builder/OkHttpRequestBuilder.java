/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves: what the
 * GET and form-POST builders share (url, parameters and headers, in the order added).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    /**
     * Each pair is kept in a list, so a repeated key is sent twice; the library keeps params in a
     * map, where a repeated key replaces the earlier value.
     */
    protected final List<String[]> params = new ArrayList<String[]>();
    protected final List<String[]> headers = new ArrayList<String[]>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** A null value is sent as empty. */
    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.add(new String[]{key, value});
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The okhttp3 request; throws IllegalArgumentException for a bad url. */
    public abstract Request createRequest();

    protected HttpUrl parsedUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        return parsed;
    }

    protected Request.Builder withHeaders(Request.Builder b) {
        for (String[] h : headers) {
            b.addHeader(h[0], h[1]);
        }
        return b;
    }
}
