/*
 * Rewrites a 403 status on each network reply to 401, keeping its headers and body. As a network
 * interceptor it runs before OkHttp decides whether to call the client's authenticator, so a 403
 * then reaches GuestAuthenticator as a 401 and triggers a session refresh.
 */
package com.twitter.sdk.android.core.internal.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * An interceptor that converts 403 responses to 401.
 */
public class GuestAuthNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final Response response = chain.proceed(request);

        final Response newResponse;
        // Only status 403 is rewritten; every other status, 401 included, passes through
        // untouched.
        if (response.code() == 403) {
            newResponse = response.newBuilder()
                    .code(401)
                    .build();
        } else {
            newResponse = response;
        }

        return newResponse;
    }
}
