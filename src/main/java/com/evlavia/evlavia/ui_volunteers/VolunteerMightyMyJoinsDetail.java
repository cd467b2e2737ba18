/*
 * Detail screen for a volunteer program the user has joined. onCreate binds the views, fills the
 * program fields from the static list, then asks the server for the uploader's profile, handled by
 * MyJoinsDetailUserCallback. showUserDetail reads only userDetails.get(0), so at least one entry
 * must be added first. The leave button goes through JoinDetailClickListener to joinVolunteer,
 * whose reply is handled by MyJoinsDetailJoinLeaveCallback.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.CircleTransform;
import com.evlavia.evlavia.util.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;

/**
 * Shows one program the user has joined, the details of its uploader, and a leave button. The
 * program is read from MyVolunteerFragment.joinedProgramsList using the "position" extra.
 */
public class VolunteerMightyMyJoinsDetail extends AppCompatActivity {
    /**
     * Sent unchanged as the last argument of joinLeaveVolRequest; nothing in this class assigns
     * it.
     */
    private String joinStatus = "0";
    /**
     * Set in loadDonation and read by loadUserDetail and joinVolunteer, so loadDonation has to run
     * before either.
     */
    private int position;
    private SharedPreferences prefs;
    private LocationHelper locationHelper;

    private ImageView donationImage;
    private TextView titleText;
    private TextView descriptionText;
    private TextView timeAgoText;
    private TextView distanceText;
    private TextView requestCountText;
    private ImageView donorImage;
    private TextView donorNameText;
    private TextView donorMobileText;
    private TextView donatedText;
    TextView offerText;
    private Button leaveButton;
    private LinearLayout contentLayout;
    ArrayList<UserDetail.UserDetailsBean> userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.volunteer_mighty_joined_detail);
        // bindViews comes first because it creates prefs and locationHelper, which the later steps
        // read.
        bindViews();
        loadDonation();
        // Needs position, which loadDonation has just set.
        loadUserDetail();
    }

    private void bindViews() {
        userDetails = new ArrayList<>();
        contentLayout = findViewById(R.id.mightyDonDetConLayout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        locationHelper = new LocationHelper(this, this);

        donationImage = findViewById(R.id.iv_donate_mdd);
        titleText = findViewById(R.id.title_donate_mdd);
        descriptionText = findViewById(R.id.desc_donate_mdd);
        timeAgoText = findViewById(R.id.time_ago_donate_mdd);
        distanceText = findViewById(R.id.distance_donate_mdd);
        requestCountText = findViewById(R.id.req_count_donate_mdd);
        offerText = findViewById(R.id.offerTV);
        leaveButton = findViewById(R.id.leave_vol_prog);

        donorImage = findViewById(R.id.iv_donor_donate_mdd);
        donorNameText = findViewById(R.id.name_donate_mdd);
        donorMobileText = findViewById(R.id.mobile_donate_mdd);
        donatedText = findViewById(R.id.donated_donate_mdd);
    }

    private void loadDonation() {
        // Distance uses the coordinates last saved in preferences, while joinVolunteer sends the
        // live position from locationHelper.
        String latitude = prefs.getString("latitude", "");
        String longitude = prefs.getString("longitude", "");

        // Must index MyVolunteerFragment.joinedProgramsList as it was when this screen was opened;
        // every later read of the program uses it.
        position = getIntent().getExtras().getInt("position");
        titleText.setText(MyVolunteerFragment.joinedProgramsList.get(position).getTitle());
        descriptionText.setText(MyVolunteerFragment.joinedProgramsList.get(position).getDescription());
        timeAgoText.setText(AppUtils.getTimeAgo(MyVolunteerFragment.joinedProgramsList.get(position).getUploaded_time()));
        distanceText.setText(AppUtils.getDistance(latitude, longitude, MyVolunteerFragment.joinedProgramsList.get(position).getLatitude(), MyVolunteerFragment.joinedProgramsList.get(position).getLongitude()));
        // The joined count followed by AppUtils.joinedSuffix.
        requestCountText.setText(MyVolunteerFragment.joinedProgramsList.get(position).getVolunteers_joined() + AppUtils.joinedSuffix);

        Picasso.with(this).load(MyVolunteerFragment.joinedProgramsList.get(position).getImage_url()).into(donationImage);

        leaveButton.setOnClickListener(new JoinDetailClickListener(this));
    }

    private void loadUserDetail() {
        // Fetches the profile of the program's uploader, not of the current user.
        Call<UserDetail> call = ApiClient.getApi().getUserDetail(
                MyVolunteerFragment.joinedProgramsList.get(position).getUploaded_user_id()
        );
        call.enqueue(new MyJoinsDetailUserCallback(this));
    }

    /**
     * Called once the profile is available; makes the uploader section visible before filling it.
     */
    final void showUserDetail() {
        contentLayout.setVisibility(View.VISIBLE);
        // A blank URL, after trimming, shows the logo directly; otherwise Picasso loads the photo
        // cropped by CircleTransform, with the logo shown while loading and on error.
        if (!userDetails.get(0).getImage_url().trim().isEmpty()) {
            Picasso.with(this).load(userDetails.get(0).getImage_url().trim()).transform(new CircleTransform()).placeholder(R.drawable.evlavia_logo).error(R.drawable.evlavia_logo).into(donorImage);
        } else
            donorImage.setImageResource(R.drawable.evlavia_logo);
        donorNameText.setText(userDetails.get(0).getName());
        donorMobileText.setText(userDetails.get(0).getMobile());
        // For example 3 donations and 1 received gives "3 Offered   1 Received".
        donatedText.setText(userDetails.get(0).getDonations_count() + " Offered   " + userDetails.get(0).getReceived_count() + " Received");
    }

    public void joinVolunteer() {
        // The current user's id from preferences, sent alongside the program id and the uploader's
        // id.
        String userId = prefs.getString("id", "");

        ApiClient.getApi().joinLeaveVolRequest(
                MyVolunteerFragment.joinedProgramsList.get(position).getId(),
                MyVolunteerFragment.joinedProgramsList.get(position).getUploaded_user_id(),
                userId,
                String.valueOf(locationHelper.getLatitude()),
                String.valueOf(locationHelper.getLongitude()),
                currentDateTime(),
                joinStatus
        ).enqueue(new MyJoinsDetailJoinLeaveCallback(this));
    }

    private String currentDateTime() {
        // Local time on a 24-hour clock with the device's default locale and time zone, e.g.
        // 14:05:09 for the time part.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

}
