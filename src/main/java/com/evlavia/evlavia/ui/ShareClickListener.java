/*
 * Forwards a tap to Login.shareApp; the tapped view is ignored, so the listener fits any button.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final Login login;

    ShareClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.shareApp();
    }
}
