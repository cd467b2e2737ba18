/*
 * Shows one volunteer request, chosen by the "position" extra from the static
 * VolunteerRequestsFragment.requests list, and lets the viewer join it. onCreate binds the
 * request's own fields, then asks for the uploader's profile. UserDetailCallback fills userDetails
 * and shows the profile; when the viewer is not the uploader, it calls checkJoinStatus so
 * AlreadyJoinedCallback can hide the request button. The button calls joinVolunteer, and
 * JoinLeaveCallback then toasts, notifies the uploader and closes the screen. Every lookup reads
 * the shared list by position, so the list must still hold that entry while the screen is open.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.model_volunteer.IsAlreadyJoined;
import com.evlavia.evlavia.model_volunteer.JoinLeaveRequest;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.CircleTransform;
import com.evlavia.evlavia.util.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;

/**
 * Displays the details related to particular volunteer request.
 */

public class VolunteersProgramsDetail extends AppCompatActivity {

    /**
     * Index into VolunteerRequestsFragment.requests, set in bindData. The request methods here and
     * JoinLeaveCallback read it.
     */
    int position;
    /**
     * Created empty in initViews and filled by UserDetailCallback. Index 0 is the uploader, read
     * by showUploaderDetails, CallClickListener and JoinLeaveCallback.
     */
    ArrayList<UserDetail.UserDetailsBean> userDetails;
    /**
     * Package-visible so AlreadyJoinedCallback can set its visibility.
     */
    Button requestButton;
    private SharedPreferences preferences;
    private TextView distanceText, timeAgoText, donatedText, mobileText, titleText, requiredCountText, descriptionText, donorName;
    private ImageView imageView, donorImage;
    private LocationHelper locationHelper;
    /**
     * Sent as the action argument of the join request. Nothing in this class changes it, so every
     * request sends "1".
     */
    private String joinAction = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.volunteers_program_detail);
        // Order matters: initViews creates userDetails and preferences, bindData sets position,
        // and loadUploaderDetails reads both.
        initViews();
        bindData();
        loadUploaderDetails();
    }

    // Initialize the views in activity
    private void initViews() {
        userDetails = new ArrayList<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        locationHelper = new LocationHelper(this, this);
        imageView = findViewById(R.id.iv_donate);
        titleText = findViewById(R.id.title_donate);
        descriptionText = findViewById(R.id.desc_donate);
        timeAgoText = findViewById(R.id.time_ago_donate);
        distanceText = findViewById(R.id.distance_donate);
        requiredCountText = findViewById(R.id.req_count_donate);
        donorImage = findViewById(R.id.iv_donor_donate);
        donorName = findViewById(R.id.name_donate);
        mobileText = findViewById(R.id.mobile_donate);
        donatedText = findViewById(R.id.donated_donate);
        requestButton = findViewById(R.id.requestTake);
        requestButton.setOnClickListener(new JoinRequestClickListener(this));
    }


    //  Set data of the selected request to views
    private void bindData() {
        // A missing "position" key reads as 0, the first request in the list.
        position = getIntent().getExtras().getInt("position");
        String latitude = preferences.getString("latitude", "");
        String longitude = preferences.getString("longitude", "");
        titleText.setText(VolunteerRequestsFragment.requests.get(position).getTitle());
        descriptionText.setText("Condition is " + VolunteerRequestsFragment.requests.get(position).getDescription());
        timeAgoText.setText(AppUtils.getTimeAgo(VolunteerRequestsFragment.requests.get(position).getUploaded_time()));
        // Distance is measured from the viewer location stored in preferences to the request's
        // location, and AppUtils.getDistance's result is shown as is.
        distanceText.setText(AppUtils.getDistance(latitude, longitude, VolunteerRequestsFragment.requests.get(position).getLatitude(), VolunteerRequestsFragment.requests.get(position).getLongitude()));
        requiredCountText.setText(VolunteerRequestsFragment.requests.get(position).getVolunteers_required() + " required");
        Picasso.with(this).load(VolunteerRequestsFragment.requests.get(position).getImage_url()).into(imageView);
    }


    // To get profile of user who requested for volunteers
    public void loadUploaderDetails() {
        RetrofitApi retrofitApi = ApiClient.getApi();
        // The viewer's id is passed on so UserDetailCallback can compare it with the uploader's
        // id.
        String userId = preferences.getString("id", "");
        // The profile is fetched by the request's uploaded_user_id, not by the viewer's id.
        Call<UserDetail> userDetailCall = retrofitApi.getUserDetail(VolunteerRequestsFragment.requests.get(position).getUploaded_user_id());
        userDetailCall.enqueue(new UserDetailCallback(this, userId));
    }

    final void showUploaderDetails() {
        // A blank image URL shows the logo directly. A URL that fails to load also falls back to
        // the logo through error().
        if (!userDetails.get(0).getImage_url().trim().isEmpty())
            Picasso.with(this).
                    load(userDetails.get(0).getImage_url().trim()).
                    transform(new CircleTransform()).
                    error(R.drawable.evlavia_logo).
                    into(donorImage);

        else donorImage.setImageResource(R.drawable.evlavia_logo);
        donorName.setText(userDetails.get(0).getName());
        mobileText.setText(userDetails.get(0).getMobile());
        donatedText.setText(userDetails.get(0).getDonations_count() + " " + "Offered till date");
        // The call listener is attached only here, after index 0 of userDetails exists, because it
        // dials that entry's number.
        mobileText.setOnClickListener(new CallClickListener(this));
    }

    public void joinVolunteer() {
        String userId = preferences.getString("id", "");
        // Location comes from LocationHelper at click time rather than from the preferences
        // bindData used. The timestamp is the click time.
        Call<JoinLeaveRequest> joinLeaveRequestCall = ApiClient.getApi().joinLeaveVolRequest(VolunteerRequestsFragment.requests.get(position).getId(), VolunteerRequestsFragment.requests.get(position).getUploaded_user_id(), userId, String.valueOf(locationHelper.getLatitude()), String.valueOf(locationHelper.getLongitude()), currentTimestamp(), joinAction);
        joinLeaveRequestCall.enqueue(new JoinLeaveCallback(this));
    }


    // To check whether already joined as volunteer
    public void checkJoinStatus() {
        RetrofitApi retrofitApi = ApiClient.getApi();
        String userId = preferences.getString("id", "");
        Log.e("RRRRRRR : ","Called Already"+ VolunteerRequestsFragment.requests.get(position).getId() + "    " + userId);
        // Sends the request id with the viewer's id; AlreadyJoinedCallback hides the button when
        // the status is "success".
        Call<IsAlreadyJoined> alreadyJoinedCall = retrofitApi.getIsVolAlreadyJoined(VolunteerRequestsFragment.requests.get(position).getId(), userId);
        alreadyJoinedCall.enqueue(new AlreadyJoinedCallback(this));
    }

    private String currentTimestamp() {
        // Local time in yyyy-MM-dd HH:mm:ss form, sent as the join time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
}
