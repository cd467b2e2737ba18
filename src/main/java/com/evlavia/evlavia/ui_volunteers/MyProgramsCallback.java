/*
 * Handles the reply to MyVolunteerFragment.loadMyPrograms by appending the page to the static
 * myProgramsList and refreshing the recycler. It then sets myOffset and myProgramsHasMore for
 * MyProgramsScrollListener's next request.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.widget.Toast;

import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MyProgramsCallback implements Callback<VolunteerMyMightyData> {

    final MyVolunteerFragment fragment;

    MyProgramsCallback(MyVolunteerFragment fragment){

        this.fragment=fragment;
    }

    @Override
    public void onResponse(Call<VolunteerMyMightyData> call, Response<VolunteerMyMightyData> response) {
        // A missing body takes the failure path with a null throwable, so onFailure must not rely
        // on t.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        MyVolunteerFragment.myProgramsList.addAll(response.body().getList());

        fragment.myProgramsRecycler.getAdapter().notifyDataSetChanged();

        // A full page means more items may follow
        if (response.body().getList().size() == 10) {
            // The offset is the total number of rows held, e.g. 10 after the first full page, so
            // the next call starts at row 10.
            fragment.myOffset = (MyVolunteerFragment.myProgramsList.size());
            fragment.myProgramsHasMore = true;
        } else {
            fragment.myProgramsHasMore = false;

        }
    }

    @Override
    public void onFailure(Call<VolunteerMyMightyData> call, Throwable t) {
        // The scroll listener cleared the flag before asking, so the next scroll asks again.
        fragment.myProgramsHasMore = true;
        Toast.makeText(fragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
