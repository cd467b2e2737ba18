/*
 * Retrofit callback for Home's user-detail request. A "success" status appends the returned
 * details to Home.userDetails, and a failed call leaves the list as it was.
 */
package com.evlavia.evlavia;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds the signed-in user's details to Home.userDetails on "success", matched case-insensitively.
 */
class HomeUserDetailCallback implements Callback<UserDetail> {

    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
        // Any other status adds nothing, so the list stays empty and element 0 is never filled.
        if (response.body().getStatus().equalsIgnoreCase("success")) {
            Home.userDetails.addAll(response.body().getUser_details());
        }
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {

    }
}
