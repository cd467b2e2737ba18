/*
 * Shows one blood request taken from the static BloodRequestsFragment.bloodRequests list, then
 * fetches the requesting user's details and shows them as the receiver. onCreate runs initViews,
 * bindData and loadUserDetail in that order, because bindData needs the preferences and views that
 * initViews creates, and loadUserDetail needs the position that bindData reads.
 * ReceiverDetailCallback fills userDetails and calls showReceiver, and the confirm button reaches
 * callReceiver through DetailClickListener.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import java.util.ArrayList;

import retrofit2.Call;

public class BloodRequestsDetail extends AppCompatActivity {

    private LocationHelper locationTracker;
    private SharedPreferences preferences;
    private ImageView donateImage, receiverImage;
    private TextView donateTitle, donateDescription, timeAgo, distance;
    private TextView receiverName, receiverMobile, donatedCount;
    private Button confirmButton;
    /**
     * Index into BloodRequestsFragment.bloodRequests, taken from the "position" extra; it stays
     * valid only while that static list keeps the same entries.
     */
    private int position;
    /**
     * Filled by ReceiverDetailCallback. Index 0 is read as the receiver, so showReceiver assumes at
     * least one entry has arrived; callReceiver does nothing while it is empty.
     */
    ArrayList<UserDetail.UserDetailsBean> userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blood_requests_detail);
        initViews();
        bindData();
        loadUserDetail();
    }

    private void initViews() {
        // Created before the request goes out, so the callback's addAll and callReceiver's isEmpty
        // check always have a list.
        userDetails = new ArrayList<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        locationTracker = new LocationHelper(this, this);
        donateImage = (ImageView) findViewById(R.id.iv_donate_g);
        donateTitle = (TextView) findViewById(R.id.title_donate_g);
        donateDescription = (TextView) findViewById(R.id.desc_donate_g);
        timeAgo = (TextView) findViewById(R.id.time_ago_donate_g);
        distance = (TextView) findViewById(R.id.distance_donate_g);
        receiverImage = (ImageView) findViewById(R.id.iv_receiver_receive);
        receiverName = (TextView) findViewById(R.id.name_receiver);
        receiverMobile = (TextView) findViewById(R.id.mobile_receiver);
        donatedCount = (TextView) findViewById(R.id.donated_receiver);
        confirmButton = (Button) findViewById(R.id.confirmAsk);
        confirmButton.setOnClickListener(new DetailClickListener(this));
    }

    private void bindData() {
        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 when the extra is absent, which would show the first request.
        position = bundle.getInt("position");
        // Saved coordinates are strings, and both default to "" when none were stored.
        String latitude = preferences.getString("latitude", "");
        String longitude = preferences.getString("longitude", "");
        donateTitle.setText(BloodRequestsFragment.bloodRequests.get(position).getTitle());
        // The description line shows the request's blood group.
        donateDescription.setText(BloodRequestsFragment.bloodRequests.get(position).getBlood_group());
        timeAgo.setText(AppUtils.getTimeAgo(BloodRequestsFragment.bloodRequests.get(position).getAsked_time()));
        // AppUtils.getDistance compares the saved device position with the request's coordinates,
        // and " from here" is appended to its result.
        distance.setText(AppUtils.getDistance(latitude, longitude, BloodRequestsFragment.bloodRequests.get(position).getLatitude(), BloodRequestsFragment.bloodRequests.get(position).getLongitude()) + " from here");
        Picasso.with(this)
                .load(BloodRequestsFragment.bloodRequests.get(position).getImage_url())
                .into(donateImage);
    }

    public void loadUserDetail() {
        RetrofitApi apiService = ApiClient.getApi();
        // The caller's own stored id, passed on to ReceiverDetailCallback.
        final String userId = preferences.getString("id", "");
        /* Load the details of the user who made the request */
        Call<UserDetail> userDetail = apiService.getUserDetail(BloodRequestsFragment.bloodRequests.get(position).getUser_id());
        // enqueue returns at once, and the reply arrives later in ReceiverDetailCallback.
        userDetail.enqueue(new ReceiverDetailCallback(this, userId));
    }

    final void showReceiver() {
        // A blank or space-only URL shows the app logo; otherwise the trimmed URL is loaded and
        // cropped to a circle, with the logo shown if loading fails.
        if (!userDetails.get(0).getImage_url().trim().isEmpty())
            Picasso.with(this).load(userDetails.get(0).getImage_url().trim())
                    .transform(new CircleTransform()).error(R.drawable.evlavia_logo)
                    .into(receiverImage);
        else
            receiverImage.setImageResource(R.drawable.evlavia_logo);
        receiverName.setText(userDetails.get(0).getName());
        receiverMobile.setText(userDetails.get(0).getMobile());
        donatedCount.setText(userDetails.get(0).getReceived_count() + " Received till date");
        // The number becomes tappable only after the receiver's details have arrived.
        receiverMobile.setOnClickListener(new BloodRequestDetailClickListener(this));
    }

    /**
     * Opens the dialer with the receiver's number, which needs no permission. Until the receiver's
     * details have loaded there is no number, and nothing happens.
     */
    final void callReceiver() {
        if (userDetails.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For a mobile of "5551234" the dialer opens with "tel:5551234".
        intent.setData(Uri.parse("tel:" + userDetails.get(0).getMobile()));
        startActivity(intent);
    }
}
