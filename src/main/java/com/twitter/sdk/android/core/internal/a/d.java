package com.twitter.sdk.android.core.internal.a;

import a.a.a.a.a.e.l;

import b.ab;
import b.ad;
import b.al;
import b.an;
import b.ar;
import b.w;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.j;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An interceptor that signs the requests with an OAuth Authorization header.
 */
public class d implements ad {

    final j<? extends TwitterAuthToken> a_5;
    final TwitterAuthConfig b;

    public d(j<? extends TwitterAuthToken> session,
             TwitterAuthConfig authConfig) {
        this.a_5 = session;
        this.b = authConfig;
    }

    @Override
    public ar a(ad.a_2 chain) throws IOException {
        // The URL is rewritten first and the signature is computed afterwards, so the signed URL
        // is the one that is sent.
        al request = chain.a();

        // Construct a new request with percent-encoded URL parameters
        request = request.e()
                .a(a(request.a()))
                .a();

        final al authenticatedRequest = request.e()
                .a("Authorization",
                        a(request))
                .a();

        return chain.a(authenticatedRequest);
    }

    ab a(ab url) {
        // The query is cleared and each name and value re-added after passing through l.c, keeping
        // their order and duplicates.
        final ab.a_2 builder = url.o().c(null);

        final int len = url.m();
        for (int i = 0; i < len; i++) {
            builder.b(l.c(url.a(i)),
                    l.c(url.b(i)));
        }

        return builder.c();
    }

    String a(al request) throws IOException {
        final com.twitter.sdk.android.core.internal.oauth.b_2 oAuthHeader =
                new com.twitter.sdk.android.core.internal.oauth.b_2();
        // Form parameters from b(request) are signed along with the method and the full rewritten
        // URL.
        return oAuthHeader.a(b, a_5.d(), null,
                request.b(), request.a().toString(), b(request));
    }

    /**
     * Only POST bodies of type w add parameters; other methods or bodies give an empty map, and a
     * repeated name keeps its last value.
     */
    Map<String, String> b(al request) throws IOException {
        final Map<String, String> params = new HashMap<>();
        // Upper-casing with Locale.US matches "post" too, whatever the device locale.
        if ("POST".equals(request.b().toUpperCase(Locale.US))) {
            final an requestBody = request.d();
            if (requestBody instanceof w) {
                final w formBody = (w) requestBody;
                for (int i = 0; i < formBody.a(); i++) {
                    params.put(formBody.a(i), formBody.c(i));
                }
            }
        }
        return params;
    }
}
