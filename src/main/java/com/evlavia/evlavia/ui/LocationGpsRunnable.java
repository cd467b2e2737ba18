/*
 * Posted to the UI thread by the location timer task to show the Login helper's alert asking
 * whether GPS is on.
 */
package com.evlavia.evlavia.ui;

class LocationGpsRunnable implements Runnable {
    final LocationTimerTask task;

    LocationGpsRunnable(LocationTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.login.helper.showSettingsAlert("GPS for Exact Results!","Did you enabled the GPS?","Yes. pls Wait!","No. I didn't");
    }
}
