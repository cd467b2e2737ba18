/*
 * Handles a pick in Login's account dialog: the chosen account becomes login.email and is shown in
 * login.emailMobileField.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class AccountChoiceListener implements DialogInterface.OnClickListener {
    final Login login;

    AccountChoiceListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes accounts, so the dialog items must keep the accounts order.
        login.email = login.accounts.get(which);
        login.emailMobileField.setText(login.email);
    }
}
