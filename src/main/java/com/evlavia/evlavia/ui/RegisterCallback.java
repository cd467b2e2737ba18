package com.evlavia.evlavia.ui;

import android.view.View;
import android.widget.Toast;

import com.evlavia.evlavia.model.RegisterData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends registration. The progress wheel is hidden and the server message shown in both outcomes;
 * only "success" closes the screen. With no answer to read, it hides the wheel and says so.
 */
class RegisterCallback implements Callback<RegisterData> {

    final EmailCheckCallback parent;

    RegisterCallback(EmailCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Call<RegisterData> call, Response<RegisterData> response) {

        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        // Case-sensitive match, and a null status throws here.
        if (response.body().getStatus().equals("success")) {
            parent.registration.progressWheel.setVisibility(View.GONE);
            Toast.makeText(parent.registration.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            parent.registration.finish();
        } else {
            parent.registration.progressWheel.setVisibility(View.GONE);
            Toast.makeText(parent.registration.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<RegisterData> call, Throwable t) {
        parent.registration.progressWheel.setVisibility(View.GONE);
        Toast.makeText(parent.registration.getApplicationContext(), "Could not register, check your connection", Toast.LENGTH_SHORT).show();
    }
}
