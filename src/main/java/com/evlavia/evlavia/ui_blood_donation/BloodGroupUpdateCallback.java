/*
 * Receives the server's reply to a blood-group update and opens BloodHome's donate options when
 * the body's status is exactly "success"; a missing body or a failed call changes nothing.
 */
package com.evlavia.evlavia.ui_blood_donation;

import com.evlavia.evlavia.model.UpdateMobileBloodGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BloodGroupUpdateCallback implements Callback<UpdateMobileBloodGroup> {

    final BloodGroupDialogListener listener;

    BloodGroupUpdateCallback(BloodGroupDialogListener dialogListener) {
        listener = dialogListener;
    }

    @Override
    public void onResponse(Call<UpdateMobileBloodGroup> call, Response<UpdateMobileBloodGroup> response) {
        if (response.body() == null) {
            return;
        }
        // The match is case-sensitive, so "Success" would not open the options.
        if (response.body().getStatus().equals("success")) {
            listener.home.showDonateOptions();
        }
    }

    @Override
    public void onFailure(Call<UpdateMobileBloodGroup> call, Throwable t) {

    }
}
