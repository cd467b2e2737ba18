/*
 * Receives the uploader's profile requested by VolunteersProgramsDetail.loadUploaderDetails. It
 * stores the profile in the screen's userDetails list, shows it, and decides whether to check the
 * viewer's join status.
 */
package com.evlavia.evlavia.ui_volunteers;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for user details API
 */

class UserDetailCallback implements Callback<UserDetail> {
    final VolunteersProgramsDetail detail;
    final String userId;

    UserDetailCallback(VolunteersProgramsDetail detail, String userId) {
        this.detail = detail;
        this.userId = userId;
    }

    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        // A null body or an empty user_details list returns early, so showUploaderDetails never
        // runs from here with an empty list.
        if (response.body() == null || response.body().getUser_details().isEmpty()) {
            return;
        }
        if (response.body().getStatus().equalsIgnoreCase("success")) {
            detail.userDetails.addAll(response.body().getUser_details());
            detail.showUploaderDetails();
            // The join status is queried only when the viewer's id differs from the uploader's. On
            // one's own request no query is sent, and the request button keeps its layout state.
            if (!userId.equals(response.body().getUser_details()
                    .get(0).getId()))
                detail.checkJoinStatus();
        }
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {

    }
}
