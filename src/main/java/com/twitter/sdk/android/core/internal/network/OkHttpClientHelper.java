/*
 * Builds OkHttp clients of two kinds, both on the caller's SSLSocketFactory. In a guest client,
 * GuestAuthInterceptor adds the current guest token, GuestAuthNetworkInterceptor turns a 403 into
 * a 401, and GuestAuthenticator then refreshes the session and retries once. In a user client,
 * OAuth1aInterceptor signs every request for one session. Each build method only calls its
 * matching builder method, so a caller can take the builder and add more before building.
 */
package com.twitter.sdk.android.core.internal.network;

import okhttp3.OkHttpClient;

import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.Session;

import javax.net.ssl.SSLSocketFactory;

public class OkHttpClientHelper {
    /**
     * @return client that authenticates requests with guest sessions.
     */
    public static OkHttpClient getOkHttpClient(GuestSessionProvider guestSessionProvider,
                                               SSLSocketFactory sslSocketFactory) {
        // Built with guest handling: GuestAuthenticator and GuestAuthInterceptor share the session
        // provider, and GuestAuthNetworkInterceptor is added through getOkHttpClientBuilder(...).
        return getOkHttpClientBuilder(guestSessionProvider, sslSocketFactory).build();
    }

    /**
     * @return client builder that authenticates requests with guest sessions.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder(GuestSessionProvider guestSessionProvider,
                                                              SSLSocketFactory sslSocketFactory) {
        // GuestAuthenticator and GuestAuthInterceptor receive the same session provider, so both
        // read guest tokens from one place.
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory)
                .authenticator(new GuestAuthenticator(guestSessionProvider))
                .addInterceptor(new GuestAuthInterceptor(guestSessionProvider))
                .addNetworkInterceptor(new GuestAuthNetworkInterceptor());
    }

    /**
     * @return client that signs requests for the given session.
     */
    public static OkHttpClient getOkHttpClient(Session<? extends TwitterAuthToken> session,
                                               TwitterAuthConfig config, SSLSocketFactory sslSocketFactory) {
        return getOkHttpClientBuilder(session, config, sslSocketFactory).build();
    }

    /**
     * @return client builder that signs requests for the given session.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder(Session<? extends TwitterAuthToken> session,
                                                              TwitterAuthConfig config, SSLSocketFactory sslSocketFactory) {
        // Unlike the guest builder, this one rejects a null session before any builder is made, so
        // OAuth1aInterceptor never receives null.
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }

        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory)
                .addInterceptor(new OAuth1aInterceptor(session, config));
    }
}
