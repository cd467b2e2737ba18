/*
 * Save button of the AppUtils mobile prompt. It checks the typed number, then sends it with the
 * saved email and coordinates from the default preferences; MobileUpdateCallback gets the reply
 * along with the number.
 */
package com.evlavia.evlavia.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.ui.TakeDetail;

/**
 * Saves the typed mobile number (update_mob_bg type "1") for the signed-in email.
 */
class MobileDialogListener implements DialogInterface.OnClickListener {
    final TakeDetail detail;
    final EditText mobileField;

    MobileDialogListener(TakeDetail detail, EditText mobileField) {
        this.detail = detail;
        this.mobileField = mobileField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // trim drops surrounding spaces, so a field holding only spaces counts as empty.
        String mobile = mobileField.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(detail, "Enter your mobile number", Toast.LENGTH_SHORT).show();
            // The builder's button closes the dialog after this toast anyway, so the user must
            // open the prompt again.
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(detail);
        // Missing preference values are sent as empty strings, and the third argument is always
        // left empty.
        ApiClient.getApi().getUpdateMobileBloodGroup(prefs.getString("email", ""), mobile, "", "1",
                prefs.getString("latitude", ""), prefs.getString("longitude", ""))
                .enqueue(new MobileUpdateCallback(detail, mobile));
    }
}
