package com.evlavia.evlavia.ui;

import java.util.TimerTask;

class LocationTimerTask extends TimerTask {
    final Login login;

    LocationTimerTask(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        // Runs off the UI thread; UI work is posted.
        login.helper.getLocation();
        login.latitude = login.helper.getLatitude();
        login.longitude = login.helper.getLongitude();
        // Save once a fix arrives; if none after 5 seconds, ask the user about GPS
        if (login.latitude != 0) {
            login.runOnUiThread(new LocationSaveRunnable(this));
        }else if (login.pollInterval == 5000) {
            login.runOnUiThread(new LocationGpsRunnable(this));
        }
        // With 500 added per run, only the run that sees exactly 5000 prompts about GPS.
        login.pollInterval += 500;
    }
}
