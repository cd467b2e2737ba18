/*
 * Receives one page of nearby blood requests, appends it to the static list shared by the fragment
 * and its detail screen, refreshes the adapter, and sets the fragment's paging state for
 * InfiniteScrollListener.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.util.Log;
import android.widget.Toast;

import com.evlavia.evlavia.model_blood.BloodRequestsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BloodRequestsCallback implements Callback<BloodRequestsList> {

    final BloodRequestsFragment fragment;

    BloodRequestsCallback(BloodRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BloodRequestsList> call, Response<BloodRequestsList> response) {
        if (response.body() == null) {
            // A missing body is handled as a failure with a null Throwable, so hasMore is set
            // again and the toast appears.
            onFailure(call, null);
            return;
        }
        Log.v("Blood Requests", "Data Fetched From Server");

        /* Add data over Array list */
        BloodRequestsFragment.bloodRequests.addAll(response.body().getBlood_requests());
        fragment.recyclerView.getAdapter().notifyDataSetChanged();

        /* A full page was returned, so more data may follow */
        if (response.body().getBlood_requests().size() == 10) {
            // page is sent as an offset: after two full pages the list holds 20, so the next call
            // asks from "20".
            fragment.page = BloodRequestsFragment.bloodRequests.size();
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
    }

    @Override
    public void onFailure(Call<BloodRequestsList> call, Throwable t) {
        // Set again so the next scroll retries the page that failed.
        fragment.hasMore = true;
        Toast.makeText(fragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
