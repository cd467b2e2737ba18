/*
 * Recovers from a 401 by getting a fresh guest session and re-sending the request with its token.
 * authenticate hands off to reauth, which checks the retry count with canRetry and rebuilds,
 * through getExpiredSession, the session that failed from the request's own headers so the
 * provider can tell which one expired. It then signs a copy of the original request through
 * resign.
 */
package com.twitter.sdk.android.core.internal.network;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

/**
 * An authenticator that manages guest sessions.
 */
public class GuestAuthenticator implements Authenticator {

    final GuestSessionProvider guestSessionProvider;

    public GuestAuthenticator(GuestSessionProvider guestSessionProvider) {
        this.guestSessionProvider = guestSessionProvider;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return reauth(response);
    }

    /**
     * Returns null to give up, which happens after one retry or when no guest token can be had.
     */
    Request reauth(Response response) {
        Request request = null;

        // Allows one retry only; once a retry has already failed, the failure stands.
        if (canRetry(response)) {
            // getExpiredSession gives null when either header was absent; that null is passed to
            // refreshCurrentSession as it is.
            final GuestSession guestSession = guestSessionProvider.refreshCurrentSession(getExpiredSession(response));
            final GuestAuthToken token = guestSession == null ? null : guestSession.getAuthToken();
            if (token != null) {
                // response.request() is the request that got the 401, so the retry keeps its
                // method, URL and body and only the two auth headers change.
                request = resign(response.request(), token);
            }
        }

        return request;
    }

    GuestSession getExpiredSession(Response response) {
        final Headers headers = response.request().headers();

        final String authValue = headers.get("Authorization");
        final String guestTokenValue = headers.get("x-guest-token");

        // Both headers must be present to rebuild the session sent with the failed request; every
        // "bearer " substring is removed, so "bearer abc" gives "abc".
        if (authValue != null && guestTokenValue != null) {
            final GuestAuthToken guest = new GuestAuthToken("bearer",
                    authValue.replace("bearer ", ""), guestTokenValue
            );

            return new GuestSession(guest);
        }

        return null;
    }

    Request resign(Request request, GuestAuthToken token) {
        // new request with guest authentication header
        final Request.Builder builder = request.newBuilder();
        // This uses the same header helper as GuestAuthInterceptor, and header() replaces the
        // stale values rather than adding a second copy.
        GuestAuthInterceptor.addAuthHeaders(builder, token);
        return builder.build();
    }

    /**
     * @return true if less than two responses since the original request
     */
    boolean canRetry(Response response) {
        // Counts this response plus each non-null value reached through priorResponse(); a first failure gives
        // 1 (retry), a failure after one retry gives 2 (stop).
        int count = 1;
        while ((response = response.priorResponse()) != null) {
            count++;
        }

        return count < 2;
    }
}
