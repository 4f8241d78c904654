/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves: a GET
 * request whose params go into the url's query.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public Request createRequest() {
        HttpUrl.Builder u = parsedUrl().newBuilder();
        for (String[] p : params) {
            u.addQueryParameter(p[0], p[1]);
        }
        return withHeaders(new Request.Builder().url(u.build())).get().build();
    }
}
