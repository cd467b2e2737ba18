// Stand-in for the Digits SDK's DigitsException, which is not served: why a sign-in failed.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {

    public DigitsException(String message) {
        super(message);
    }
}
