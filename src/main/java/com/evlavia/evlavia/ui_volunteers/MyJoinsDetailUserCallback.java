/*
 * Retrofit callback for the user list of a VolunteerMightyMyJoinsDetail screen. The returned users
 * are appended to the screen's userDetails before showUserDetail runs. A network failure leaves
 * the screen unchanged.
 */
package com.evlavia.evlavia.ui_volunteers;

import com.evlavia.evlavia.model.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds the returned user details to the detail screen and displays them.
 */
class MyJoinsDetailUserCallback implements Callback<UserDetail> {

    final VolunteerMightyMyJoinsDetail detail;

    MyJoinsDetailUserCallback(VolunteerMightyMyJoinsDetail detail){
        this.detail=detail;
    }
    @Override
    public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {

         // Any exception here, such as an absent body or list, is handled as "no responses" and
         // shows the placeholder text instead.
         try {
             // addAll appends, so a second reply adds to the earlier entries instead of replacing
             // them.
             detail.userDetails.addAll(response.body().getUser_details());
             detail. showUserDetail();
         }
         catch (Exception e ){
             detail.offerText.setText("No one responded till");

         }
    }

    @Override
    public void onFailure(Call<UserDetail> call, Throwable t) {

    }

}
