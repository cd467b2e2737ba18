/*
 * Dialog listener that finishes the Login activity, closing that screen, whichever button is
 * pressed.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class LoginExitDialogListener implements DialogInterface.OnClickListener {
    final Login login;

    LoginExitDialogListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.finish();
    }
}
