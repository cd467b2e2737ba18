/*
 * Detail screen for one nearby volunteer, read from the static list at the "position" extra.
 * onCreate binds the views and wires the request button to NearDetailCallClickListener, then fills
 * name, volunteered text, distance, mobile and photo. The button is hidden when the volunteer's id
 * equals the id saved in preferences, so a user does not get that button on their own entry.
 */
package com.evlavia.evlavia.ui_volunteers;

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

/**
 * Shows one nearby volunteer, read from NearVolunteersFragment.nearVolunteers using the "position" extra.
 */
public class VolunteerNearDetail extends AppCompatActivity {
    private SharedPreferences prefs;
    private LocationHelper locationHelper;

    private ImageView donationImage;
    private TextView titleText;
    private TextView volunteeredText;
    private TextView distanceText;
    private TextView mobileText;
    private Button requestButton;
    /**
     * Package-private, set from the "position" extra in loadDonation.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.volunteer_near_detail);
        // bindViews must run first: it creates prefs and finds the views that loadDonation fills.
        bindViews();
        loadDonation();
    }

    private void bindViews() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        locationHelper = new LocationHelper(this, this);

        donationImage = findViewById(R.id.iv_donate);
        titleText = findViewById(R.id.title_donate);
        volunteeredText = findViewById(R.id.volunteered_count);
        distanceText = findViewById(R.id.distance_donate);
        mobileText = findViewById(R.id.mobile_donate);
        requestButton = findViewById(R.id.requestTake);
        requestButton.setOnClickListener(new NearDetailCallClickListener(this));
    }

    private void loadDonation() {
        // Must index NearVolunteersFragment.nearVolunteers as it was when this screen was opened.
        position = getIntent().getExtras().getInt("position");

        // Coordinates last saved in preferences, used only for the distance text.
        String latitude = prefs.getString("latitude", "");
        String longitude = prefs.getString("longitude", "");

        titleText.setText(NearVolunteersFragment.nearVolunteers.get(position).getName());
        volunteeredText.setText(NearVolunteersFragment.nearVolunteers.get(position).getVolunteered());
        // The text from AppUtils.getDistance followed by " from here.".
        distanceText.setText(AppUtils.getDistance(latitude, longitude, NearVolunteersFragment.nearVolunteers.get(position).getLatitude(), NearVolunteersFragment.nearVolunteers.get(position).getLongitude())+" from here.");
        mobileText.setText(NearVolunteersFragment.nearVolunteers.get(position).getMobile());

        // A volunteer who never added a photo has a blank URL, which Picasso refuses; the placeholder stays.
        if (!NearVolunteersFragment.nearVolunteers.get(position).getImage_url().trim().isEmpty())
            Picasso.with(this).load(NearVolunteersFragment.nearVolunteers.get(position).getImage_url()).into(donationImage);

        String id = prefs.getString("id", "");
        // String equality of the two ids; only an exact match hides the button.
        if (id.equals(NearVolunteersFragment.nearVolunteers.get(position).getId())) {
            requestButton.setVisibility(View.GONE);
        }

    }

}
