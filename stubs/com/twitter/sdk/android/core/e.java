// Stand-in for Twitter Kit's guest session provider, named e as internal/a spells it, which is not
// served: a() gives the current guest session, a(expired) a fresh one in place of the refused one
// (expired may be null); either may be null when none can be had. A subclass hands them out.
package com.twitter.sdk.android.core;

public abstract class e {

    public abstract d a();

    public abstract d a(d expired);
}
