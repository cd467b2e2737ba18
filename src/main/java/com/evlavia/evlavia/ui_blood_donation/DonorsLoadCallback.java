/*
 * Receives one page of donors for BloodDonorsFragment, appends it to the fragment's list and
 * refreshes the adapter, then decides whether the scroll listener may ask for another page.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.widget.Toast;

import com.evlavia.evlavia.model_blood.BloodDonorsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DonorsLoadCallback implements Callback<BloodDonorsList> {
    final BloodDonorsFragment bloodDonorsFragment;

    DonorsLoadCallback(BloodDonorsFragment bloodDonorsFragment) {
        this.bloodDonorsFragment = bloodDonorsFragment;
    }

    @Override
    public void onResponse(Call<BloodDonorsList> call, Response<BloodDonorsList> response) {
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        bloodDonorsFragment.donorsList.addAll(response.body().getUser_list());
        bloodDonorsFragment.recyclerView.getAdapter().notifyDataSetChanged();

        // A full page of 10 means more may exist: after a first page of 10, pageOffset becomes 10
        // and the next request starts there; a page of 4 ends paging and leaves pageOffset
        // unchanged.
        if (response.body().getUser_list().size() == 10) {
            bloodDonorsFragment.pageOffset = bloodDonorsFragment.donorsList.size();
            bloodDonorsFragment.hasMore = true;
        } else {
            bloodDonorsFragment.hasMore = false;
        }
    }

    @Override
    public void onFailure(Call<BloodDonorsList> call, Throwable t) {
        // Set again so the next scroll retries the page that failed.
        bloodDonorsFragment.hasMore = true;
        Toast.makeText(bloodDonorsFragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
