/*
 * When clicked, calls sendRequest on TakeDetail, unless the first entry of Home.userDetails has a
 * blank mobile, in which case AppUtils.askForMobile runs instead. Home.userDetails must not be
 * empty.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.util.AppUtils;

class TakeDetailClickListener implements View.OnClickListener {

    final TakeDetail detail;

    TakeDetailClickListener(TakeDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // a mobile number is needed before a request can be sent
        if (Home.userDetails.get(0).getMobile().trim().equals("")) {
            AppUtils.askForMobile(detail);
        } else {
            detail.sendRequest();
        }
    }
}
