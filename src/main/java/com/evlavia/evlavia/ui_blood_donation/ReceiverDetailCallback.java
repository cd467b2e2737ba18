/*
 * Receives the requesting user's details for BloodRequestsDetail, appends them to its userDetails
 * list and shows them as the receiver; a missing body or a failed call leaves the screen without
 * receiver details.
 */
package com.evlavia.evlavia.ui_blood_donation;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReceiverDetailCallback implements Callback<UserDetail> {

    final BloodRequestsDetail detail;
    final String userId;

    ReceiverDetailCallback(BloodRequestsDetail bloodRequestsDetail, String userId) {
        detail = bloodRequestsDetail;
        this.userId = userId;
    }

    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        if (response.body() == null) {
            return;
        }
        detail.userDetails.addAll(response.body().getUser_details());
        // showReceiver reads entry 0, so it runs only after addAll.
        detail.showReceiver();
        if (!userId.equals(response.body().getUser_details().get(0).getId())) {

        }
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {

    }
}
