/*
 * Loads the current user's profile for VolunteerHome. On a "success" status it appends the
 * returned details to the static VolunteerHome.userDetails, then calls onUserDetailsLoaded.
 */
package com.evlavia.evlavia.ui_volunteers;

import com.evlavia.evlavia.model_volunteer.VolunteerUserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for user details API in VolunteerHome
 */

class VolunteerUserDetailCallback implements Callback<VolunteerUserDetail> {
    final VolunteerHome home;

    VolunteerUserDetailCallback(VolunteerHome home) {
        this.home = home;
    }

    @Override
    public void onResponse(Call<VolunteerUserDetail> call, Response<VolunteerUserDetail> response) {
        if (response.body() == null) {
            return;
        }
        // addAll appends, so entries already in the list stay ahead of these. A null body, another
        // status or a network failure leaves the list unchanged and onUserDetailsLoaded uncalled.
        if (response.body().getStatus().equalsIgnoreCase("success")) {
            VolunteerHome.userDetails.addAll(response.body().getUser_details());
            home.onUserDetailsLoaded();
        }
    }

    @Override
    public void onFailure(Call<VolunteerUserDetail> call, Throwable t) {

    }
}
