/*
 * Handles the reply to a mobile-number update started from a TakeDetail screen. When the body's
 * status equals "success", ignoring case, the first entry of Home.userDetails takes the new number
 * and the screen's sendRequest runs. A null body, any other status or a failed call only shows a
 * short toast on that screen.
 */
package com.evlavia.evlavia.util;

import android.widget.Toast;

import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.model.UpdateMobileBloodGroup;
import com.evlavia.evlavia.ui.TakeDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On success keeps the new number in Home.userDetails and sends the take request.
 */
class MobileUpdateCallback implements Callback<UpdateMobileBloodGroup> {
    final TakeDetail detail;
    final String mobile;

    MobileUpdateCallback(TakeDetail detail, String mobile) {
        this.detail = detail;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(Call<UpdateMobileBloodGroup> call, Response<UpdateMobileBloodGroup> response) {
        // Retrofit gives a null body for a non-2xx reply, so an HTTP error falls to the toast
        // branch, the same as a network failure.
        if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
            Home.userDetails.get(0).setMobile(mobile);
            detail.sendRequest();
        } else {
            Toast.makeText(detail, "Mobile number not saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<UpdateMobileBloodGroup> call, Throwable t) {
        Toast.makeText(detail, "Mobile number not saved", Toast.LENGTH_SHORT).show();
    }
}
