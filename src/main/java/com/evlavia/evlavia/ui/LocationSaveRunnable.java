/*
 * Once a location fix is found, stores the latitude, longitude and a timestamp in Login's shared
 * preferences, shows the saved time and stops polling.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

class LocationSaveRunnable implements Runnable {
    final LocationTimerTask task;

    LocationSaveRunnable(LocationTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Login.prefsEditor = Login.prefs.edit();
        Login.prefsEditor.putString("latitude", String.valueOf(task.login.latitude));
        Login.prefsEditor.putString("longitude", String.valueOf(task.login.longitude));
        Login.prefsEditor.putString("locSavedTime", task.login.currentTimestamp());
        Login.prefsEditor.commit();
        task.login.showLocationTime();
        // cancel stops further timer runs and purge clears them from the queue. Resetting
        // pollInterval to 500 restarts the count toward the 5000 GPS prompt for a later poll.
        task.login.pollTimer.cancel();
        task.login.pollTimer.purge();
        task.login.progressWheel.setVisibility(View.GONE);
        task.login.pollInterval = 500;
    }
}
