/*
 * Wraps LocationManager for one activity. The constructor reads the provider states and a last
 * known fix at once, the getters expose the cached fix, and the activity is used only to show the
 * settings dialog. getLocation also writes the network provider state into the static
 * AppUtils.locationEnabled, so creating or refreshing a helper updates that shared flag.
 */
package com.evlavia.evlavia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from GPS or else the network provider. Latitude and longitude
 * are 0 while there is no fix (or no location permission).
 */
public class LocationHelper {

    /**
     * Set only by getLocation; true when the GPS provider is enabled, whether or not a fix exists.
     */
    public boolean gpsEnabled;
    private final Activity activity;
    private final LocationManager locationManager;
    /**
     * Null until a fix is found; until then both getters return 0.
     */
    private Location location;

    public LocationHelper(Context context, Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Refreshes the provider states and the last fix; an older fix is kept when none is found.
     */
    public void getLocation() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        AppUtils.locationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        try {
            // GPS is tried first, and the network fix is used only when GPS has none cached.
            Location fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (fix != null) {
                location = fix;
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Must run on the UI thread. The positive button opens the location settings.
     */
    public void showSettingsAlert(String title, String message, String positive, String negative) {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new LocationSettingsListener(activity))
                .setNegativeButton(negative, null)
                .show();
    }
}
