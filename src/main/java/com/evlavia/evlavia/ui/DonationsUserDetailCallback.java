/*
 * Adds the user details from the response to the donation detail screen's donorDetails and calls
 * showDonor. A null body or a failed call does nothing.
 */
package com.evlavia.evlavia.ui;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DonationsUserDetailCallback implements Callback<UserDetail> {

    final MightyDonationsDetail detail;

    DonationsUserDetailCallback(MightyDonationsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        if (response.body() == null) {
            return;
        }
        detail.donorDetails.addAll(response.body().getUser_details());
        detail.showDonor();
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {

    }
}
