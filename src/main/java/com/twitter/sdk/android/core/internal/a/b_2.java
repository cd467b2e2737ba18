package com.twitter.sdk.android.core.internal.a;

import b.ad;
import b.al;
import b.ar;

import java.io.IOException;

/**
 * An interceptor that converts 403 responses to 401.
 */
public class b_2 implements ad {

    @Override
    public ar a(ad.a_2 chain) throws IOException {
        final al request = chain.a();
        final ar response = chain.a(request);

        final ar newResponse;
        // Only status 403 is rewritten; every other status, 401 included, passes through
        // untouched.
        if (response.b() == 403) {
            newResponse = response.h()
                    .a(401)
                    .a();
        } else {
            newResponse = response;
        }

        return newResponse;
    }
}
