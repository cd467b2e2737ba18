/*
 * Runs OkHttp clients built by OkHttpClientHelper against a loopback JDK HttpServer and checks
 * what actually reaches the wire. The server's handler records each request into seen and answers
 * with the next status code from codes, or 200 once codes is empty. A test queues codes first,
 * makes calls through get or newCall, and then reads seen by request index. The guest tests drive
 * a Provider whose current session the client reads. The signing test rebuilds the OAuth 1.0a
 * signature independently and compares it with the one that was sent.
 */
package com.twitter.sdk.android.core.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;
import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    /** One request as the loopback server saw it. */
    static class Seen {
        /**
         * Raw values as received; auth and guest are null when the header is absent, and body is
         * the whole request body decoded as UTF-8.
         */
        String method, rawPath, rawQuery, auth, guest, body;
    }

    /**
     * Filled by the server thread in arrival order, so seen.get(n) is the n-th request a test
     * made.
     */
    private final List<Seen> seen = new ArrayList<>();
    /**
     * Status codes served one per request, oldest first; tests must queue them before the call
     * they are meant for.
     */
    private final Deque<Integer> codes = new ArrayDeque<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Seen s = new Seen();
            s.method = exchange.getRequestMethod();
            s.rawPath = exchange.getRequestURI().getRawPath();
            s.rawQuery = exchange.getRequestURI().getRawQuery();
            s.auth = exchange.getRequestHeaders().getFirst("Authorization");
            s.guest = exchange.getRequestHeaders().getFirst("x-guest-token");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // The body is drained completely so the signing test can rebuild the form parameters
            // from it.
            for (int b; (b = in.read()) != -1; ) out.write(b);
            s.body = out.toString("UTF-8");
            Integer code;
            // Recording and polling under one lock keeps the n-th recorded request paired with the
            // n-th queued code.
            synchronized (seen) {
                seen.add(s);
                code = codes.poll();
            }
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code == null ? 200 : code, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // No trailing slash, so paths such as "/t" are appended directly.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stopping with no delay lets the next test bind its own fresh server.
        server.stop(0);
    }

    /** A provider handing out session n+1 each time a refused one is given back. */
    static class Provider extends GuestSessionProvider {
        GuestSession current;
        final List<GuestSession> expired = new ArrayList<>();
        int fresh;

        @Override
        public GuestSession getCurrentSession() {
            return current;
        }

        @Override
        public GuestSession refreshCurrentSession(GuestSession old) {
            expired.add(old);
            fresh++;
            // Assigning current here makes later getCurrentSession calls, including the next test
            // request, see the new session.
            return current = new GuestSession(new GuestAuthToken("bearer", "access" + fresh, "guest" + fresh));
        }
    }

    private static SSLSocketFactory ssl() {
        // The requests go to plain http, so this factory only satisfies the helper's signature.
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    private int get(OkHttpClient client) throws Exception {
        // Closing the response releases its connection; only the status code matters to callers.
        try (Response response = client.newCall(new Request.Builder().url(base + "/t").build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void guestClientSendsSessionHeaders() throws Exception {
        Provider provider = new Provider();
        provider.current = new GuestSession(new GuestAuthToken("bearer", "access0", "guest0"));
        OkHttpClient client = OkHttpClientHelper.getOkHttpClient(provider, ssl());

        assertEquals(200, get(client));
        assertEquals("bearer access0", seen.get(0).auth);
        assertEquals("guest0", seen.get(0).guest);

        // With no session at all, the request is still sent, just without either header.
        provider.current = null;
        assertEquals(200, get(client));
        assertNull(seen.get(1).auth);
        assertNull(seen.get(1).guest);
    }

    @Test
    public void guestClientRetriesOnceWithFreshSessionAnd403ArrivesAs401() throws Exception {
        Provider provider = new Provider();
        provider.current = new GuestSession(new GuestAuthToken("bearer", "access0", "guest0"));
        OkHttpClient client = OkHttpClientHelper.getOkHttpClient(provider, ssl());

        // The first 401 answers the original request and the second answers the one retry; the
        // client gives up after that, so exactly 2 requests are seen and the second 401 is
        // returned.
        codes.add(401);
        codes.add(401);
        assertEquals(401, get(client));
        assertEquals(2, seen.size());
        assertEquals(1, provider.fresh);
        assertEquals("access0", provider.expired.get(0).getAuthToken().getAccessToken());
        assertEquals("guest0", provider.expired.get(0).getAuthToken().getGuestToken());
        assertEquals("bearer access1", seen.get(1).auth);
        assertEquals("guest1", seen.get(1).guest);

        // 403 causes the same single retry, with access1 refused and access2 sent, yet the caller
        // is handed 401.
        codes.add(403);
        codes.add(403);
        assertEquals(401, get(client));
        assertEquals(4, seen.size());
        assertEquals(2, provider.fresh);
        assertEquals("bearer access2", seen.get(3).auth);
    }

    @Test
    public void signingClientRewritesQueryAndSignsRequest() throws Exception {
        OkHttpClient client = OkHttpClientHelper.getOkHttpClient(new Session<>(new TwitterAuthToken("tok", "tsecret")),
                new TwitterAuthConfig("ckey", "csecret"), ssl());
        // A space, "!" and a repeated key in the query, plus "*" and "~" in the form, exercise
        // each percent-encoding rule.
        Request request = new Request.Builder()
                .url(base + "/1.1/update.json?b=x y&a=1!&a=0")
                .post(new FormBody.Builder().add("status", "Hi there!").add("k*", "~v").build())
                .build();
        client.newCall(request).execute().close();

        Seen s = seen.get(0);
        // The query is re-encoded to RFC 3986 form but keeps its order: b, then a=1, then a=0.
        assertEquals("b=x%20y&a=1%21&a=0", s.rawQuery);

        Map<String, String> oauth = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(s.auth.substring("OAuth ".length()));
        while (m.find()) {
            oauth.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
        }
        assertEquals("ckey", oauth.get("oauth_consumer_key"));
        assertEquals("tok", oauth.get("oauth_token"));
        // The signature is removed because it is never part of the string it signs.
        String signature = oauth.remove("oauth_signature");

        // Sorting the encoded pairs gives a=0, a=1%21, b=x%20y, k%2A=~v, the oauth_ pairs, then
        // status=Hi%20there%21.
        TreeSet<String> params = new TreeSet<>();
        for (String pair : (s.rawQuery + "&" + s.body).split("&")) {
            String[] nv = pair.split("=", 2);
            params.add(enc(URLDecoder.decode(nv[0], "UTF-8")) + "=" + enc(URLDecoder.decode(nv[1], "UTF-8")));
        }
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            params.add(enc(entry.getKey()) + "=" + enc(entry.getValue()));
        }
        // The base string is the method, the encoded URL without its query, and the encoded joined
        // parameters, each separated by "&".
        String baseString = "POST&" + enc(base + s.rawPath) + "&" + enc(String.join("&", params));
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the consumer secret and the token secret joined by "&".
        mac.init(new SecretKeySpec("csecret&tsecret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        assertEquals(Base64.getEncoder().encodeToString(
                mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8))), signature);

        // Building a signing client with a null session must fail immediately.
        assertThrows(IllegalArgumentException.class,
                () -> OkHttpClientHelper.getOkHttpClient((Session<TwitterAuthToken>) null, new TwitterAuthConfig("ckey", "csecret"), ssl()));
    }

    /**
     * URLEncoder gives "x y" → "x+y", leaves "*" alone and turns "~" into "%7E"; the replacements
     * give x%20y, k%2A and ~v. A literal "+" is already %2B, so only spaces are affected.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
