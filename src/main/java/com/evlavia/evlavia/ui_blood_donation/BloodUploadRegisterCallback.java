/*
 * Handles the server reply to a BloodUpload registration. A reply with a body is first toasted as
 * the HTTP message plus the status. A "success" status then sets AppUtils.dataChanged and
 * shouldRefresh and closes the upload screen; BloodDonorsFragment.onResume checks dataChanged to
 * reload.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.widget.Toast;

import com.evlavia.evlavia.model.RegisterData;
import com.evlavia.evlavia.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BloodUploadRegisterCallback implements Callback<RegisterData> {
    final BloodUpload bloodUpload;

    BloodUploadRegisterCallback(BloodUpload bloodUpload) {
        this.bloodUpload = bloodUpload;
    }

    @Override
    public void onResponse(Call<RegisterData> call, Response<RegisterData> response) {
        if (response.body() == null) {
            // A missing body gets the same connection toast as a network failure, with no
            // Throwable.
            onFailure(call, null);
            return;
        }
        Toast.makeText(bloodUpload.getApplicationContext(), response.message()+response.body().getStatus(), Toast.LENGTH_LONG).show();

        if (response.body().getStatus().equals("success")) {
            AppUtils.dataChanged = AppUtils.shouldRefresh = true;
            Toast.makeText(bloodUpload, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            bloodUpload.finish();
        }

    }

    @Override
    public void onFailure(Call<RegisterData> call, Throwable t) {
        Toast.makeText(bloodUpload.getApplicationContext(), "Could not upload, check your connection", Toast.LENGTH_SHORT).show();
    }
}
