/*
 * Static state and helpers shared across screens. It holds flags that one screen writes and
 * another reads, and formats times, distances and counts as text. Two helpers go through
 * ApiClient: a push notice, and a mobile number prompt whose save is handled by
 * MobileDialogListener.
 */
package com.evlavia.evlavia.util;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.ui.TakeDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared values and helpers: list refresh flags, the search radius, count suffixes, the age of a
 * time stamp, the distance between two points, push notices and the mobile number prompt.
 */
public class AppUtils {

    /**
     * Radius in km of every "near" list.
     */
    public static int searchRadius = 10;

    /**
     * Refresh flags, set after an upload or a confirm and read (then cleared) by the list
     * fragments in onResume.
     */
    public static boolean refreshTakes, needsRefresh, refreshMighty, dataChanged, shouldRefresh,
            refreshVolunteers, refreshPrograms;

    public static int currentPage;

    /**
     * Whether the network location provider is enabled; set by LocationHelper.
     */
    public static boolean locationEnabled;

    /**
     * Appended after a count in the lists, e.g. 3 + requestCountSuffix gives "3 requested".
     */
    public static String requestCountSuffix = " requested";
    public static String joinedSuffix = " joined";
    public static String volunteersRequiredSuffix = " required";

    /**
     * Age of a "yyyy-MM-dd HH:mm:ss" time in the device's zone, e.g. "5 minutes ago"; "" when it
     * cannot be read.
     */
    public static String getTimeAgo(String time) {
        long seconds;
        try {
            // A time in the future gives negative seconds, which falls into the "just now" branch.
            seconds = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .parse(time).getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        // Counts truncate. Example: 119 seconds gives 119/60 = 1, "1 minute ago"; 7200 seconds is
        // not under 3600 but is under 86400, so 7200/3600 = 2, "2 hours ago".
        if (seconds < 60) return "just now";
        if (seconds < 3600) return ago(seconds / 60, "minute");
        if (seconds < 86400) return ago(seconds / 3600, "hour");
        // There is no week or month unit, so a time a year old reads "365 days ago".
        return ago(seconds / 86400, "day");
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

    /**
     * Great-circle (haversine) distance between two points given as decimal degree strings, as
     * text like "2.4 km"; "" when a coordinate cannot be read.
     */
    public static String getDistance(String lat, String lng, String lat2, String lng2) {
        double phi1, phi2, dPhi, dLambda;
        try {
            phi1 = Math.toRadians(Double.parseDouble(lat));
            phi2 = Math.toRadians(Double.parseDouble(lat2));
            dPhi = phi2 - phi1;
            // parseDouble throws NumberFormatException for bad text and NullPointerException for
            // null; both give "".
            dLambda = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        // a is the haversine term, and its square root is the sine of half the central angle
        // between the points.
        double a = Math.pow(Math.sin(dPhi / 2), 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin(dLambda / 2), 2);
        // 6371 is the mean Earth radius in km, and Math.min keeps rounding from pushing asin past
        // 1. Example: two points 0.1 degree of latitude apart give 0.001745 rad × 6371, about 11.1
        // km.
        double km = 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
        // Locale.US keeps the decimal separator a dot on every device, e.g. "11.1 km" and not
        // "11,1 km".
        return String.format(Locale.US, "%.1f km", km);
    }

    /**
     * Asks the server (push/servertofirebase.php) to deliver title and message to the device registration regId.
     */
    public static void sendNotification(String regId, String title, String message) {
        // Returns at once; the reply goes only to PushCallback and nothing reaches the caller.
        ApiClient.getApi().getPushFcm(regId, title, message).enqueue(new PushCallback());
    }

    /**
     * Asks for the user's mobile number; a saved number is then used to send the take request.
     */
    public static void askForMobile(TakeDetail detail) {
        // The same field is handed to MobileDialogListener, which reads its text when Save is
        // pressed.
        EditText mobileField = new EditText(detail);
        mobileField.setInputType(InputType.TYPE_CLASS_PHONE);
        // Cancel has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(detail)
                .setTitle("Mobile number")
                .setMessage("Your mobile number is needed to send a request.")
                .setView(mobileField)
                .setPositiveButton("Save", new MobileDialogListener(detail, mobileField))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
