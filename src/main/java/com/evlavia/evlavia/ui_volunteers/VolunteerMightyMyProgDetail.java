/*
 * Detail screen for one of the user's own volunteer programs plus the requests made for it.
 * onCreate binds views and the requests RecyclerView, fills the program fields from the static
 * list at the "position" index, then fetches that program's requests. ProgRequestsCallback handles
 * the reply to that fetch. The take button and taps on request rows are passed to
 * ProgDetailClickListener and ProgDetailItemListener, each given this activity.
 */
package com.evlavia.evlavia.ui_volunteers;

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
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.model_volunteer.VolunteerMyProgReqList;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;
import com.evlavia.evlavia.volunteer.MyProgramRequestsAdapter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Shows one of the user's own programs and the requests made for it. The program is read from
 * MyVolunteerFragment.myProgramsList using the "position" extra.
 */
public class VolunteerMightyMyProgDetail extends AppCompatActivity {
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
    private Button takeButton;
    /**
     * Package-private; loadRequests hides it whenever the request list is shown.
     */
    LinearLayout contentLayout;
    public RecyclerView requestsRecycler;
    /**
     * The adapter is built over this exact instance, so rows appear by adding to it and notifying
     * the adapter; assigning a new list would leave the adapter on the old one.
     */
    ArrayList<VolunteerMyProgReqList.VolMyprogRequestsListBean> requestsList;
    /**
     * Set in loadDonation and read by loadRequests, so onCreate calls them in that order.
     */
    private int position;
    private ArrayList<UserDetail.UserDetailsBean> userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mighty_volunteer_myprog_detail);
        bindViews();
        loadDonation();
        // Runs after loadDonation because the request query uses the program id at position.
        loadRequests();
    }

    private void bindViews() {
        userDetails = new ArrayList<>();
        requestsList = new ArrayList<>();
        contentLayout = findViewById(R.id.mightyDonDetConLayout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        locationHelper = new LocationHelper(this, this);

        requestsRecycler = findViewById(R.id.recycler_mightyDonDetail_mdd);
        // setHasFixedSize tells the RecyclerView that item changes do not alter its own size, so
        // it can skip a full layout pass on updates.
        requestsRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        requestsRecycler.setLayoutManager(layoutManager);
        requestsRecycler.setItemAnimator(new DefaultItemAnimator());
        requestsRecycler.setAdapter(new MyProgramRequestsAdapter(this, requestsList));

        donationImage = findViewById(R.id.iv_donate_mdd);
        titleText = findViewById(R.id.title_donate_mdd);
        descriptionText = findViewById(R.id.desc_donate_mdd);
        timeAgoText = findViewById(R.id.time_ago_donate_mdd);
        distanceText = findViewById(R.id.distance_donate_mdd);
        requestCountText = findViewById(R.id.req_count_donate_mdd);
        offerText = findViewById(R.id.offerTVD);

        donorImage = findViewById(R.id.iv_donor_donate_mdd);
        donorNameText = findViewById(R.id.name_donate_mdd);
        donorMobileText = findViewById(R.id.mobile_donate_mdd);
        donatedText = findViewById(R.id.donated_donate_mdd);

        takeButton = findViewById(R.id.requestTake_mdd);
        // The take button's handling lives in ProgDetailClickListener, which receives this
        // activity.
        takeButton.setOnClickListener(new ProgDetailClickListener(this));

        // Row taps go to ProgDetailItemListener through RecyclerTouchListener.
        requestsRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, requestsRecycler, new ProgDetailItemListener(this)));
    }

    private void loadDonation() {
        // Distance is measured from the coordinates last saved in preferences, not from
        // locationHelper.
        String latitude = prefs.getString("latitude", "");
        String longitude = prefs.getString("longitude", "");

        // Must index MyVolunteerFragment.myProgramsList as it was when this screen was opened.
        position = getIntent().getExtras().getInt("position");
        titleText.setText(MyVolunteerFragment.myProgramsList.get(position).getTitle());
        descriptionText.setText(MyVolunteerFragment.myProgramsList.get(position).getDescription());
        timeAgoText.setText(AppUtils.getTimeAgo(MyVolunteerFragment.myProgramsList.get(position).getUploaded_time()));
        distanceText.setText(AppUtils.getDistance(latitude, longitude, MyVolunteerFragment.myProgramsList.get(position).getLatitude(), MyVolunteerFragment.myProgramsList.get(position).getLongitude()));
        // Shows the joined count followed by AppUtils.joinedSuffix.
        requestCountText.setText(MyVolunteerFragment.myProgramsList.get(position).getVolunteers_joined() + AppUtils.joinedSuffix);

        Picasso.with(this).load(MyVolunteerFragment.myProgramsList.get(position).getImage_url()).into(donationImage);
    }

    /**
     * Public and free of one-time setup, so it can be called again to refetch; each call shows the
     * list, hides the detail layout and queries by the program id at position.
     */
    public void loadRequests() {
        RetrofitApi api = ApiClient.getApi();
        requestsRecycler.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        Call<VolunteerMyProgReqList> call = api.getVolMyProgReqs(MyVolunteerFragment.myProgramsList.get(position).getId());
        call.enqueue(new ProgRequestsCallback(this));
    }
}
