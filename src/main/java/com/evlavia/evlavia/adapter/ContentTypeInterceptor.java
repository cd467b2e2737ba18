package com.evlavia.evlavia.adapter;

import b.ad;
import b.al;
import b.ar;

import java.io.IOException;

final class ContentTypeInterceptor implements ad {
    @Override
    public ar a(ad.a_2 chain) throws IOException {
        al request = chain.a();
        // Every request sent through this client is labeled form-encoded, whatever its body.
        al newRequest=request.e().b("Content-Type", "application/x-www-form-urlencoded").a();

        return chain.a(newRequest);
    }
}
