/*
 * Retrofit callback for the email check started by Login. A reply without a body is treated like a
 * network failure. A "success" status saves the account in the shared static preferences and then
 * moves on to phone sign-in or home. Any other status does nothing.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.model.EmailCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginEmailCheckCallback implements Callback<EmailCheck> {
    final Login login;

    LoginEmailCheckCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call<EmailCheck> call, Response<EmailCheck> response) {
        // A null body, for instance from an error HTTP status, reuses onFailure's toast; t is
        // passed as null and onFailure never reads it.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        // Non-success statuses fall through with no toast and no navigation.
        if (response.body().getStatus().equals("success")) {
            // Email and id are committed before navigating, so they are stored on both paths.
            Login.prefsEditor = Login.prefs.edit();
            Login.prefsEditor.putString("email", login.email);
            Login.prefsEditor.putString("id", response.body().getId());
            Login.prefsEditor.commit();
            // A mobile of "0" starts phone sign-in via authButton; any other value opens home.
            if (response.body().getMobile().equals("0")) {
                login.authButton.performClick();
            } else {
                login.openHome();
            }
        }
    }

    @Override
    public void onFailure(Call<EmailCheck> call, Throwable t) {
        Toast.makeText(login, "Could not sign in, check your connection", Toast.LENGTH_SHORT).show();
    }
}
