package com.evlavia.evlavia.ui;

import android.view.View;

class LoginSearchClickListener implements View.OnClickListener {
    final Login login;

    LoginSearchClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // This click opens the account chooser, not a search.
        login.showAccountChooser();
    }
}
