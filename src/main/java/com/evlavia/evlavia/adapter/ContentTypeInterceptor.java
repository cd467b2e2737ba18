/*
 * Adds a form-urlencoded Content-Type header to each request that goes through ApiClient's OkHttp
 * client, then passes the request on and returns its response unchanged.
 */
package com.evlavia.evlavia.adapter;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class ContentTypeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest=request.newBuilder().addHeader("Content-Type", "application/x-www-form-urlencoded").build();

        return chain.proceed(newRequest);
    }
}
