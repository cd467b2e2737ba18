package com.evlavia.evlavia.ui;

import com.evlavia.evlavia.model.GiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AskListCallback implements Callback<GiveData> {
    final GiveFragment giveFragment;

    AskListCallback(GiveFragment giveFragment) {
        this.giveFragment = giveFragment;
    }

    @Override
    public void onResponse(Call<GiveData> call, Response<GiveData> response) {
        if (response.body() == null) {
            return;
        }
        GiveFragment.asks.addAll(response.body().getAsk_list());
        giveFragment.recyclerView.getAdapter().notifyDataSetChanged();
        // A full page of 10 sets the next offset to the items held, e.g. 20 after two pages; a
        // shorter page clears hasMore.
        if (response.body().getAsk_list().size() == 10) {
            giveFragment.offset = GiveFragment.asks.size();
            giveFragment.hasMore = true;
        } else {
            giveFragment.hasMore = false;
        }
    }

    @Override
    public void onFailure(Call<GiveData> call, Throwable t) {

    }
}
