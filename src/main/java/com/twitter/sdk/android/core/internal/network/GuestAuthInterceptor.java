/*
 * Adds guest credentials to each outgoing request. intercept asks the provider for its current
 * session on every call, and when that session holds a token it copies the request with the two
 * headers set by addAuthHeaders before passing it down the chain. GuestAuthenticator reuses
 * addAuthHeaders when it re-signs after a 401, so both paths send identical headers.
 */
package com.twitter.sdk.android.core.internal.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.IOException;

/**
 * An interceptor that attaches headers for guest sessions.
 */
public class GuestAuthInterceptor implements Interceptor {

    final GuestSessionProvider guestSessionProvider;

    /**
     * The same session object is handed to GuestAuthenticator in OkHttpClientHelper, so both read guest tokens from one place.
     */
    public GuestAuthInterceptor(GuestSessionProvider guestSessionProvider) {
        this.guestSessionProvider = guestSessionProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // The session is looked up per request rather than kept, so a token refreshed by
        // GuestAuthenticator is picked up by the next call.
        final GuestSession guestSession = guestSessionProvider.getCurrentSession();
        final GuestAuthToken token = guestSession == null ? null : guestSession.getAuthToken();

        final Response response;
        // Without a guest token the request goes on unchanged, so a missing session never stops
        // the call.
        if (token != null) {
            // found a guest session use the guest authentication
            final Request.Builder builder = request.newBuilder();
            addAuthHeaders(builder, token);
            response = chain.proceed(builder.build());
        } else {
            // no guest session
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * Shared with GuestAuthenticator so a retried request carries the same two headers; Authorization is
     * the token type and the access token joined by one space.
     */
    static void addAuthHeaders(Request.Builder builder, GuestAuthToken token) {
        // header() replaces any value already set under that name, so a request that already
        // carries these headers is not sent with two copies.
        builder.header("Authorization",
                token.getTokenType() + " " + token.getAccessToken());
        builder.header("x-guest-token",
                token.getGuestToken());
    }
}
