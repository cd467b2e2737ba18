/*
 * Handles the reply to the join request sent by VolunteersProgramsDetail.joinVolunteer.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.widget.Toast;

import com.evlavia.evlavia.model_volunteer.JoinLeaveRequest;
import com.evlavia.evlavia.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for Join/Leave API
 */

class JoinLeaveCallback implements Callback<JoinLeaveRequest> {
    final VolunteersProgramsDetail detail;

    JoinLeaveCallback(VolunteersProgramsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<JoinLeaveRequest> call, Response<JoinLeaveRequest> response) {
        if (response.body() == null) {
            return;
        }
        // On "success", in any letter case, it toasts the server message and notifies the
        // uploader's FCM id. The notification is titled with the request's title and names the
        // current user from VolunteerHome.userDetails. The detail screen then closes. Any other
        // status toasts the message with a "failure " prefix and keeps the screen open.
        if (response.body().getStatus().equalsIgnoreCase("success")) {
            Toast.makeText(detail, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            AppUtils.sendNotification(detail.userDetails.get(0).getFcm_id(), VolunteerRequestsFragment.requests
                    .get(detail.position).getTitle(), VolunteerHome.userDetails.get(0).getName()+ " has joined as volunteer.");
            detail.finish();
        } else
            Toast.makeText(detail, "failure " + response.body().getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * A network failure shows nothing and leaves the screen as it is.
     */
    @Override
    public void onFailure(Call<JoinLeaveRequest> call, Throwable t) {

    }
}
