/*
 * Digits sign-in callback for the Login screen. On success it looks at the session's auth token;
 * on failure nothing happens.
 */
package com.evlavia.evlavia.ui;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.twitter.sdk.android.core.TwitterAuthToken;

class LoginDigitsCallback implements AuthCallback {
    final Login login;

    LoginDigitsCallback(Login login) {
        this.login = login;
    }

    @Override
    public void success(DigitsSession session, String phoneNumber) {
        // The instanceof test guards the cast, so a token of another type does not throw
        // ClassCastException.
        if (session.getAuthToken() instanceof TwitterAuthToken) {
            TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
        }
    }

    @Override
    public void failure(DigitsException exception) {

    }
}
