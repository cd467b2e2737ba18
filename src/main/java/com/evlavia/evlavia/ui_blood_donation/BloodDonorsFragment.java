/*
 * Lists blood donors near the user in a paged RecyclerView. onCreateView builds the list and asks
 * for the first page. DonorsLoadCallback appends each page to the static donorsList and sets
 * hasMore and pageOffset. DonorsScrollListener calls loadDonors again when the last row is
 * reached. Tapping a row opens DonorsListDetail with its position, which indexes the same static
 * list. onResume clears and reloads when AppUtils.dataChanged is set, as
 * BloodUploadRegisterCallback does after a successful upload.
 */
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
import com.evlavia.evlavia.blood.BloodDonorsAdapter;
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model_blood.BloodDonorsList;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;

import java.util.ArrayList;

public class BloodDonorsFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Static so the detail screen can index rows by position; the adapter holds this same list, so
     * addAll followed by notifyDataSetChanged shows new rows.
     */
    public static ArrayList<BloodDonorsList.UserListBean> donorsList;
    public LocationHelper locationTracker;

    LinearLayoutManager layoutManager;
    /**
     * Also blocks duplicate fetches: the scroll listener clears it before each request, and only
     * the load callback sets it again.
     */
    boolean hasMore = false;
    /**
     * Rows already loaded, sent as the offset of the next page.
     */
    int pageOffset = 0;
    private int pageSize = 10;
    int  visibleItemCount, totalItemCount, firstVisiblePosition;

    private TextView tutorialText;

    public Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_take, null);
        setupViews(view);
        loadDonors();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the list when new data was uploaded elsewhere
        if (AppUtils.dataChanged) {
            // Clearing before resetting pageOffset to 0 keeps the reloaded first page from being
            // appended after the old rows.
            donorsList.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            AppUtils.dataChanged = false;
            pageOffset = 0;
            loadDonors();
        }
    }

    private void setupViews(View view) {

        context = getActivity();
        donorsList = new ArrayList<>();
        donorsList.clear();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new BloodDonorsAdapter(context, donorsList));

        // Created before loadDonors runs, since loadDonors reads its latitude and longitude.
        locationTracker = new LocationHelper(getContext(), getActivity());

        tutorialText=(TextView)view.findViewById(R.id.tutorial);
        tutorialText.setText(getResources().getString(R.string.blood_donors));

        recyclerView.addOnScrollListener(new DonorsScrollListener(this));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new DonorItemTouchListener(this)));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;

    }

    /**
     * Sends location, AppUtils.searchRadius, pageOffset and pageSize as strings. Results are handled by
     * DonorsLoadCallback.
     */
    public void loadDonors() {
        ApiClient.getApi().getAllDonors(String.valueOf(locationTracker.getLatitude()), String.valueOf(locationTracker.getLongitude()),
                String.valueOf(AppUtils.searchRadius),
                String.valueOf(pageOffset), String.valueOf(pageSize)).enqueue(new DonorsLoadCallback(this));
    }

}
