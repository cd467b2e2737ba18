/*
 * Click listener that only forwards to the Login it holds, calling showAccountChooser on each
 * click.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

class AccountChooserClickListener implements View.OnClickListener {
    final Login login;

    AccountChooserClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.showAccountChooser();
    }
}
