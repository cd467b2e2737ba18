/*
 * Read-only view of one entry in MightyFragment.receivedList, picked by the "position" intent
 * extra. onCreate binds the views, fills the item's fields from the static list, and then always
 * fetches one user's profile through ReceivedUserDetailCallback. showDonorDetail reveals the
 * profile panel and reads the first entry of donorDetails, so it must run only once that list
 * holds at least one entry. It has no request list and no action button.
 */
package com.evlavia.evlavia.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.CircleTransform;
import com.evlavia.evlavia.util.LocationHelper;

import java.util.ArrayList;

public class MightyReceivedDetail extends AppCompatActivity {

    TextView offerText;
    private TextView titleText;
    private TextView descriptionText;
    private TextView timeAgoText;
    private TextView distanceText;
    private TextView requestCountText;

    private LinearLayout contentLayout;
    private ImageView donorImage;
    private TextView donorName;
    private TextView donorMobile;
    private TextView donatedCountText;

    private ImageView donateImage;

    /**
     * Profile of the other party; only index 0 is read.
     */
    ArrayList<UserDetail.UserDetailsBean> donorDetails;

    private SharedPreferences prefs;

    private LocationHelper helper;
    /**
     * Index into MightyFragment.receivedList, set in showDonation, which must run before
     * loadDonor.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mighty_received_detail);

        initViews();

        showDonation();

        loadDonor();
    }

    private void initViews(){
        donorDetails = new ArrayList<>();

        contentLayout = (LinearLayout) findViewById(R.id.mightyDonDetConLayout);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        helper = new LocationHelper(this,this);

        donateImage = (ImageView) findViewById(R.id.iv_donate_mdd);
        titleText = (TextView) findViewById(R.id.title_donate_mdd);
        descriptionText = (TextView) findViewById(R.id.desc_donate_mdd);
        timeAgoText = (TextView) findViewById(R.id.time_ago_donate_mdd);
        distanceText = (TextView) findViewById(R.id.distance_donate_mdd);
        requestCountText = (TextView) findViewById(R.id.req_count_donate_mdd);

        offerText = (TextView) findViewById(R.id.offerTV);
        donorImage = (ImageView) findViewById(R.id.iv_donor_donate_mdd);
        donorName = (TextView) findViewById(R.id.name_donate_mdd);
        donorMobile = (TextView) findViewById(R.id.mobile_donate_mdd);
        donatedCountText = (TextView) findViewById(R.id.donated_donate_mdd);
    }

    private void showDonation() {

        String lat = prefs.getString("latitude","");
        String lng = prefs.getString("longitude","");
        // A missing "position" key reads as 0, and the intent must carry extras.
        position = getIntent().getExtras().getInt("position");
        titleText.setText(MightyFragment.receivedList.get(position).getTitle());
        descriptionText.setText(MightyFragment.receivedList.get(position).getDesc());
        timeAgoText.setText(AppUtils.getTimeAgo(MightyFragment.receivedList.get(position).getTime()));
        distanceText.setText(AppUtils.getDistance(lat, lng, MightyFragment.receivedList.get(position).getLatitude(), MightyFragment.receivedList.get(position).getLongitude()));
        // The request count followed by AppUtils.requestCountSuffix, as on the donations detail
        // screen.
        requestCountText.setText(MightyFragment.receivedList.get(position).getRequest_count() + AppUtils.requestCountSuffix);

        Picasso.with(this).load(MightyFragment.receivedList.get(position).getImage_url()).into(donateImage);
    }

    private void loadDonor() {

        RetrofitApi api = ApiClient.getApi();
        retrofit2.Call<UserDetail> call;

        // When mighty is "1" the confirmed user's profile is fetched; otherwise the profile of the
        // item's poster is fetched.
        if (MightyFragment.receivedList.get(position).getMighty().equals("1")){
            call = api.getUserDetail(MightyFragment.receivedList.get(position).getConfirmed_user_id());
        }else {
            call = api.getUserDetail(MightyFragment.receivedList.get(position).getUser_id());
        }

        call.enqueue(new ReceivedUserDetailCallback(this));

    }

    final void showDonorDetail() {

        // The profile panel becomes visible only here.
        contentLayout.setVisibility(View.VISIBLE);
        // A whitespace-only URL counts as empty; the logo is used while loading, on failure, or
        // when there is no URL.
        if (!donorDetails.get(0).getImage_url().trim().isEmpty()) {
            Picasso.with(this).load(donorDetails.get(0).getImage_url().trim()).transform(new CircleTransform()).placeholder(R.drawable.evlavia_logo).error(R.drawable.evlavia_logo).into(donorImage);
        } else {
            donorImage.setImageResource(R.drawable.evlavia_logo);
        }

        donorName.setText(donorDetails.get(0).getName());
        donorMobile.setText(donorDetails.get(0).getMobile());
        // For example, 5 and 1 give "5 Offered   1 Received".
        String donated = donorDetails.get(0).getDonations_count() + " Offered   " + donorDetails.get(0).getReceived_count() + " Received";
        donatedCountText.setText(donated);
    }

}
