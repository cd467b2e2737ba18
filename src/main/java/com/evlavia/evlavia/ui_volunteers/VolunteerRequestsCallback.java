/*
 * Appends each page of volunteer requests to the static VolunteerRequestsFragment.requests list,
 * refreshes the fragment's recycler, and sets the fragment's paging fields for the next load.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.widget.Toast;

import com.evlavia.evlavia.model_volunteer.VolunteerRequestsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for volunteer requirement list API
 */

class VolunteerRequestsCallback implements Callback<VolunteerRequestsList> {
    final VolunteerRequestsFragment fragment;

    VolunteerRequestsCallback(VolunteerRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VolunteerRequestsList> call, Response<VolunteerRequestsList> response) {
        // A null body is treated as a network failure: hasMore is set back to true and the
        // connection toast shows.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        VolunteerRequestsFragment.requests.addAll(response.body().getVolunteer_requests());
        fragment.recycler.getAdapter().notifyDataSetChanged();
        // A full page of 10 means more may follow, so offset becomes the list size, for example 20
        // after two full pages. A shorter page, even an empty one, sets hasMore false and stops
        // further loads.
        if (response.body().getVolunteer_requests().size() == 10) {
            fragment.offset = VolunteerRequestsFragment.requests.size();
            fragment.hasMore = true;
        } else fragment.hasMore = false;
    }

    @Override
    public void onFailure(Call<VolunteerRequestsList> call, Throwable t) {
        // The scroll listener cleared the flag before asking, so the next scroll asks again.
        fragment.hasMore = true;
        Toast.makeText(fragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
