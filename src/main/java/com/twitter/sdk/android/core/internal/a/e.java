package com.twitter.sdk.android.core.internal.a;

import okhttp3.OkHttpClient;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.j;

import javax.net.ssl.SSLSocketFactory;

public class e {
    /**
     * @return client that authenticates requests with guest sessions.
     */
    public static OkHttpClient a(com.twitter.sdk.android.core.e session, SSLSocketFactory sslSocketFactory) {
        // Built with guest handling: c_2 and a_2 share the session, and b_2 is added through
        // b(...).
        return b(session, sslSocketFactory).build();
    }

    /**
     * @return client builder that authenticates requests with guest sessions.
     */
    public static OkHttpClient.Builder b(com.twitter.sdk.android.core.e session, SSLSocketFactory sslSocketFactory) {
        // c_2 and a_2 receive the same session object, so both read guest tokens from one place.
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory)
                .authenticator(new c_2(session))
                .addInterceptor(new a_2(session))
                .addNetworkInterceptor(new b_2());
    }

    /**
     * @return client that signs requests for the given session.
     */
    public static OkHttpClient a(j<? extends TwitterAuthToken> session,
                       TwitterAuthConfig config, SSLSocketFactory sslSocketFactory) {
        return b(session, config, sslSocketFactory).build();
    }

    /**
     * @return client builder that signs requests for the given session.
     */
    public static OkHttpClient.Builder b(j<? extends TwitterAuthToken> session, TwitterAuthConfig config,
                           SSLSocketFactory sslSocketFactory) {
        // Unlike the guest builder, this one rejects a null session before any builder is made, so
        // d never receives null.
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }

        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory)
                .addInterceptor(new d(session, config));
    }
}
