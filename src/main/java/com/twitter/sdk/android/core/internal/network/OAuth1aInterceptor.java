/*
 * Signs every request with an OAuth 1.0a Authorization header built from the app credentials and
 * the session's user token. intercept first re-encodes the query string with
 * encodeQueryParameters. It then passes the method, the rewritten URL and any form fields from
 * getPostParams to OAuth1aHeaders, and sends the signed copy. The session and config are fixed at
 * construction and read again on every request.
 */
package com.twitter.sdk.android.core.internal.network;

import io.fabric.sdk.android.services.network.UrlUtils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.oauth.OAuth1aHeaders;
import com.twitter.sdk.android.core.Session;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An interceptor that signs the requests with an OAuth Authorization header.
 */
public class OAuth1aInterceptor implements Interceptor {

    /**
     * The token is read from this session at signing time on each request; OkHttpClientHelper
     * refuses to build with a null session.
     */
    final Session<? extends TwitterAuthToken> session;
    final TwitterAuthConfig authConfig;

    public OAuth1aInterceptor(Session<? extends TwitterAuthToken> session,
                              TwitterAuthConfig authConfig) {
        this.session = session;
        this.authConfig = authConfig;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The URL is rewritten first and the signature is computed afterwards, so the signed URL
        // is the one that is sent.
        Request request = chain.request();

        // Construct a new request with percent-encoded URL parameters
        request = request.newBuilder()
                .url(encodeQueryParameters(request.url()))
                .build();

        // This is built from the re-encoded request, not from chain.request(), so the signature
        // covers exactly the URL that goes out; header() replaces any Authorization value already
        // set.
        final Request authenticatedRequest = request.newBuilder()
                .header("Authorization",
                        getAuthorizationHeader(request))
                .build();

        return chain.proceed(authenticatedRequest);
    }

    HttpUrl encodeQueryParameters(HttpUrl url) {
        // The query is cleared and each name and value re-added after percent-encoding, keeping
        // their order and duplicates.
        final HttpUrl.Builder builder = url.newBuilder().query(null);

        final int len = url.querySize();
        for (int i = 0; i < len; i++) {
            // Names and values are percent-encoded by UrlUtils and added with
            // addEncodedQueryParameter, so OkHttp does not encode them a second time.
            builder.addEncodedQueryParameter(UrlUtils.percentEncode(url.queryParameterName(i)),
                    UrlUtils.percentEncode(url.queryParameterValue(i)));
        }

        return builder.build();
    }

    String getAuthorizationHeader(Request request) throws IOException {
        final OAuth1aHeaders oAuthHeader = new OAuth1aHeaders();
        // Form parameters from getPostParams(request) are signed along with the method and the full rewritten
        // URL.
        return oAuthHeader.getAuthorizationHeader(authConfig, session.getAuthToken(), null,
                request.method(), request.url().toString(), getPostParams(request));
    }

    /**
     * Only POST bodies of type FormBody add parameters; other methods or bodies give an empty map, and a
     * repeated name keeps its last value.
     */
    Map<String, String> getPostParams(Request request) throws IOException {
        final Map<String, String> params = new HashMap<>();
        // Upper-casing with Locale.US matches "post" too, whatever the device locale.
        if ("POST".equals(request.method().toUpperCase(Locale.US))) {
            final RequestBody requestBody = request.body();
            // A multipart or raw body is not read, so none of its fields enter the signature.
            if (requestBody instanceof FormBody) {
                final FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    // For example, fields a=1, b=2, a=3 give the map {a=3, b=2}.
                    params.put(formBody.name(i), formBody.value(i));
                }
            }
        }
        return params;
    }
}
