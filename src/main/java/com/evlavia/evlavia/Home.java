/*
 * Builds the home screen of the sharing side. A ViewPager gets its take, give and mighty fragments
 * from HomePagerAdapter, action bar tabs move it through HomeTabListener, and PageChangeListener
 * updates currentPage. The upload and profile buttons get listeners that hold this activity.
 * onCreate ends by asking the API for the user's details under the "id" kept in default shared
 * preferences. HomeUserDetailCallback fills the static userDetails later, so code that reads
 * element 0 depends on that answer having arrived.
 */
package com.evlavia.evlavia;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.ui.GiveFragment;
import com.evlavia.evlavia.ui.MightyFragment;
import com.evlavia.evlavia.ui.TakeFragment;

import java.util.ArrayList;

/**
 * Home of the sharing side (userType 1): takes, gives and the user's own "mighty" lists in a
 * pager with matching action bar tabs.
 */
public class Home extends AppCompatActivity {

    /**
     * The page on show, set by PageChangeListener; Upload reads it (0 shares, any other asks).
     */
    public static int currentPage;

    /**
     * The signed-in user, filled by HomeUserDetailCallback; element 0 is the one read.
     */
    public static ArrayList<UserDetail.UserDetailsBean> userDetails;

    Button floatingButton;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // A new Home starts on page 0 with no user loaded yet.
        currentPage = 0;
        // Created before the request below is enqueued, so HomeUserDetailCallback always finds a
        // list to add to.
        userDetails = new ArrayList<>();

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // This order fixes the page indexes used by the tabs and by currentPage: take is 0, give
        // is 1 and mighty is 2.
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(),
                new TakeFragment(), new GiveFragment(), new MightyFragment()));
        // All three pages keep their views, so each list stays in step with its offset.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new PageChangeListener(this));

        // Tabs are added in page order, so a tab's position is its page's index.
        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        HomeTabListener tabListener = new HomeTabListener(pager);
        actionBar.addTab(actionBar.newTab().setText(R.string.home_take).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(R.string.home_give).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(R.string.home_mighty).setTabListener(tabListener));

        floatingButton = (Button) findViewById(R.id.upload_button);
        floatingButton.setOnClickListener(new UploadClickListener(this));
        findViewById(R.id.profile_button).setOnClickListener(new RegistrationClickListener(this));

        // Falls back to an empty string when no "id" is stored. The answer comes back
        // asynchronously on the callback, after onCreate has returned.
        ApiClient.getApi().getUserDetail(PreferenceManager.getDefaultSharedPreferences(this).getString("id", ""))
                .enqueue(new HomeUserDetailCallback());
    }
}
