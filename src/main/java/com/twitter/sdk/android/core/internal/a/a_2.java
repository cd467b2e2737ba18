package com.twitter.sdk.android.core.internal.a;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

/**
 * An interceptor that attaches headers for guest sessions.
 */
public class a_2 implements Interceptor {

    final com.twitter.sdk.android.core.e a;

    /**
     * The same session object is handed to c_2 in e, so both read guest tokens from one place.
     */
    public a_2(com.twitter.sdk.android.core.e session) {
        this.a = session;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final com.twitter.sdk.android.core.d guestSession = a.a();
        final GuestAuthToken token = guestSession == null ? null : guestSession.d();

        final Response response;
        // Without a guest token the request goes on unchanged, so a missing session never stops
        // the call.
        if (token != null) {
            // found a guest session use the guest authentication
            final Request.Builder builder = request.newBuilder();
            a(builder, token);
            response = chain.proceed(builder.build());
        } else {
            // no guest session
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * Shared with c_2 so a retried request carries the same two headers; Authorization is
     * token.c() and token.d() joined by one space.
     */
    static void a(Request.Builder builder, GuestAuthToken token) {
        builder.header("Authorization",
                token.c() + " " + token.d());
        builder.header("x-guest-token",
                token.a());
    }
}
