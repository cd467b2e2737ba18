package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.model.RegisterData;
import com.evlavia.evlavia.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UploadRegisterCallback implements Callback<RegisterData> {
    final Upload upload;

    UploadRegisterCallback(Upload upload) {
        this.upload = upload;
    }

    @Override
    public void onResponse(Call<RegisterData> call, Response<RegisterData> response) {
        if (response.body() == null) {
            return;
        }
        // This first toast shows the HTTP message and status on every response with a body, before
        // the status check.
        Toast.makeText(upload.getApplicationContext(), response.message() + response.body().getStatus(), Toast.LENGTH_LONG).show();
        // Exact, case-sensitive match; success sets the refresh flags and closes the screen.
        if (response.body().getStatus().equals("success")) {
            AppUtils.refreshTakes = AppUtils.needsRefresh = true;
            Toast.makeText(upload, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            upload.finish();
        }
    }

    @Override
    public void onFailure(Call<RegisterData> call, Throwable t) {

    }
}
