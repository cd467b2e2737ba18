/*
 * Fills the request list of a VolunteerMightyMyProgDetail screen from a Retrofit reply. A reply
 * whose status is "success", in any letter case, appends its rows to detail.requestsList and
 * refreshes requestsRecycler. Any other status, a missing body or a failed call hides the recycler
 * and shows contentLayout with a no-requests message, and failures also show a toast.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evlavia.evlavia.model_volunteer.VolunteerMyProgReqList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgRequestsCallback implements Callback<VolunteerMyProgReqList> {

    final VolunteerMightyMyProgDetail detail;

    ProgRequestsCallback(VolunteerMightyMyProgDetail detail){

        this.detail=detail;
    }

    @Override
    public void onResponse(Call<VolunteerMyProgReqList> call, Response<VolunteerMyProgReqList> response) {
        // A null body is passed to onFailure with a null throwable, which gives the same
        // empty-state view as a failed call.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }

        Log.d("RRRRTTT : ", "RRREESSS :   " + response.body().getStatus());

        if (response.body().getStatus().equalsIgnoreCase("success")){

            detail.requestsList.addAll(response.body().getVol_myprog_requests_list());
            detail.requestsRecycler.getAdapter().notifyDataSetChanged();

        }else {

            detail.requestsRecycler.setVisibility(View.GONE);
            detail. contentLayout.setVisibility(View.VISIBLE);
            detail.offerText.setText("No one requested till");

        }
    }

    @Override
    public void onFailure(Call<VolunteerMyProgReqList> call, Throwable t) {
        detail.requestsRecycler.setVisibility(View.GONE);
        detail.contentLayout.setVisibility(View.VISIBLE);
        detail.offerText.setText("No one requested till");
        Toast.makeText(detail, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
