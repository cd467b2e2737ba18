/*
 * Once the email check call answers, registers the user with the fields held on the registration
 * screen and passes the result to RegisterCallback. If the check call itself fails, it hides the
 * progress wheel and shows a connection message.
 */
package com.evlavia.evlavia.ui;

import android.view.View;
import android.widget.Toast;

import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.model.EmailCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EmailCheckCallback implements Callback<EmailCheck> {

    final Registration registration;

    EmailCheckCallback(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onResponse(Call<EmailCheck> call, Response<EmailCheck> response) {
        // Any response starts registration, whatever its body holds; RegisterCallback reaches the
        // screen through this callback's registration field.
        ApiClient.getApi().getRegister(registration.name, registration.emailText, registration.mobile, registration.latitude, registration.longitude,
                registration.extraInfo, registration.gender, registration.bloodGroup, registration.dob, registration.imagePath)
                .enqueue(new RegisterCallback(this));
    }

    @Override
    public void onFailure(Call<EmailCheck> call, Throwable t) {
        registration.progressWheel.setVisibility(View.GONE);
        Toast.makeText(registration.getApplicationContext(), "Could not register, check your connection", Toast.LENGTH_SHORT).show();
    }
}
