/*
 * Handles one page of received items. It appends the page to the static receivedList and refreshes
 * the received recycler. It then sets receivedOffset and receivedHasMore for the next request
 * driven by scrolling.
 */
package com.evlavia.evlavia.ui;

import android.widget.Toast;

import com.evlavia.evlavia.model.MyMighty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReceivedCallback implements Callback<MyMighty> {

    final MightyFragment fragment;

    ReceivedCallback(MightyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MyMighty> call, Response<MyMighty> response) {
        // A null body goes through onFailure, which sets receivedHasMore so that a later scroll
        // retries.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        MightyFragment.receivedList.addAll(response.body().getList());
        fragment.receivedRecycler.getAdapter().notifyDataSetChanged();

        // Ten matches the fragment's pageSize; a shorter page ends paging.
        if (response.body().getList().size() == 10) {
            fragment.receivedOffset = MightyFragment.receivedList.size();
            fragment.receivedHasMore = true;
        } else {
            fragment.receivedHasMore = false;
        }


    }

    @Override
    public void onFailure(Call<MyMighty> call, Throwable t) {
        fragment.receivedHasMore = true;
        Toast.makeText(fragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
