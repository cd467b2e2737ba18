/*
 * Handles the reply to the join-status query sent by VolunteersProgramsDetail.checkJoinStatus, and
 * shows or hides that screen's request button based on it.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.util.Log;
import android.view.View;

import com.evlavia.evlavia.model_volunteer.IsAlreadyJoined;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for whether already joined as volunteer in volunteer program detail screen
 */

class AlreadyJoinedCallback implements Callback<IsAlreadyJoined> {
    final VolunteersProgramsDetail detail;

    AlreadyJoinedCallback(VolunteersProgramsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<IsAlreadyJoined> call, Response<IsAlreadyJoined> response) {
        if (response.body() == null) {
            return;
        }
        Log.e("RRRRRRR : ","Called Already 1 "+response.body().getStatus());
        // A "success" status, in any letter case, means the viewer has already joined, so the
        // button is removed from the layout. Any other status shows it. A null body returns above
        // and leaves the button as it was.
        if (response.body().getStatus().equalsIgnoreCase("success"))
            detail.requestButton.setVisibility(View.GONE);
        else detail.requestButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<IsAlreadyJoined> call, Throwable t) {

    }
}
