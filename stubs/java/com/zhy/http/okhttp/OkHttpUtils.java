// Stand-in for okhttputils 2.6.x (com.zhy:okhttputils, not served): entry point of the request builders, over OkHttp 3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    // OkHttp's default ProxySelector follows the JVM's http.proxyHost/http.proxyPort
    private static final OkHttpClient sClient = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }
}
