package com.evlavia.evlavia.ui_blood_donation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.blood.BloodRequestsAdapter;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model_blood.BloodRequestsList;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;

import java.util.ArrayList;

import retrofit2.Call;

public class BloodRequestsFragment extends Fragment {

    Context context;
    private LocationHelper locationTracker;

    /**
     * Static so BloodRequestsDetail can look entries up by position. The adapter holds this same
     * instance, so addAll followed by notifyDataSetChanged updates the list.
     */
    public static ArrayList<BloodRequestsList.BloodRequestsBean> bloodRequests;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private TextView tutorialText;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Sent as the page argument. After each full page, BloodRequestsCallback sets it to the number
     * loaded so far, e.g. 10, then 20.
     */
    int page = 0;
    private int pageSize = 10;
    /**
     * True after a full page has arrived or a load failed. The scroll listener clears it before
     * loading, so a single scroll cannot start repeated loads.
     */
    boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take, null);
        setupViews(view);
        loadRequests();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when AppUtils.shouldRefresh is set. The flag is cleared before reloading so the
        // refresh happens once.
        if (AppUtils.shouldRefresh) {
            bloodRequests.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            AppUtils.shouldRefresh = false;
            page = 0;
            loadRequests();
        }
    }

    private void setupViews(View view) {
        context = getActivity();
        // A fresh list each time the view is built, so positions refer to the list currently
        // shown.
        bloodRequests = new ArrayList<>();
        bloodRequests.clear();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        /* Access to location */
        locationTracker = new LocationHelper(getContext(), getActivity());
        /* Linear Layout */
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new BloodRequestsAdapter(context, bloodRequests));
        /* show appropriate tutorial string */
        tutorialText = (TextView) view.findViewById(R.id.tutorial);
        tutorialText.setText(getResources().getString(R.string.blood_requests));

        /* If Reached end of loaded data then load more */
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));

        /* Request Clicked from Recycler view List */
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new BloodRequestClickListener(this)));
    }

    /* Create a Retrofit call and load the data into recycler view */
    public void loadRequests() {
        // Sends location, AppUtils.searchRadius, page and pageSize as strings. Results are
        // appended by BloodRequestsCallback.
        RetrofitApi request = ApiClient.getApi();
        /* Get all the blood requests */
        Call<BloodRequestsList> bloodRequestsList = request.getAllBloodRequests(String.valueOf(
                locationTracker.getLatitude()), String.valueOf(locationTracker.getLongitude()),
                String.valueOf(AppUtils.searchRadius), String.valueOf(page),
                String.valueOf(pageSize));
        /* Execute the retrofit call in background thread */
        bloodRequestsList.enqueue(new BloodRequestsCallback(this));
    }
}
