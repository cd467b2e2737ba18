package com.twitter.sdk.android.core.internal.a;

import a.a.a.a.a.e.l;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
public class d implements Interceptor {

    final j<? extends TwitterAuthToken> a_5;
    final TwitterAuthConfig b;

    public d(j<? extends TwitterAuthToken> session,
             TwitterAuthConfig authConfig) {
        this.a_5 = session;
        this.b = authConfig;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The URL is rewritten first and the signature is computed afterwards, so the signed URL
        // is the one that is sent.
        Request request = chain.request();

        // Construct a new request with percent-encoded URL parameters
        request = request.newBuilder()
                .url(a(request.url()))
                .build();

        final Request authenticatedRequest = request.newBuilder()
                .header("Authorization",
                        a(request))
                .build();

        return chain.proceed(authenticatedRequest);
    }

    HttpUrl a(HttpUrl url) {
        // The query is cleared and each name and value re-added after passing through l.c, keeping
        // their order and duplicates.
        final HttpUrl.Builder builder = url.newBuilder().query(null);

        final int len = url.querySize();
        for (int i = 0; i < len; i++) {
            builder.addEncodedQueryParameter(l.c(url.queryParameterName(i)),
                    l.c(url.queryParameterValue(i)));
        }

        return builder.build();
    }

    String a(Request request) throws IOException {
        final com.twitter.sdk.android.core.internal.oauth.b_2 oAuthHeader =
                new com.twitter.sdk.android.core.internal.oauth.b_2();
        // Form parameters from b(request) are signed along with the method and the full rewritten
        // URL.
        return oAuthHeader.a(b, a_5.d(), null,
                request.method(), request.url().toString(), b(request));
    }

    /**
     * Only POST bodies of type FormBody add parameters; other methods or bodies give an empty map, and a
     * repeated name keeps its last value.
     */
    Map<String, String> b(Request request) throws IOException {
        final Map<String, String> params = new HashMap<>();
        // Upper-casing with Locale.US matches "post" too, whatever the device locale.
        if ("POST".equals(request.method().toUpperCase(Locale.US))) {
            final RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                final FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    params.put(formBody.name(i), formBody.value(i));
                }
            }
        }
        return params;
    }
}
