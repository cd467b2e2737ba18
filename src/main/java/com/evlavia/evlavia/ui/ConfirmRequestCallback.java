package com.evlavia.evlavia.ui;

import android.util.Log;
import android.widget.Toast;

import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.model.IsAlreadyRequested;
import com.evlavia.evlavia.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After a confirm, flags the Mighty list for reload; a confirm the server took notifies the requester
 * and closes the screen.
 */
class ConfirmRequestCallback implements Callback<IsAlreadyRequested> {

    final MightyDonationsDetail detail;
    final int index;

    ConfirmRequestCallback(MightyDonationsDetail detail, int index) {
        this.detail = detail;
        this.index = index;
    }

    @Override
    public void onResponse(Call<IsAlreadyRequested> call, Response<IsAlreadyRequested> response) {
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        // Set first, so MightyFragment.onResume reloads donations once this screen finishes.
        AppUtils.refreshMighty = true;
        Toast.makeText(detail, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        // Only a "success" notifies and closes; otherwise the screen stays open with the message.
        if (!"success".equalsIgnoreCase(response.body().getStatus())) {
            return;
        }
        Log.v("Mighty Donations Detail", "XXXXXXMMMMM FCM ID : "
                + detail.takeRequests.get(index).getFcm_id());
        Log.v("Mighty Donations Detail", "XXXXXXMMMMM Title : "
                + MightyFragment.donationsList.get(detail.position).getTitle());
        Log.v("Mighty Donations Detail", "XXXXXXMMMMM Name : " + Home.userDetails.get(0).getName());

        // Goes to the FCM id of the confirmed takeRequests entry, titled with the donation at
        // detail.position. The text is the current user's name plus " confirmed your request.".
        // Needs takeRequests, donationsList and Home.userDetails non-empty, or get throws.
        AppUtils.sendNotification(detail.takeRequests.get(index).getFcm_id(),
                MightyFragment.donationsList.get(detail.position).getTitle(),
                Home.userDetails.get(0).getName() + " " + "confirmed your request.");

        detail.finish();
    }

    @Override
    public void onFailure(Call<IsAlreadyRequested> call, Throwable t) {
        Toast.makeText(detail, "Could not confirm, check your connection", Toast.LENGTH_SHORT).show();
    }
}
