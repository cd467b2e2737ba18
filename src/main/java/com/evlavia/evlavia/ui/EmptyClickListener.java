/*
 * Click listener that holds a Login reference; a click on its view triggers no action.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final Login login;

    EmptyClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
    }
}
