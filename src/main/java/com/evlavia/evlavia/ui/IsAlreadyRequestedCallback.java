/*
 * Shows or hides the TakeDetail request button according to the status the server returns.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

import com.evlavia.evlavia.model.IsAlreadyRequested;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IsAlreadyRequestedCallback implements Callback<IsAlreadyRequested> {
    final TakeDetail activity;

    IsAlreadyRequestedCallback(TakeDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<IsAlreadyRequested> call, Response<IsAlreadyRequested> response) {
        if (response.body() == null) {
            return;
        }
        // The match is case-insensitive, so "success" or "SUCCESS" shows the button. Any other
        // status sets it to GONE, which also frees its layout space. A null body leaves it as it
        // was.
        if (response.body().getStatus().equalsIgnoreCase("success")) {
            activity.requestButton.setVisibility(View.VISIBLE);
        } else {
            activity.requestButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<IsAlreadyRequested> call, Throwable t) {

    }
}
