package com.twitter.sdk.android.core.internal.a;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

/**
 * An authenticator that manages guest sessions.
 */
public class c_2 implements Authenticator {

    final com.twitter.sdk.android.core.e a;

    public c_2(com.twitter.sdk.android.core.e session) {
        this.a = session;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return a(response);
    }

    /**
     * Returns null to give up, which happens after one retry or when no guest token can be had.
     */
    Request a(Response response) {
        Request request = null;

        // Allows one retry only; once a retry has already failed, the failure stands.
        if (c(response)) {
            final com.twitter.sdk.android.core.d guestSession = a.a(b(response));
            final GuestAuthToken token = guestSession == null ? null : guestSession.d();
            if (token != null) {
                request = a(response.request(), token);
            }
        }

        return request;
    }

    com.twitter.sdk.android.core.d b(Response response) {
        final Headers headers = response.request().headers();

        final String authValue = headers.get("Authorization");
        final String guestTokenValue = headers.get("x-guest-token");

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

    Request a(Request request, GuestAuthToken token) {
        // new request with guest authentication header
        final Request.Builder builder = request.newBuilder();
        a_2.a(builder, token);
        return builder.build();
    }

    /**
     * @return true if less than two responses since the original request
     */
    boolean c(Response response) {
        // Counts this response plus each non-null value reached through priorResponse(); a first failure gives
        // 1 (retry), a failure after one retry gives 2 (stop).
        int count = 1;
        while ((response = response.priorResponse()) != null) {
            count++;
        }

        return count < 2;
    }
}
