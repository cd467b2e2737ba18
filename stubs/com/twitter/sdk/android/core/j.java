// Stand-in for Twitter Kit's session class, named j as internal/a spells it, which is not served:
// a session holding its auth token, given back by d().
package com.twitter.sdk.android.core;

public class j<T> {

    private final T authToken;

    public j(T authToken) {
        this.authToken = authToken;
    }

    public T d() {
        return authToken;
    }
}
