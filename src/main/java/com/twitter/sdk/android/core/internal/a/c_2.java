package com.twitter.sdk.android.core.internal.a;

import b.al;
import b.ar;
import b.av;
import b.z;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

/**
 * An authenticator that manages guest sessions.
 */
public class c_2 implements b.b_2 {

    final com.twitter.sdk.android.core.e a;

    public c_2(com.twitter.sdk.android.core.e session) {
        this.a = session;
    }

    @Override
    public al a(av route, ar response) throws IOException {
        return a(response);
    }

    /**
     * Returns null to give up, which happens after one retry or when no guest token can be had.
     */
    al a(ar response) {
        al request = null;

        // Allows one retry only; once a retry has already failed, the failure stands.
        if (c(response)) {
            final com.twitter.sdk.android.core.d guestSession = a.a(b(response));
            final GuestAuthToken token = guestSession == null ? null : guestSession.d();
            if (token != null) {
                request = a(response.a(), token);
            }
        }

        return request;
    }

    com.twitter.sdk.android.core.d b(ar response) {
        final z headers = response.a().c();

        final String authValue = headers.a("Authorization");
        final String guestTokenValue = headers.a("x-guest-token");

        // Both headers must be present to rebuild the session sent with the failed request; every
        // "bearer " substring is removed, so "bearer abc" gives "abc".
        if (authValue != null && guestTokenValue != null) {
            final GuestAuthToken guest = new GuestAuthToken("bearer",
                    authValue.replace("bearer ", ""), guestTokenValue
            );

            return new com.twitter.sdk.android.core.d(guest);
        }

        return null;
    }

    al a(al request, GuestAuthToken token) {
        // new request with guest authentication header
        final al.a_2 builder = request.e();
        a_2.a(builder, token);
        return builder.a();
    }

    /**
     * @return true if less than two responses since the original request
     */
    boolean c(ar response) {
        // Counts this response plus each non-null value reached through i(); a first failure gives
        // 1 (retry), a failure after one retry gives 2 (stop).
        int count = 1;
        while ((response = response.i()) != null) {
            count++;
        }

        return count < 2;
    }
}
