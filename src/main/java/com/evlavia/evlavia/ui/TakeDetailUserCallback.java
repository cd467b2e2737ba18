/*
 * Receives the donor's user record for a TakeDetail screen. On a case-insensitive "success" it
 * stores the users and shows the donor; when that user is not userId, it also checks whether the
 * item is already requested.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TakeDetailUserCallback implements Callback<UserDetail> {
    final TakeDetail activity;
    final String userId;

    TakeDetailUserCallback(TakeDetail activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        if (response.body() == null) {
            // A missing body is sent to onFailure with a null Throwable, so it gets the same
            // connection toast as a network error.
            onFailure(call, null);
            return;
        }
        if (response.body().getStatus().equalsIgnoreCase("success")){
            activity.userDetails.addAll(response.body().getUser_details());
            activity.showDonor();
            if (!userId.equals(response.body().getUser_details().get(0).getId())) {
                activity.checkAlreadyRequested();
            }
        }
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {
        Toast.makeText(activity, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
