/*
 * Receives the user record for a GiveDetail screen, stores it and shows the receiver. When that
 * user is not userId, it checks whether the ask is already confirmed.
 */
package com.evlavia.evlavia.ui;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GiveDetailUserCallback implements Callback<UserDetail> {
    final GiveDetail activity;
    final String userId;

    GiveDetailUserCallback(GiveDetail activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        if (response.body() == null || response.body().getUser_details().isEmpty()) {
            return;
        }
        // No status check here: the users are added and the receiver shown for every body that
        // holds one.
        activity.userDetails.addAll(response.body().getUser_details());
        activity.showReceiver();
        // Only the first returned user's id is compared. When it equals userId,
        // checkAlreadyConfirmed is not called.
        if (!userId.equals(response.body().getUser_details().get(0).getId())) {
            activity.checkAlreadyConfirmed();
        }
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {

    }
}
