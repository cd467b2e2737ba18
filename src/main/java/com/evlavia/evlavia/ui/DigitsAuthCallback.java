package com.evlavia.evlavia.ui;

import android.util.Log;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;

class DigitsAuthCallback implements AuthCallback {
    final Login login;

    DigitsAuthCallback(Login login) {
        this.login = login;
    }

    @Override
    public void success(DigitsSession session, String phoneNumber) {
        // The verified phone number goes to updateMobile; failures are only logged under the
        // "Digits" tag.
        login.updateMobile(phoneNumber);
    }

    @Override
    public void failure(DigitsException exception) {
        Log.d("Digits", "Sign in with Digits failure", exception);
    }
}
