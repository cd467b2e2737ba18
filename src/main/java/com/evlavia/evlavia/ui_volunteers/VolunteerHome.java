/*
 * onCreate builds the screen: three fragments in a ViewPager whose pages match the action bar
 * tabs, buttons wired to listeners that hold this activity, and a request for the signed-in user's
 * details. The reply lands in the static userDetails list, which onUserDetailsLoaded reads to show
 * the name. onHomeClick leaves this screen for Login.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.evlavia.evlavia.HomePagerAdapter;
import com.evlavia.evlavia.HomeTabListener;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.model_volunteer.VolunteerUserDetail;
import com.evlavia.evlavia.ui.Login;

import java.util.ArrayList;

/**
 * Home of the volunteer side (userType 3): volunteer programs, volunteers near the user and the
 * user's own programs in a pager with matching action bar tabs.
 */
public class VolunteerHome extends AppCompatActivity {

    /**
     * The signed-in user, filled by VolunteerUserDetailCallback; element 0 is the one read.
     */
    public static ArrayList<VolunteerUserDetail.UserDetailsBean> userDetails;

    Button floatingButton;
    ActionBar navigationBar;
    private TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volunteer_home);
        // A fresh list on each onCreate drops entries from an earlier instance; code that kept a
        // reference to the old list will not see new entries.
        userDetails = new ArrayList<>();
        nameText = (TextView) findViewById(R.id.user_name);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(),
                new VolunteerRequestsFragment(), new NearVolunteersFragment(), new MyVolunteerFragment()));
        // All three pages keep their views, so each list stays in step with its offset.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new HomePageChangeListener(this));

        // Tabs are added in page order, so a tab's position is its page's index.
        navigationBar = getSupportActionBar();
        navigationBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        HomeTabListener tabListener = new HomeTabListener(pager);
        navigationBar.addTab(navigationBar.newTab().setText(R.string.tab_vol_programs).setTabListener(tabListener));
        navigationBar.addTab(navigationBar.newTab().setText(R.string.tab_vol_nearby).setTabListener(tabListener));
        navigationBar.addTab(navigationBar.newTab().setText(R.string.home_mighty).setTabListener(tabListener));

        floatingButton = (Button) findViewById(R.id.upload_button);
        floatingButton.setOnClickListener(new OpenUploadClickListener(this));
        findViewById(R.id.profile_button).setOnClickListener(new RegisterClickListener(this));
        findViewById(R.id.home_button).setOnClickListener(new HomeClickListener(this));

        // Uses the saved "id", which is empty when none is saved, with an empty second argument.
        ApiClient.getApi().getVolunteerUserDetail(PreferenceManager.getDefaultSharedPreferences(this).getString("id", ""), "", "1")
                .enqueue(new VolunteerUserDetailCallback(this));
    }

    /**
     * Reads element 0, so it throws if called before the callback has added an entry.
     */
    void onUserDetailsLoaded() {
        nameText.setText(userDetails.get(0).getName());
    }

    /**
     * Back to the Login screen beneath, which stays as it is.
     */
    void onHomeClick() {
        // CLEAR_TOP finishes any activities above an existing Login. SINGLE_TOP hands the intent
        // to that Login's onNewIntent instead of creating a new one.
        startActivity(new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
