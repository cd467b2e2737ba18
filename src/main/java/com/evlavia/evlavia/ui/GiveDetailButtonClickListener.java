/*
 * Passes a click on its view straight to the GiveDetail screen's confirmAsk, with no checks of its
 * own.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

class GiveDetailButtonClickListener implements View.OnClickListener {
    final GiveDetail activity;

    GiveDetailButtonClickListener(GiveDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmAsk();
    }
}
