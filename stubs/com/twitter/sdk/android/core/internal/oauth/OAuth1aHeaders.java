// Stand-in for Twitter Kit's OAuth 1.0a signer, which is not served: the Authorization header value
// with an HMAC-SHA1 signature, as RFC 5849 section 3 says.
package com.twitter.sdk.android.core.internal.oauth;

import io.fabric.sdk.android.services.network.UrlUtils;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public class OAuth1aHeaders {

    /**
     * @param token    null signs with the consumer credentials only
     * @param callback oauth_callback, or null to leave it out
     * @param params   form parameters of the body, signed with the query parameters of url
     * @return "OAuth " and the oauth_* parameters, oauth_signature included
     */
    public String getAuthorizationHeader(TwitterAuthConfig config, TwitterAuthToken token, String callback,
                                         String method, String url, Map<String, String> params) {
        final Map<String, String> oauth = new LinkedHashMap<>();
        if (callback != null) {
            oauth.put("oauth_callback", callback);
        }
        oauth.put("oauth_consumer_key", config.getConsumerKey());
        oauth.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
        if (token != null) {
            oauth.put("oauth_token", token.token);
        }
        oauth.put("oauth_version", "1.0");

        // 3.4.1.3: query, body and oauth_* parameters, each name and value encoded, sorted by name
        // and then by value.
        final HttpUrl httpUrl = HttpUrl.get(url);
        final List<String[]> pairs = new ArrayList<>();
        for (int i = 0; i < httpUrl.querySize(); i++) {
            pairs.add(pair(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i)));
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(pair(entry.getKey(), entry.getValue()));
            }
        }
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            pairs.add(pair(entry.getKey(), entry.getValue()));
        }
        pairs.sort(Comparator.<String[], String>comparing(p -> p[0]).thenComparing(p -> p[1]));
        final StringBuilder normalized = new StringBuilder();
        for (String[] p : pairs) {
            normalized.append(normalized.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        }

        // 3.4.1.2: scheme and host in lower case, the port only when not the default, no query.
        final String baseUri = httpUrl.scheme() + "://" + httpUrl.host()
                + (httpUrl.port() == HttpUrl.defaultPort(httpUrl.scheme()) ? "" : ":" + httpUrl.port())
                + httpUrl.encodedPath();
        final String baseString = method.toUpperCase(Locale.US) + "&" + UrlUtils.percentEncode(baseUri) + "&"
                + UrlUtils.percentEncode(normalized.toString());

        // 3.4.2: the key is the encoded consumer secret and token secret joined by "&".
        final String key = UrlUtils.percentEncode(config.getConsumerSecret()) + "&"
                + (token == null || token.secret == null ? "" : UrlUtils.percentEncode(token.secret));
        oauth.put("oauth_signature", sign(key, baseString));

        // 3.5.1: each parameter as name="value", encoded, separated by ", ".
        final StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            header.append(header.length() == 6 ? "" : ", ")
                    .append(UrlUtils.percentEncode(entry.getKey())).append("=\"")
                    .append(UrlUtils.percentEncode(entry.getValue())).append('"');
        }
        return header.toString();
    }

    static String[] pair(String name, String value) {
        return new String[]{UrlUtils.percentEncode(name), UrlUtils.percentEncode(value == null ? "" : value)};
    }

    static String sign(String key, String baseString) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(
                    mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
