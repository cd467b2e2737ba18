/*
 * Handles the server's reply to a mobile number update sent from Login, opening the home screen
 * only when the status is exactly "success".
 */
package com.evlavia.evlavia.ui;

import com.evlavia.evlavia.model.UpdateMobileBloodGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UpdateMobileCallback implements Callback<UpdateMobileBloodGroup> {
    final Login login;

    UpdateMobileCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call<UpdateMobileBloodGroup> call, Response<UpdateMobileBloodGroup> response) {
        if (response.body() == null) {
            return;
        }
        // Any other status, a missing body or a network failure leaves the user on Login with no
        // message.
        if (response.body().getStatus().equals("success")) {
            login.openHome();
        }
    }

    @Override
    public void onFailure(Call<UpdateMobileBloodGroup> call, Throwable t) {
    }
}
