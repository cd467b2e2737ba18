package com.evlavia.evlavia.ui_volunteers;

import android.widget.Toast;

import com.evlavia.evlavia.model.RegisterData;
import com.evlavia.evlavia.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback class for upload volunteer requirement screen
 */

class UploadResponseCallback implements Callback<RegisterData> {
    /**
     * The first toast shows the HTTP message plus status. Only "success" marks lists for
     * refresh and closes the upload screen; any other status keeps the form open.
     */
    final VolunteerUpload upload;

    UploadResponseCallback(VolunteerUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onResponse(Call<RegisterData> call, Response<RegisterData> response) {
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        Toast.makeText(upload.getApplicationContext(), response.message() + response.body().getStatus(), Toast.LENGTH_LONG).show();
        if (response.body().getStatus().equals("success")) {
            AppUtils.refreshVolunteers = AppUtils.refreshPrograms = true;
            Toast.makeText(upload, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            upload.finish();
        }
    }

    @Override
    public void onFailure(Call<RegisterData> call, Throwable t) {
        Toast.makeText(upload.getApplicationContext(), "Could not upload, check your connection", Toast.LENGTH_SHORT).show();
    }
}
