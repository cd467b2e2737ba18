/*
 * Handles the volunteer choice on the Login screen. It reads the shared static preferences for a
 * saved latitude, and either sets user type 3 and hands off to Login.checkEmail or asks for
 * location.
 */
package com.evlavia.evlavia.ui;

import android.view.View;
import android.widget.Toast;

class VolunteerLoginClickListener implements View.OnClickListener {
    final Login login;

    VolunteerLoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // With no saved latitude only a toast is shown; otherwise userType becomes 3 before
        // checkEmail.
        if (Login.prefs.getString("latitude", "") != "") {
            // Set before checkEmail so the type is in place when that check runs.
            login.userType = 3;
            login.checkEmail();
        } else {
            Toast.makeText(login, "GPS required for local results.", Toast.LENGTH_SHORT).show();
        }
    }
}
