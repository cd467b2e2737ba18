// Stand-in for the Digits SDK's DigitsSession, which is not served: the session of a phone number
// sign-in and its token (null when no token service gave one).
package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class DigitsSession {

    private final TwitterAuthToken authToken;

    public DigitsSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
