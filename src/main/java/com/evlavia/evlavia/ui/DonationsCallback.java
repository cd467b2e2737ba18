/*
 * Handles one page of the user's donations. It appends the page to the static donationsList and
 * refreshes the donations recycler. It then sets the offset and hasMore flag that the scroll
 * listener reads before it asks for the next page.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.model.MyMighty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DonationsCallback implements Callback<MyMighty> {

    final MightyFragment fragment;

    DonationsCallback(MightyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MyMighty> call, Response<MyMighty> response) {
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        MightyFragment.donationsList.addAll(response.body().getList());
        fragment.donationsRecycler.getAdapter().notifyDataSetChanged();

        // Ten equals the fragment's pageSize, so a full page means more may follow and the next
        // offset is the list size, for example 20 after two full pages; a shorter page ends
        // paging.
        if (response.body().getList().size() == 10) {
            fragment.donationsOffset = MightyFragment.donationsList.size();
            fragment.donationsHasMore = true;
        } else {
            fragment.donationsHasMore = false;
        }

    }

    /**
     * Restores donationsHasMore, which the scroll listener cleared before requesting, so the next
     * scroll retries, and tells the user.
     */
    @Override
    public void onFailure(Call<MyMighty> call, Throwable t) {
        fragment.donationsHasMore = true;
        Toast.makeText(fragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
