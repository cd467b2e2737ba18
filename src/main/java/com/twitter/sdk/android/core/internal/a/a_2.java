package com.twitter.sdk.android.core.internal.a;

import b.ad;
import b.al;
import b.ar;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

/**
 * An interceptor that attaches headers for guest sessions.
 */
public class a_2 implements ad {

    final com.twitter.sdk.android.core.e a;

    /**
     * The same session object is handed to c_2 in e, so both read guest tokens from one place.
     */
    public a_2(com.twitter.sdk.android.core.e session) {
        this.a = session;
    }

    @Override
    public ar a(ad.a_2 chain) throws IOException {
        final al request = chain.a();
        final com.twitter.sdk.android.core.d guestSession = a.a();
        final GuestAuthToken token = guestSession == null ? null : guestSession.d();

        final ar response;
        // Without a guest token the request goes on unchanged, so a missing session never stops
        // the call.
        if (token != null) {
            // found a guest session use the guest authentication
            final al.a_2 builder = request.e();
            a(builder, token);
            response = chain.a(builder.a());
        } else {
            // no guest session
            response = chain.a(request);
        }

        return response;
    }

    /**
     * Shared with c_2 so a retried request carries the same two headers; Authorization is
     * token.c() and token.d() joined by one space.
     */
    static void a(al.a_2 builder, GuestAuthToken token) {
        builder.a("Authorization",
                token.c() + " " + token.d());
        builder.a("x-guest-token",
                token.a());
    }
}
