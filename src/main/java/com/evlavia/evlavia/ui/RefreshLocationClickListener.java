/*
 * Forces a new location fix on the Login screen by clearing the saved coordinates and relaunching
 * Login, finishing the current instance so only the fresh one stays.
 */
package com.evlavia.evlavia.ui;

import android.content.Intent;
import android.view.View;

class RefreshLocationClickListener implements View.OnClickListener{
    final Login login;

    RefreshLocationClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // Only the saved location is removed; email and id stay, then Login restarts.
        Login.prefsEditor = Login.prefs.edit();
        Login.prefsEditor.remove("latitude");
        Login.prefsEditor.remove("longitude");
        // commit writes synchronously, so the new Login already reads preferences without the
        // coordinates.
        Login.prefsEditor.commit();
        login.startActivity(new Intent(login, Login.class));
        login.finish();
    }
}
