package com.evlavia.evlavia.ui;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final Login login;

    LoginButtonListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // This click shares the app; no login happens here.
        login.shareApp();
    }
}
