// Stand-in for Twitter Kit's guest session, named d as internal/a spells it, which is not served:
// a session whose token, given back by d(), is a GuestAuthToken.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

public class d extends j<GuestAuthToken> {

    public d(GuestAuthToken authToken) {
        super(authToken);
    }
}
