/*
 * Takes one page of joined programs from the Retrofit request started by
 * MyVolunteerFragment.loadJoinedPrograms, appends it to the fragment's static joinedProgramsList
 * and refreshes the recycler. It then sets joinedOffset and joinedProgramsHasMore, which
 * JoinedProgramsScrollListener reads to decide whether to make the next request.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.widget.Toast;

import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyJoinedData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class JoinedProgramsCallback implements Callback<VolunteerMyMightyJoinedData> {

    final MyVolunteerFragment fragment;

    JoinedProgramsCallback(MyVolunteerFragment fragment){

        this.fragment=fragment;
    }

    @Override
    public void onResponse(Call<VolunteerMyMightyJoinedData> call, Response<VolunteerMyMightyJoinedData> response) {
        // A reply with no body is handled as a failure with a null throwable, so the paging flag
        // is restored the same way.
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }

        MyVolunteerFragment.joinedProgramsList.addAll( response.body().getJoined_programs_list());

        fragment.joinedProgramsRecycler.getAdapter().notifyDataSetChanged();

        // A full page means more items may follow
        if(response.body().getJoined_programs_list().size() == 10)
        {
            // Example: after two full pages the list holds 20 rows, so the next request asks from
            // offset 20.
            fragment.joinedOffset = MyVolunteerFragment.joinedProgramsList.size();
            fragment.joinedProgramsHasMore = true;
        }

        else
        {
            fragment.joinedProgramsHasMore = false;

        }
    }

    @Override
    public void onFailure(Call<VolunteerMyMightyJoinedData> call, Throwable t) {
        // The scroll listener cleared the flag before asking, so the next scroll asks again.
        fragment.joinedProgramsHasMore = true;
        Toast.makeText(fragment.context, "Could not load, check your connection", Toast.LENGTH_SHORT).show();
    }
}
