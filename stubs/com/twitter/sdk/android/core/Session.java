// Stand-in for Twitter Kit's session class, which is not served: a session holding its auth token,
// given back by getAuthToken().
package com.twitter.sdk.android.core;

public class Session<T> {

    private final T authToken;

    /**
     * Takes no user id and accepts a null token, unlike Twitter Kit's Session, which also takes an
     * id and rejects a null token.
     */
    public Session(T authToken) {
        this.authToken = authToken;
    }

    public T getAuthToken() {
        return authToken;
    }
}
