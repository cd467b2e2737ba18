/*
 * Dialog listener that runs the Login screen's checkPermissions whichever button is pressed.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final Login login;

    LoginDialogListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.checkPermissions();
    }
}
