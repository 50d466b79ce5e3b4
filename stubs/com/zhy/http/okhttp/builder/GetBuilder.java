// Stand-in for OkHttpUtils 2.6.x (not served by Maven Central): builds a GET request.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).get().build();
    }
}
