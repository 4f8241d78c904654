/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils), which no registry serves: a POST
 * whose params go in a form body.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public Request createRequest() {
        // Always a form body here, unlike the okhttputils builder, which sends a multipart body
        // once files are added.
        FormBody.Builder form = new FormBody.Builder();
        for (String[] p : params) {
            form.add(p[0], p[1]);
        }
        return withHeaders(new Request.Builder().url(parsedUrl())).post(form.build()).build();
    }
}
