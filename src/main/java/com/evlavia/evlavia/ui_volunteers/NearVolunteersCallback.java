/*
 * Appends one page of nearby volunteers from NearVolunteersFragment.loadNearVolunteers to the
 * static nearVolunteers list and refreshes the recycler. It then updates the fragment's offset and
 * hasMore so NearVolunteersScrollListener knows whether to ask again.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.widget.Toast;

import com.evlavia.evlavia.model_volunteer.VolunteerNearList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NearVolunteersCallback implements Callback<VolunteerNearList> {

    final NearVolunteersFragment fragment;

    NearVolunteersCallback(NearVolunteersFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onResponse(Call<VolunteerNearList> call, Response<VolunteerNearList> response) {
        // A reply with no body is treated as a failed load and reaches onFailure with a null
        // throwable.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }

        NearVolunteersFragment.nearVolunteers.addAll(response.body().getUser_list());

        fragment.recycler.getAdapter().notifyDataSetChanged();

        // A full page means more items may follow
        if(response.body().getUser_list().size() == 10)
        {
            // With 10 rows held after one full page, offset becomes 10; a reply of fewer than 10
            // rows ends paging.
            fragment.offset = NearVolunteersFragment.nearVolunteers.size();
            fragment.hasMore = true;
        }

        else
        {
            fragment.hasMore = false;

        }
    }

    @Override
    public void onFailure(Call<VolunteerNearList> call, Throwable t) {
        // The scroll listener cleared the flag before asking, so the next scroll asks again.
        fragment.hasMore = true;
        Toast.makeText(fragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
