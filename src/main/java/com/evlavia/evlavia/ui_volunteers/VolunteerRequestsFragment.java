/*
 * Lists volunteer requests around the device's location in one RecyclerView, ten per page, with
 * the same paging scheme as the nearby list. loadRequests sends the LocationHelper coordinates,
 * AppUtils.searchRadius, offset and page size, VolunteerRequestsCallback handles the reply, and
 * RequestsScrollListener asks for the next page while hasMore is set. A row tap opens
 * VolunteersProgramsDetail, and onResume restarts from the first page when
 * AppUtils.refreshVolunteers is set.
 */
package com.evlavia.evlavia.ui_volunteers;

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
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model_volunteer.VolunteerRequestsList;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;
import com.evlavia.evlavia.volunteer.VolunteerRequestsAdapter;

import java.util.ArrayList;

import retrofit2.Call;

public class VolunteerRequestsFragment extends Fragment {

    LinearLayoutManager layoutManager;
    /**
     * Static and replaced by initViews on each onCreateView; the adapter is built over this list.
     */
    public static ArrayList<VolunteerRequestsList.VolunteerRequestsBean> requests;

    public LocationHelper locationHelper;

    public Context context;


    public RecyclerView recycler;



    private TextView emptyText;

    /**
     * True only after a full page or a failed load, so scrolling to the end can fetch one more page.
     */
    boolean hasMore = false;

    /**
     * RequestsScrollListener writes these on each downward scroll to test whether the last row is
     * on screen.
     */
    int firstVisible, childCount, itemCount;

    /**
     * Start row of the next page sent to the server; it is reset to 0 when the list is reloaded.
     */
    int offset = 0;

    private int pageSize = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take, null);
        // initViews must come before loadRequests, which reads the locationHelper created there.
        initViews(view);

        loadRequests();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();


        // This flag is shared with NearVolunteersFragment; clearing it here means that fragment
        // will not reload for the same change.
        if (AppUtils.refreshVolunteers){

            requests.clear();
            recycler.getAdapter().notifyDataSetChanged();
            AppUtils.refreshVolunteers = false;
            offset = 0;
            loadRequests();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    private void initViews(View view) {

        context = getActivity();

        requests = new ArrayList<>();
        requests.clear();

        recycler = (RecyclerView) view
                .findViewById(R.id.recycler_view);
        recycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(new VolunteerRequestsAdapter(context, requests));
        locationHelper = new LocationHelper(getContext(), getActivity());

        emptyText = (TextView) view.findViewById(R.id.tutorial);
        // Uses the same fragment_take layout as the nearby list but sets its own tutorial text.
        emptyText.setText(getResources().getString(R.string.vol_programs));

        recycler.addOnScrollListener(new RequestsScrollListener(this));

        recycler.addOnItemTouchListener(
                new RecyclerTouchListener(getActivity(), recycler, new RequestsItemListener(this)));

    }
    public void loadRequests() {

        Call<VolunteerRequestsList> call = ApiClient
                .getApi()
                .getAllVolunteerRequests(
                        String.valueOf(locationHelper.getLatitude()),
                        String.valueOf(locationHelper.getLongitude()),
                        String.valueOf(AppUtils.searchRadius),
                        String.valueOf(offset),
                        String.valueOf(pageSize));
        call.enqueue(new VolunteerRequestsCallback(this));

    }
}
