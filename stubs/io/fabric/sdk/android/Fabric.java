// Stand-in for Fabric, which is not served: the kits need no start-up here, so with() does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Does nothing, unlike Fabric, which initializes the kits it is given.
     */
    public static void with(Context context, Object... kits) {
    }
}
