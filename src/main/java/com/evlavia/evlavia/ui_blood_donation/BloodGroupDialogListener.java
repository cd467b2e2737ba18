/*
 * Handles a tap in a blood-group list: it records the chosen group on BloodHome, sends it to the
 * server with the email of the first loaded user, and lets BloodGroupUpdateCallback react to the
 * reply.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.DialogInterface;

import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.model.UpdateMobileBloodGroup;

class BloodGroupDialogListener implements DialogInterface.OnClickListener {

    final BloodHome home;
    final String[] groups;

    BloodGroupDialogListener(BloodHome bloodHome, String[] groups) {
        home = bloodHome;
        this.groups = groups;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, so groups must be in the order the dialog listed them.
        home.selectedBloodGroup = groups[which];
        RetrofitApi apiService = ApiClient.getApi();
        retrofit2.Call<UpdateMobileBloodGroup> updateBloodGroup
                = apiService.getUpdateMobileBloodGroup(
                home.userDetails.get(0).getEmail(), "", home.selectedBloodGroup, "2", "", "");
        updateBloodGroup.enqueue(new BloodGroupUpdateCallback(this));

    }
}
