/*
 * onCreate sets up the screen: two fragments in a ViewPager, action bar tabs tied to it, three
 * buttons whose listeners hold this activity, and a request for the user's details. The reply goes
 * to UserDetailCallback, which fills userDetails. The listeners and that callback then call back
 * into the package-private methods, which show element 0 of userDetails or open pick lists.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evlavia.evlavia.HomeTabListener;
import com.evlavia.evlavia.HomePagerAdapter;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.model_blood.BloodUserDetail;

import java.util.ArrayList;

/**
 * Home of the blood donation side (userType 2): blood requests and donors near the user in a
 * pager with matching action bar tabs, the user's name and blood group, and a Donate button.
 */
public class BloodHome extends AppCompatActivity {

    ActionBar actionBar;
    /**
     * Filled by UserDetailCallback. Element 0 is what updateUserDetails shows, so an entry must be
     * loaded before that runs.
     */
    ArrayList<BloodUserDetail.UserDetailsBean> userDetails = new ArrayList<>();
    String selectedBloodGroup;
    /**
     * Read once in onCreate from the default preferences' "id", and empty when none is saved.
     * DonateOptionListener reuses it for its own request.
     */
    String userId;
    private TextView nameText;
    private TextView bloodGroupText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blood_home);
        nameText = (TextView) findViewById(R.id.user_name);
        bloodGroupText = (TextView) findViewById(R.id.user_blood_group);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(),
                new BloodRequestsFragment(), new BloodDonorsFragment()));
        pager.addOnPageChangeListener(new BloodHomePageListener(this));

        // Tabs are added in page order, so a tab's position is its page's index.
        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        HomeTabListener tabListener = new HomeTabListener(pager);
        actionBar.addTab(actionBar.newTab().setText(R.string.tab_blood_requests).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(R.string.tab_blood_donors).setTabListener(tabListener));

        findViewById(R.id.upload_button).setOnClickListener(new BloodUploadClickListener(this));
        findViewById(R.id.donate_button).setOnClickListener(new DonateClickListener(this));
        findViewById(R.id.profile_button).setOnClickListener(new RegisterClickListener(this));

        userId = PreferenceManager.getDefaultSharedPreferences(this).getString("id", "");
        // Sent with an empty second argument; DonateOptionListener sends the same call with "1" or
        // "0" in that place.
        ApiClient.getApi().getBloodUserDetail(userId, "", "1").enqueue(new UserDetailCallback(this));
    }

    /**
     * Throws if userDetails is still empty, so call it only after the callback has added an entry.
     */
    void updateUserDetails() {
        nameText.setText(userDetails.get(0).getName());
        bloodGroupText.setText(userDetails.get(0).getBlood_group());
    }

    void showBloodGroupDialog() {
        // The same array goes to the listener, so the picked index maps back to the group.
        String[] groups = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"};
        new AlertDialog.Builder(this).setItems(groups, new BloodGroupDialogListener(this, groups)).show();
    }

    void showDonateOptions() {
        // DonateOptionListener maps item 0 and item 1 by index, so this order must not change.
        new AlertDialog.Builder(this).setItems(new String[]{"Available to donate", "Not available"},
                new DonateOptionListener(this)).show();
    }
}
