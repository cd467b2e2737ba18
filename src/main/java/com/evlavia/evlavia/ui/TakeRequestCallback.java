/*
 * Reports the answer to a take request on the donation detail screen. The server message is
 * toasted in both outcomes, and only an exact "success" status closes the screen. A null body or a
 * failed call shows a connection message and leaves the screen open.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.model.TakeRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TakeRequestCallback implements Callback<TakeRequest> {

    final MightyDonationsDetail detail;

    TakeRequestCallback(MightyDonationsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<TakeRequest> call, Response<TakeRequest> response) {
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        if ("success".equals(response.body().getStatus())) {
            Toast.makeText(detail, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            detail.finish();
        } else {
            Toast.makeText(detail, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<TakeRequest> call, Throwable t) {
        Toast.makeText(detail, "Could not send the request, check your connection", Toast.LENGTH_SHORT).show();
    }
}
