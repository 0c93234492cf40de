// Stand-in for okhttputils 2.6.x builder.OkHttpRequestBuilder: url, id and headers common to every request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected int id;
    protected Request.Builder request = new Request.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        // Repeated keys all get sent here, unlike okhttputils, whose header map keeps the last.
        request.addHeader(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
