/*
 * Retrofit callback for a join or leave request made from VolunteerMightyMyJoinsDetail. A reply
 * with a body always shows the server's message, and only a successful reply also finishes the
 * detail screen.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.widget.Toast;

import com.evlavia.evlavia.model_volunteer.JoinLeaveRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a join or leave request. The server's message is shown as a toast in every
 * case.
 */
class MyJoinsDetailJoinLeaveCallback implements Callback<JoinLeaveRequest> {

    final VolunteerMightyMyJoinsDetail detail;

    MyJoinsDetailJoinLeaveCallback(VolunteerMightyMyJoinsDetail detail){

        this.detail=detail;
    }

    @Override
    public void onResponse(Call<JoinLeaveRequest> call, Response<JoinLeaveRequest> response) {
        // A reply without a body, for instance from an error HTTP status, ends here with no toast;
        // a network failure also shows nothing, since onFailure has no body.
        if (response.body() == null) {
            return;
        }
        // The status is compared ignoring case. Only "success" closes the detail screen; any other
        // status keeps the user on it.
        if (response.body().getStatus().equalsIgnoreCase("success"))
        {
          Toast.makeText(detail, response.body().getMessage(), Toast.LENGTH_SHORT).show();
          detail.finish();
        }
        else
        {
            Toast.makeText(detail, response.body().getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(Call<JoinLeaveRequest> call, Throwable t) {

    }
}
