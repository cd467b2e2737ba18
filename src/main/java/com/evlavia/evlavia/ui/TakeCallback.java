/*
 * Appends a page of takes to the static TakeFragment.takeList and refreshes its recycler. It then
 * sets offset and hasMore for the next load driven by scrolling.
 */
package com.evlavia.evlavia.ui;

import com.evlavia.evlavia.model.TakeData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TakeCallback implements Callback<TakeData> {

    final TakeFragment fragment;

    TakeCallback(TakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<TakeData> call, Response<TakeData> response) {
        if (response.body() == null) {
            return;
        }

        TakeFragment.takeList.addAll(response.body().getTake_list());
        fragment.recycler.getAdapter().notifyDataSetChanged();

        // Ten matches TakeFragment's pageSize; for example, a full page after one earlier full
        // page sets offset to 20.
        if (response.body().getTake_list().size() == 10) {
            fragment.offset = TakeFragment.takeList.size();
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
    }

    @Override
    public void onFailure(Call<TakeData> call, Throwable t) {

    }
}
