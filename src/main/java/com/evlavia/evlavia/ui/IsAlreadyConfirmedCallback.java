/*
 * Shows or hides the GiveDetail confirm button according to the status the server returns.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

import com.evlavia.evlavia.model.IsAlreadyConfirmed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IsAlreadyConfirmedCallback implements Callback<IsAlreadyConfirmed> {
    final GiveDetail activity;

    IsAlreadyConfirmedCallback(GiveDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<IsAlreadyConfirmed> call, Response<IsAlreadyConfirmed> response) {
        if (response.body() == null) {
            return;
        }
        // The match is case-insensitive, so "success" or "SUCCESS" shows the button. Any other
        // status sets it to GONE, which also frees its layout space. A null body leaves it as it
        // was.
        if (response.body().getStatus().equalsIgnoreCase("success")) {
            activity.confirmButton.setVisibility(View.VISIBLE);
        } else {
            activity.confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<IsAlreadyConfirmed> call, Throwable t) {

    }
}
