/*
 * Shows one donation from MightyFragment.donationsList, picked by the "position" intent extra, and
 * then either its take requests or one profile. While confirmed_user_id is "0", the request list
 * is shown and filled from the server. Otherwise the list is hidden and one user's profile is
 * fetched, and showDonor later reads it from the first entry of donorDetails. Tapping a row opens
 * confirmRequest's dialog, whose Confirm button gets that row's index, and confirmTake sends the
 * donation id with that row's request id.
 */
package com.evlavia.evlavia.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.adapter.TakeRequestsAdapter;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model.TakesUserRequests;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.CircleTransform;
import com.evlavia.evlavia.util.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MightyDonationsDetail extends AppCompatActivity {

    TextView offerText;
    private TextView titleText;
    private TextView descriptionText;
    private TextView timeAgoText;
    private TextView distanceText;
    private TextView requestCountText;

    public RecyclerView requestList;
    private ImageView donorImage;
    private TextView donorName;
    private TextView donorMobile;
    private TextView donatedCountText;

    private Button requestButton;
    private ImageView donateImage;

    LinearLayout contentLayout;

    ArrayList<UserDetail.UserDetailsBean> donorDetails;
    /**
     * The same instance is handed to TakeRequestsAdapter in initViews, so the list shown is the
     * one this field holds.
     */
    ArrayList<TakesUserRequests.TakeRequestsListBean> takeRequests;

    private SharedPreferences prefs;

    private LocationHelper helper;
    /**
     * Index into MightyFragment.donationsList, set in showDonation, which must run before
     * loadRequests and the request methods.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mighty_donations_detail);

        initViews();

        showDonation();

        loadRequests();
    }

    private void initViews(){
        donorDetails = new ArrayList<>();
        takeRequests = new ArrayList<>();

        contentLayout = (LinearLayout) findViewById(R.id.mightyDonDetConLayout);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        helper = new LocationHelper(this,this);

        requestList = (RecyclerView) findViewById(R.id.recycler_mightyDonDetail_mdd);
        requestList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        requestList.setLayoutManager(llm);
        requestList.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts over the empty takeRequests list.
        requestList.setAdapter(new TakeRequestsAdapter(this,takeRequests));

        donateImage = (ImageView) findViewById(R.id.iv_donate_mdd);
        titleText = (TextView) findViewById(R.id.title_donate_mdd);
        descriptionText = (TextView) findViewById(R.id.desc_donate_mdd);
        timeAgoText = (TextView) findViewById(R.id.time_ago_donate_mdd);
        distanceText = (TextView) findViewById(R.id.distance_donate_mdd);
        requestCountText = (TextView) findViewById(R.id.req_count_donate_mdd);

        offerText = (TextView) findViewById(R.id.offerTVD);
        donorImage = (ImageView) findViewById(R.id.iv_donor_donate_mdd);
        donorName = (TextView) findViewById(R.id.name_donate_mdd);
        donorMobile = (TextView) findViewById(R.id.mobile_donate_mdd);
        donatedCountText = (TextView) findViewById(R.id.donated_donate_mdd);
        requestButton = (Button) findViewById(R.id.requestTake_mdd);
        requestButton.setOnClickListener(new DonationsDetailClickListener(this));

        // Row taps are delivered to DonationsDetailItemListener, which receives this activity.
        requestList.addOnItemTouchListener(new RecyclerTouchListener(this, requestList, new  DonationsDetailItemListener(this)));
    }

    private void showDonation() {

        String lat = prefs.getString("latitude","");
        String lng = prefs.getString("longitude","");
        // A missing "position" key reads as 0; the intent must carry extras.
        position = getIntent().getExtras().getInt("position");
        titleText.setText(MightyFragment.donationsList.get(position).getTitle());
        // The description is shown with the prefix "Condition is ".
        descriptionText.setText("Condition is " + MightyFragment.donationsList.get(position).getDesc());
        timeAgoText.setText(AppUtils.getTimeAgo(MightyFragment.donationsList.get(position).getTime()));
        distanceText.setText(AppUtils.getDistance(lat, lng, MightyFragment.donationsList.get(position).getLatitude(), MightyFragment.donationsList.get(position).getLongitude()));
        // The request count followed by AppUtils.requestCountSuffix.
        requestCountText.setText(MightyFragment.donationsList.get(position).getRequest_count() + AppUtils.requestCountSuffix);

        Picasso.with(this).load(MightyFragment.donationsList.get(position).getImage_url()).into(donateImage);
    }

    public void loadRequests() {
        String confirmedUserId = MightyFragment.donationsList.get(position).getConfirmed_user_id();

        RetrofitApi api = ApiClient.getApi();

        // "0" marks a donation with no confirmed user, so the requests are listed; any other id
        // switches to the profile panel.
        if (confirmedUserId.equals("0")){
            requestList.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            retrofit2.Call<TakesUserRequests> call = api.getUsersTakesRequests(MightyFragment.donationsList.get(position).getId());
            call.enqueue(new TakeRequestsCallback(this));

        }else {
            requestList.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            retrofit2.Call<UserDetail> call;
            // When mighty is "1" the confirmed user's profile is fetched; otherwise the profile of
            // the user who posted the donation is fetched.
            if (MightyFragment.donationsList.get(position).getMighty().equals("1")){
                call = api.getUserDetail(MightyFragment.donationsList.get(position).getConfirmed_user_id());
            }else {
                call = api.getUserDetail(MightyFragment.donationsList.get(position).getUser_id());
            }

            call.enqueue(new DonationsUserDetailCallback(this));
        }
    }

    final void showDonor() {

        // A whitespace-only URL counts as empty; the logo shows while loading, on failure, and
        // when there is no URL.
        if (!donorDetails.get(0).getImage_url().trim().isEmpty()) {
            Picasso.with(this).load(donorDetails.get(0).getImage_url().trim()).transform(new CircleTransform()).placeholder(R.drawable.evlavia_logo).error(R.drawable.evlavia_logo).into(donorImage);
        } else {
            donorImage.setImageResource(R.drawable.evlavia_logo);
        }

        donorName.setText(donorDetails.get(0).getName());
        donorMobile.setText(donorDetails.get(0).getMobile());
        // For example, 4 donations and 2 received give "4 Offered   2 Received", with three spaces
        // between the parts.
        String donated = donorDetails.get(0).getDonations_count() + " Offered   " + donorDetails.get(0).getReceived_count() + " Received";
        donatedCountText.setText(donated);
    }

    public void sendTakeRequest(){

        String userId = prefs.getString("id","");

        RetrofitApi api = ApiClient.getApi();
        // Sends the donation id, its owner's id, the current user's stored id, the helper's
        // current coordinates as strings, and the local timestamp. The stored preference
        // coordinates are not used here.
        api.takeRequest(MightyFragment.donationsList.get(position).getId(),MightyFragment.donationsList.get(position).getUser_id(),userId,String.valueOf(helper.getLatitude()),String.valueOf(helper.getLongitude()),currentTimestamp()).enqueue(new TakeRequestCallback(this));
    }

    private String currentTimestamp() {
        // Local time in the default zone, formatted as "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return format.format(date);
    }

    final void confirmRequest(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message is the confirm_take string, a space, the requester's name at that index, and
        // "?".
        builder.setMessage(getResources().getString(R.string.confirm_take)+ " " + takeRequests.get(index).getName() +"?");
        // The index is passed along, so the Confirm listener can act on that same row.
        builder.setPositiveButton("Confirm", new ConfirmClickListener(this,index));
        builder.setNegativeButton("Cancel", new  CancelClickListener(this));
        builder.show();
    }

    public void confirmTake(final int index) {
        RetrofitApi api = ApiClient.getApi();

        // Pairs the donation id with the chosen request's id; the callback also receives the
        // index.
        api.getConfirmTakeReq(MightyFragment.donationsList.get(position).getId(),takeRequests.get(index).getId()).enqueue(new ConfirmRequestCallback(this, index));
    }
}
