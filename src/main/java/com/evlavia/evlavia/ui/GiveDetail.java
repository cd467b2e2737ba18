/*
 * Shows one entry of GiveFragment.asks, picked by the "position" intent extra, together with the
 * profile of the user who posted it. onCreate binds the views, fills the ask's fields at once from
 * the static list, and then enqueues a Retrofit call for the poster's profile. showReceiver reads
 * only the first entry of userDetails, so it must run only once that list holds at least one
 * entry. The confirm and already-confirmed requests are both keyed on the ask's id and pass this
 * activity to their callbacks.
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

import java.util.ArrayList;

public class GiveDetail extends AppCompatActivity{

    private TextView titleText;
    private TextView descriptionText;
    private TextView timeAgoText;
    private TextView distanceText;

    private ImageView receiverImage;
    private TextView receiverName;
    private TextView receiverMobile;
    private TextView donatedCountText;

    Button confirmButton;
    private ImageView donateImage;

    /**
     * Profile of the ask's poster; only index 0 is ever read.
     */
    ArrayList<UserDetail.UserDetailsBean> userDetails;

    private SharedPreferences prefs;

    private LocationHelper helper;
    /**
     * Index into GiveFragment.asks, set in loadDonation; every later method reads it, so
     * loadDonation has to run before any of them.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.give_detail);

        // Must come first, because loadDonation and loadUserDetail use prefs and the views that it
        // assigns.
        initViews();

        loadDonation();

        loadUserDetail();

    }

    private void initViews(){
        userDetails = new ArrayList<>();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        helper = new LocationHelper(this,this);

        donateImage = (ImageView) findViewById(R.id.iv_donate_g);
        titleText = (TextView) findViewById(R.id.title_donate_g);
        descriptionText = (TextView) findViewById(R.id.desc_donate_g);
        timeAgoText = (TextView) findViewById(R.id.time_ago_donate_g);
        distanceText = (TextView) findViewById(R.id.distance_donate_g);

        receiverImage = (ImageView) findViewById(R.id.iv_receiver_receive);
        receiverName = (TextView) findViewById(R.id.name_receiver);
        receiverMobile = (TextView) findViewById(R.id.mobile_receiver);
        donatedCountText = (TextView) findViewById(R.id.donated_receiver);

        confirmButton = (Button) findViewById(R.id.confirmAsk);
        confirmButton.setOnClickListener(new GiveDetailButtonClickListener(this));
    }

    private void loadDonation() {
        // The launching intent must carry extras; if the "position" key is missing, getInt returns
        // 0 and the first ask is shown.
        position = getIntent().getExtras().getInt("position");

        // Both are empty strings until a location has been saved, and are passed to getDistance
        // as they are.
        String lat = prefs.getString("latitude","");
        String lng = prefs.getString("longitude","");

        titleText.setText(GiveFragment.asks.get(position).getTitle());
        descriptionText.setText(GiveFragment.asks.get(position).getDescription());
        timeAgoText.setText(AppUtils.getTimeAgo(GiveFragment.asks.get(position).getAsked_time()));
        // Shows the text from getDistance followed by " from here".
        distanceText.setText(AppUtils.getDistance(lat,lng,GiveFragment.asks.get(position).getLatitude(),GiveFragment.asks.get(position).getLongitude()) + " from here");

        // Picasso loads the image asynchronously, so the view can stay empty until the download
        // finishes.
        Picasso.with(this).load(GiveFragment.asks.get(position).getImage_url()).into(donateImage);


    }

    public void loadUserDetail(){

        RetrofitApi api = ApiClient.getApi();

        // The current user's stored id goes to the callback, while the request asks for the
        // profile of the ask's poster, not of this user.
        String userId = prefs.getString("id","");
        retrofit2.Call<UserDetail> call = api.getUserDetail(GiveFragment.asks.get(position).getUser_id());
        call.enqueue(new GiveDetailUserCallback(this,userId));

    }

    final void showReceiver() {
        // The URL is trimmed before the check, so a whitespace-only URL also falls back to the
        // logo, and error() shows the logo if the download fails.
        if (!userDetails.get(0).getImage_url().trim().isEmpty()) {
            Picasso.with(this).load(userDetails.get(0).getImage_url().trim()).transform(new CircleTransform()).error(R.drawable.evlavia_logo).into(receiverImage);
        } else {
            receiverImage.setImageResource(R.drawable.evlavia_logo);
        }

        receiverName.setText(userDetails.get(0).getName());
        receiverMobile.setText(userDetails.get(0).getMobile());
        // For example, a count of 3 gives "3 Received till date".
        String received = userDetails.get(0).getReceived_count() + " Received till date";
        donatedCountText.setText(received);

        // The mobile number becomes clickable only after showReceiver has run.
        receiverMobile.setOnClickListener(new GiveDetailCallClickListener(this));
    }

    public void confirmAsk(){

        String userId = prefs.getString("id","");

        RetrofitApi api = ApiClient.getApi();

        // Sends the ask id and the current user's stored id, which is "" if no "id" has been
        // saved.
        api.askConfirmation(GiveFragment.asks.get(position).getId(),userId).enqueue(new GiveDetailConfirmCallback(this));

    }

    public void checkAlreadyConfirmed(){
        RetrofitApi api = ApiClient.getApi();

        // The check uses only the ask's id, not the current user.
        api.getIsAlreadyCon(GiveFragment.asks.get(position).getId()).enqueue(new IsAlreadyConfirmedCallback(this));
    }
}
