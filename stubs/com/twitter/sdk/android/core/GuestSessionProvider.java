// Stand-in for Twitter Kit's guest session provider, which is not served: getCurrentSession() gives
// the current guest session, refreshCurrentSession(expired) a fresh one in place of the refused one
// (expired may be null); either may be null when none can be had. A subclass hands them out.
package com.twitter.sdk.android.core;

/**
 * Abstract here, so a subclass must supply the sessions, unlike Twitter Kit's provider, which
 * fetches and refreshes guest tokens itself through its OAuth2 service.
 */
public abstract class GuestSessionProvider {

    public abstract GuestSession getCurrentSession();

    public abstract GuestSession refreshCurrentSession(GuestSession expiredSession);
}
