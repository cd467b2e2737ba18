/*
 * Handles the server's reply to confirming an ask on the GiveDetail screen. On success it shows
 * the message, notifies the other user and closes the screen; on any other status it shows the
 * message as a failure.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.model.AskConfirmation;
import com.evlavia.evlavia.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GiveDetailConfirmCallback implements Callback<AskConfirmation> {
    final GiveDetail activity;

    GiveDetailConfirmCallback(GiveDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AskConfirmation> call, Response<AskConfirmation> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getStatus().equals("success")) {
            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            // The notification goes to the fcm id of userDetails entry 0. It is titled with the
            // ask at activity.position in the shared GiveFragment.asks list and names the current
            // Home user.
            AppUtils.sendNotification(activity.userDetails.get(0).getFcm_id(),GiveFragment.asks.get(activity.position).getTitle(),Home.userDetails.get(0).getName()+" has confirmed request.");
            activity.finish();
        } else {
            Toast.makeText(activity, "failure : " + response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<AskConfirmation> call, Throwable t) {

    }
}
