/*
 * Login screen: it sets up Fabric with the Twitter and Digits kits, attaches the phone auth
 * button, fills the email field from the device's Google accounts, and opens one of three home
 * activities depending on userType. The public static prefs is assigned in initViews, and most
 * other methods read it. On API levels above 22, five runtime permissions are requested with
 * request code 1, and accounts load only once all five are granted. On each resume with no stored
 * latitude, a Timer polls location while the progress wheel is visible. Clicks, dialogs and
 * network results are handled by separate listener and callback classes that each receive this
 * activity.
 */
package com.evlavia.evlavia.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsAuthButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.tutorial.StartTutorial;
import com.evlavia.evlavia.ui_blood_donation.BloodHome;
import com.evlavia.evlavia.ui_volunteers.VolunteerHome;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import io.fabric.sdk.android.Fabric;

public class Login extends AppCompatActivity {

    private ImageView loginImage;
    private ImageView bloodDonationImage;
    private ImageView volunteerImage;
    private ImageView shareImage;
    private TextView refreshLocationText;

    ProgressWheel progressWheel;

    DigitsAuthButton authButton;

    /**
     * Static and public so that other classes can reach the default preferences; it stays null
     * until initViews runs.
     */
    public static SharedPreferences prefs;

    String email;

    MaterialEditText emailMobileField;

    private TextView registrationText;

    private LinearLayout emailLayout;

    /**
     * Timer period in milliseconds; startLocationPolling resets it to 500 each time.
     */
    int pollInterval = 500;
    Timer pollTimer;
    LocationHelper helper;


    ArrayList<String> accounts;

    /**
     * Filled by loadAccounts and used as the chooser's items; it is null until loadAccounts has
     * run.
     */
    private String[] accountNames;

    /**
     * Picks the screen that openHome starts: 1 for Home, 2 for BloodHome, 3 for VolunteerHome; any
     * other value starts nothing.
     */
    int userType = 1;

    private com.digits.sdk.android.AuthCallback digitsCallback;
    double latitude;
    double longitude;

    public static SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        // Fabric is set up before the layout is inflated and before the Digits auth button gets
        // its callback.
        Fabric.with(this, new TwitterCore(authConfig), new Digits.Builder().build());

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_login_new);
        showWelcome();

        // initViews assigns prefs and refreshLocationText, which setListeners reads through
        // showLocationTime, so it must run first.
        initViews();
        setListeners();

        digitsCallback = new LoginDigitsCallback(this);

        authButton = (DigitsAuthButton) findViewById(R.id.auth_button);
        authButton.setCallback(new DigitsAuthCallback(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Runtime permissions start above LOLLIPOP_MR1 (API 22). Below that they are granted at
        // install, so accounts load at once; above it, a false result defers loadAccounts to
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkPermissions()) {
                loadAccounts();
            }
        } else {
            loadAccounts();
        }

        boolean isTutorialShown = prefs.getBoolean("isTutorialShown", false);
        // The tutorial opens on top of this screen on every launch until "isTutorialShown" is
        // true, and this class never sets that flag.
        if (!isTutorialShown){
            startActivity(new Intent(this, StartTutorial.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String savedLatitude = prefs.getString("latitude","");
        // Location polling starts on each resume while no latitude is stored.
        if (savedLatitude == ""){
            startLocationPolling();
        }
    }

    private void initViews(){
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        registrationText = (TextView) findViewById(R.id.registration);
        loginImage = (ImageView) findViewById(R.id.login);
        bloodDonationImage = (ImageView) findViewById(R.id.bloodDonation);
        volunteerImage = (ImageView) findViewById(R.id.volunteer);
        emailMobileField = (MaterialEditText) findViewById(R.id.emailMobile);
        emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        shareImage = (ImageView) findViewById(R.id.shareEvlavia);

        refreshLocationText = (TextView) findViewById(R.id.refreshLocation);

        Log.d("fcm","Refreshed token 2 : "+prefs.getString("fcm_token",""));

        shareImage.setOnClickListener(new ShareClickListener(this));

        refreshLocationText.setOnClickListener(new RefreshLocationClickListener(this));
    }

    private void setListeners(){
        showLocationTime();

        registrationText.setOnClickListener(new EmptyClickListener(this));

        loginImage.setOnClickListener(new HomeLoginClickListener(this));

        bloodDonationImage.setOnClickListener(new BloodLoginClickListener(this));

        volunteerImage.setOnClickListener(new VolunteerLoginClickListener(this));

        emailLayout.setOnClickListener(new AccountChooserClickListener(this));
    }

    final void showLocationTime(){
        String locSavedTime = prefs.getString("locSavedTime","");
        // With a saved time the text reads the refresh_loc string, a space, and the time ago from
        // AppUtils; without one it reads refresh_loc followed by " Not Available".
        if (!locSavedTime.equals("")){
            String txt = getResources().getString(R.string.refresh_loc) + " " + AppUtils.getTimeAgo(prefs.getString("locSavedTime",""));
            refreshLocationText.setText(txt);

        }else {
            String txt = getResources().getString(R.string.refresh_loc) + " Not Available";
            refreshLocationText.setText(txt);
        }
    }

    //login part
    final void checkEmail(){

        email = emailMobileField.getText().toString();

        String[] nameAndDomain = email.split("[@._]");
        String name =  nameAndDomain[0];

        String fcmToken = prefs.getString("fcm_token","");

        RetrofitApi api = ApiClient.getApi();
        // Sends the raw field text, the derived name and the stored FCM token, which is "" if none
        // was saved.
        api.getEmailCheck(email,name,fcmToken).enqueue(new LoginEmailCheckCallback(this));
    }

    final void openHome(){

        // There is no default case, so a userType outside 1 to 3 leaves the user on this screen.
        switch (userType) {
            case 1: {
                Intent i = new Intent(Login.this, Home.class);
                startActivity(i);
                break;
            }
            case 2: {
                Intent i = new Intent(Login.this, BloodHome.class);
                startActivity(i);
                break;
            }
            case 3: {
                Intent i = new Intent(Login.this, VolunteerHome.class);
                startActivity(i);
                break;
            }
        }
    }

    private void loadAccounts() {
        accounts = new ArrayList<>();
        try {
            AccountManager am = AccountManager.get(this);
            // "com.google" is the account type used for Google accounts.
            Account[] googleAccounts = am.getAccountsByType("com.google");

            for (Account ac : googleAccounts) {
                accounts.add(ac.name);
            }
            accountNames = accounts.toArray(new String[accounts.size()]);
            // With no accounts the array is empty, so this index throws; the empty catch swallows
            // it, leaving the field unchanged and accountNames as an empty array.
            emailMobileField.setText(accountNames[0]);

        } catch (Exception e) {


        }

    }

    final void showAccountChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Each tapped row goes to AccountChoiceListener, which receives this activity.
        builder.setItems(accountNames, new AccountChoiceListener(this));
        builder.show();
    }

    final void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text ends with a store URL built from this app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! check out EvlaVia at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Gathers every permission not yet granted and asks for all of them in one request with code
     * 1, which onRequestPermissionsResult handles. It returns true only when none is missing.
     */
    final boolean checkPermissions() {

        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int account = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        int call = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();
        if (location != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (account != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.GET_ACCOUNTS);
        }
        if (call != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        if (storage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("Login", "Permission callback called-------");
        switch (requestCode) {
            case 1: {

                // Every entry starts as granted, so permissions that were already held and left
                // out of the request still pass the check. For example, if only CAMERA was
                // requested and then denied, only that entry changes, to denied, and the dialog is
                // shown.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    // Results overwrite the defaults pairwise, matching each permission name to
                    // its grant result by index.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check that all five permissions are granted
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Same account loading as the pre-API-23 path, now that GET_ACCOUNTS is
                        // held.
                        loadAccounts();
                        Log.d("Login", "sms & location services permission granted");

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("All Permissions are mandatory.");
                        builder.setMessage("Please allow all permissions to work EvlaVia properly");
                        // OK and Cancel each get their own listener with this activity; what they
                        // do is up to those classes.
                        builder.setPositiveButton("Ok", new LoginDialogListener(this));
                        builder.setNegativeButton("Cancel", new LoginExitDialogListener(this));
                        builder.show();
                    }
                }
            }
        }
    }

    private void startLocationPolling() {

        pollInterval = 500;
        // A new helper is built each time polling starts; polling begins if either
        // helper.gpsEnabled or the static AppUtils.locationEnabled is set.
        helper = new LocationHelper(this,this);
        if (helper.gpsEnabled || AppUtils.locationEnabled){
            progressWheel.setVisibility(View.VISIBLE);
            pollTimer = new Timer();
            // First run after 100 ms, then every pollInterval ms. Timer runs tasks on its own
            // background thread, so any view change made by the task has to be posted to the main
            // thread.
            pollTimer.schedule(new LocationTimerTask(this), 100L, pollInterval);
        }else {
            // Without location enabled there is no polling; instead a dialog offers to open the
            // settings.
            helper.showSettingsAlert("GPS for Local Results!","One Time Process! Only when updating your current location. Open Settings?","Settings","Cancel");
        }
    }

    final String currentTimestamp() {
        // Uses the device's default time zone and 24-hour time, for example "yyyy-MM-dd HH:mm:ss"
        // filled with the current moment.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return format.format(date);
    }

    final void updateMobile(String mobile) {
        email = emailMobileField.getText().toString();

        RetrofitApi api = ApiClient.getApi();
        // Sends the field text, the given mobile number, an empty third value, "1", and the stored
        // latitude and longitude, each "" if none is saved.
        api.getUpdateMobileBloodGroup(email, mobile, "", "1",prefs.getString("latitude",""),prefs.getString("longitude","")).enqueue(new UpdateMobileCallback(this));

    }

    private void showWelcome(){
        Toast.makeText(this, "Welcome to EvlaVia World.", Toast.LENGTH_SHORT).show();
    }
}
