/*
 * Retrofit callback for a take request sent from TakeDetail. A missing body goes to the connection
 * toast. A "success" status in any case pushes a notice to the first entry of the activity's
 * userDetails, shows the server message and closes the screen. Other statuses only show the
 * message.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.model.TakeRequest;
import com.evlavia.evlavia.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TakeDetailRequestCallback implements Callback<TakeRequest> {
    final TakeDetail activity;

    TakeDetailRequestCallback(TakeDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TakeRequest> call, Response<TakeRequest> response) {
        // A null body, for instance from an error HTTP status, shares the connection toast with a
        // real network failure.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        // Calling equalsIgnoreCase on the literal also accepts a null status, which counts as not
        // successful.
        if ("success".equalsIgnoreCase(response.body().getStatus())){
            // On success, notifies the first user's FCM id, titled by takeList at
            // activity.position, naming the Home user as sender.
            AppUtils.sendNotification(activity.userDetails.get(0).getFcm_id(),TakeFragment.takeList.get(activity.position).getTitle(),Home.userDetails.get(0).getName()+" sent a request.");
            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            // Only success closes the screen; other statuses just show the message.
            activity.finish();
        }else {
            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<TakeRequest> call, Throwable t) {
        Toast.makeText(activity, "Could not send the request, check your connection", Toast.LENGTH_SHORT).show();
    }
}
