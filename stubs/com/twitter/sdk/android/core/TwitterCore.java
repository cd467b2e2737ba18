// Stand-in for Twitter Kit's TwitterCore, which is not served: the kit handed to Fabric.with.
package com.twitter.sdk.android.core;

public class TwitterCore {

    /**
     * The config is dropped, unlike Twitter Kit, which keeps it for getAuthConfig().
     */
    public TwitterCore(TwitterAuthConfig authConfig) {
    }
}
