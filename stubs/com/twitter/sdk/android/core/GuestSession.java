// Stand-in for Twitter Kit's guest session, which is not served: a session whose token, given back
// by getAuthToken(), is a GuestAuthToken.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

/**
 * Passes no user id to Session, unlike Twitter Kit, which gives every guest session a fixed
 * logged-out user id.
 */
public class GuestSession extends Session<GuestAuthToken> {

    public GuestSession(GuestAuthToken authToken) {
        super(authToken);
    }
}
