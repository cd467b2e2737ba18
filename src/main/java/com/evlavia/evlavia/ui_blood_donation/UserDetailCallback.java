/*
 * Loads user details into BloodHome.userDetails and asks BloodHome to update its views;
 * DonateClickListener and RegisterClickListener do nothing until this has filled the list.
 */
package com.evlavia.evlavia.ui_blood_donation;

import com.evlavia.evlavia.model_blood.BloodUserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserDetailCallback implements Callback<BloodUserDetail> {

    final BloodHome home;

    UserDetailCallback(BloodHome blood) {
        home = blood;
    }

    @Override
    public void onResponse(Call<BloodUserDetail> call, Response<BloodUserDetail> response) {
        if (response.body() == null) {
            return;
        }
        // The status is compared ignoring case, so "SUCCESS" also counts.
        if (response.body().getStatus().equalsIgnoreCase("success")) {
            home.userDetails.addAll(response.body().getUser_details());
            home.updateUserDetails();
        }
    }

    @Override
    public void onFailure(Call<BloodUserDetail> call, Throwable t) {

    }
}
