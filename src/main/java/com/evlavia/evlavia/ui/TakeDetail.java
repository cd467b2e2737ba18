/*
 * Shows one shared item from TakeFragment.takeList, chosen by the position extra, together with
 * its owner's profile, and lets the user request it. onCreate binds the views and fills in the
 * item's title, condition, age, distance and request count, then fetches the owner's details.
 * TakeDetailUserCallback receives that reply, and showDonor displays the first entry of
 * userDetails. sendRequest and checkAlreadyRequested make further calls whose replies go to their
 * own callback classes.
 */
package com.evlavia.evlavia.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.CircleTransform;
import com.evlavia.evlavia.util.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TakeDetail extends AppCompatActivity {
    private TextView titleText,descriptionText,timeAgoText,distanceText,requestCountText;
    private ImageView donateImage,donorImage;
    private TextView donorName,mobileText;
    private TextView donatedCountText;
    /**
     * Index into TakeFragment.takeList; that list must still hold the same items while this
     * activity is open.
     */
    int position;
    /**
     * showDonor reads only the first entry, so it must not run while this list is empty.
     */
    ArrayList<UserDetail.UserDetailsBean> userDetails;
    Button requestButton;
    private SharedPreferences prefs;
    private LocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.take_detail);
        initViews();
        populateViews();
        loadUserDetail();
    }

    private void initViews() {
        userDetails = new ArrayList<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        locationHelper = new LocationHelper(this,this);
        donateImage = (ImageView) findViewById(R.id.iv_donate);
        titleText = (TextView) findViewById(R.id.title_donate);
        descriptionText = (TextView) findViewById(R.id.desc_donate);
        timeAgoText = (TextView) findViewById(R.id.time_ago_donate);
        distanceText = (TextView) findViewById(R.id.distance_donate);
        requestCountText = (TextView) findViewById(R.id.req_count_donate);
        donorImage = (ImageView) findViewById(R.id.iv_donor_donate);
        donorName = (TextView) findViewById(R.id.name_donate);
        mobileText = (TextView) findViewById(R.id.mobile_donate);
        donatedCountText = (TextView) findViewById(R.id.donated_donate);
        requestButton = (Button) findViewById(R.id.requestTake);

        requestButton.setOnClickListener(new TakeDetailClickListener(this));
    }

    private void populateViews() {
        position = getIntent().getExtras().getInt("position");
        // The distance uses the location saved in preferences, while sendRequest sends the live
        // position from locationHelper.
        String userLatitute = prefs.getString("latitude","");
        String userLongitude = prefs.getString("longitude","");

        titleText.setText(TakeFragment.takeList.get(position).getTitle());
        descriptionText.setText("Condition is " + TakeFragment.takeList.get(position).getItem_condition());
        timeAgoText.setText(AppUtils.getTimeAgo(TakeFragment.takeList.get(position).getUploaded_time()));
        distanceText.setText(AppUtils.getDistance(
                userLatitute,
                userLongitude,
                TakeFragment.takeList.get(position).getLatitude(),
                TakeFragment.takeList.get(position).getLongitude()) + " from here");
        requestCountText.setText(TakeFragment.takeList.get(position).getRequest_count() + " requested");
        Picasso.with(this)
                .load(TakeFragment.takeList.get(position).getImage_url())
                .into(donateImage);
    }

    public void loadUserDetail() {
        RetrofitApi api = ApiClient.getApi();
        String userId = prefs.getString("id","");
        api.getUserDetail(TakeFragment.takeList.get(position).getUser_id())
                .enqueue(new TakeDetailUserCallback(this, userId));
    }

    final void showDonor() {
        // A blank URL shows the logo without calling Picasso; a failed load also falls back to the
        // logo.
        if (!userDetails.get(0).getImage_url().trim().equals("")) {
            Picasso.with(this)
                    .load(userDetails.get(0).getImage_url().trim())
                    .transform(new CircleTransform())
                    .error(R.drawable.evlavia_logo)
                    .into(donorImage);
        } else {
            donorImage.setImageResource(R.drawable.evlavia_logo);
        }
        donorName.setText(userDetails.get(0).getName());
        mobileText.setText(userDetails.get(0).getMobile());
        donatedCountText.setText(userDetails.get(0).getDonations_count() + " Offered till date");
        // The listener is attached only once the donor's number is on screen.
        mobileText.setOnClickListener(new TakeDetailCallClickListener(this));
    }

    public void sendRequest() {
        String userId = prefs.getString("id","");
        // Sends the item id, the owner's id, the requester's id from preferences, the live
        // position and the current time.
        ApiClient.getApi().takeRequest(
                TakeFragment.takeList.get(position).getId(),
                TakeFragment.takeList.get(position).getUser_id(),
                userId,
                String.valueOf(locationHelper.getLatitude()),
                String.valueOf(locationHelper.getLongitude()),
                currentTime())
                .enqueue(new TakeDetailRequestCallback(this));
    }

    public void checkAlreadyRequested() {
        // Looks up by the item owner's id and the item id.
        ApiClient.getApi().getIsAlreadyReq(TakeFragment.takeList.get(position).getUser_id(),TakeFragment.takeList.get(position).getId())
                .enqueue(new IsAlreadyRequestedCallback(this));
    }

    private String currentTime() {
        // 24-hour local time with zero padding, so hour 9 is written as "09".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
}
