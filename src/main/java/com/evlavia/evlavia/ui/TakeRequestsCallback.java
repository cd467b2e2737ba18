/*
 * Fills the donation detail's take-request list when the status is "success" in any letter case,
 * then refreshes its recycler. Any other status hides the list and shows the content layout with a
 * message that no one has requested. A null body or a failed call does nothing.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

import com.evlavia.evlavia.model.TakesUserRequests;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TakeRequestsCallback implements Callback<TakesUserRequests> {

    final MightyDonationsDetail detail;

    TakeRequestsCallback(MightyDonationsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<TakesUserRequests> call, Response<TakesUserRequests> response) {
        if (response.body() == null) {
            return;
        }

        if (response.body().getStatus().equalsIgnoreCase("success")) {
            detail.takeRequests.addAll(response.body().getTake_requests_list());
            detail.requestList.getAdapter().notifyDataSetChanged();
        } else {
            detail.requestList.setVisibility(View.GONE);
            detail.contentLayout.setVisibility(View.VISIBLE);
            detail.offerText.setText("No one requested till");
        }
    }

    @Override
    public void onFailure(Call<TakesUserRequests> call, Throwable t) {

    }
}
