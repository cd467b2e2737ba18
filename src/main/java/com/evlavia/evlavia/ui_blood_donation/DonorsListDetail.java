/*
 * Shows one donor from the static BloodDonorsFragment.donorsList, chosen by the "position" extra:
 * name, blood group, distance from the saved location, mobile and photo. onCreate runs initViews
 * before bindData, because bindData needs the preferences and views created there. The request
 * button, handled by DonorCallClickListener, is hidden when the donor's id matches the id saved in
 * preferences.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;

public class DonorsListDetail extends AppCompatActivity {

    private LocationHelper locationTracker;
    private SharedPreferences preferences;
    /**
     * Index into BloodDonorsFragment.donorsList, valid only while that static list keeps the same
     * entries.
     */
    int position;
    private ImageView donorImage;
    private TextView donorName, bloodGroup, distance, mobile;
    private Button requestButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.donors_list_detail);
        initViews();
        bindData();
    }

    private void initViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        locationTracker = new LocationHelper(this, this);
        donorImage = (ImageView) findViewById(R.id.iv_donate);
        donorName = (TextView) findViewById(R.id.title_donate);
        bloodGroup = (TextView) findViewById(R.id.blood_groupDD);
        distance = (TextView) findViewById(R.id.distance_donate);
        mobile = (TextView) findViewById(R.id.mobile_donate);
        requestButton = (Button) findViewById(R.id.requestTake);
        requestButton.setOnClickListener(new DonorCallClickListener(this));
    }

    private void bindData() {
        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 when the extra is absent, which would show the first donor.
        position = bundle.getInt("position");
        String latitude = preferences.getString("latitude", "");
        String longitude = preferences.getString("longitude", "");
        donorName.setText(BloodDonorsFragment.donorsList.get(position).getName());
        bloodGroup.setText(BloodDonorsFragment.donorsList.get(position).getBlood_group());
        // Coordinates from preferences default to "" when none were stored, and " from here." is
        // appended to getDistance's result.
        distance.setText(AppUtils.getDistance(latitude, longitude, BloodDonorsFragment.donorsList.get(position).getLatitude(), BloodDonorsFragment.donorsList.get(position).getLongitude()) + " from here.");
        mobile.setText(BloodDonorsFragment.donorsList.get(position).getMobile());
        // A donor who never added a photo has a blank URL, which Picasso refuses; the placeholder stays.
        if (!BloodDonorsFragment.donorsList.get(position).getImage_url().trim().isEmpty())
            Picasso.with(this)
                    .load(BloodDonorsFragment.donorsList.get(position).getImage_url())
                    .into(donorImage);
        // Compares the saved id with the donor's id, so the button disappears on one's own entry.
        if (preferences.getString("id", "").equals(BloodDonorsFragment.donorsList.get(position).getId()))
            requestButton.setVisibility(View.GONE);
    }
}
