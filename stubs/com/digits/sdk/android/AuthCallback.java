// Stand-in for the Digits SDK's AuthCallback, which is not served: told the outcome of a phone
// number sign-in.
package com.digits.sdk.android;

public interface AuthCallback {

    void success(DigitsSession session, String phoneNumber);

    void failure(DigitsException exception);
}
