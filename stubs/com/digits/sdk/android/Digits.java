// Stand-in for the Digits SDK's Digits kit, which is not served: the kit handed to Fabric.with.
package com.digits.sdk.android;

public class Digits {

    public static class Builder {

        public Digits build() {
            return new Digits();
        }
    }
}
