/*
 * Fills the received detail screen's donorDetails from the response and calls showDonorDetail. Any
 * exception there, such as one from a null body, sets offerText to the no-response message
 * instead. A failed call shows a connection toast.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReceivedUserDetailCallback implements Callback<UserDetail> {

    final MightyReceivedDetail detail;

    ReceivedUserDetailCallback(MightyReceivedDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        try {
            detail.donorDetails.addAll(response.body().getUser_details());
            detail.showDonorDetail();
        } catch (Exception e) {
            detail.offerText.setText("No one responded till");
        }
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {
        Toast.makeText(detail, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
