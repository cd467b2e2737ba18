package com.evlavia.evlavia.ui;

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
        // Appends, so a reload must clear the list first, as MightyFragment.onResume does.
        MightyFragment.donationsList.addAll(response.body().getList());
        fragment.donationsRecycler.getAdapter().notifyDataSetChanged();

        // Exactly 10 rows, matching pageSize, means more may follow. Fewer ends paging until the
        // list is reloaded.
        if (response.body().getList().size() == 10) {
            // Offset equals the rows loaded so far, e.g. 30 after three full pages.
            fragment.donationsOffset = MightyFragment.donationsList.size();
            fragment.donationsHasMore = true;
        } else {
            fragment.donationsHasMore = false;
        }

    }

    /**
     * Nothing happens on failure. donationsHasMore keeps its value, which the scroll listener
     * cleared before requesting.
     */
    @Override
    public void onFailure(Call<MyMighty> call, Throwable t) {

    }
}
