// Stand-in for Twitter Kit's GuestAuthToken, which is not served: the token type ("bearer"), the
// access token and the guest token that guest requests carry.
package com.twitter.sdk.android.core.internal.oauth;

/**
 * Has no expiry check, unlike Twitter Kit, whose guest token records its creation time and can
 * report itself expired.
 */
public class GuestAuthToken {

    private final String tokenType;
    private final String accessToken;
    private final String guestToken;

    public GuestAuthToken(String tokenType, String accessToken, String guestToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.guestToken = guestToken;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
