/*
 * Lists volunteers near the device's location in one RecyclerView, ten at a time, through
 * loadNearVolunteers, which uses the latitude and longitude from LocationHelper and
 * AppUtils.searchRadius. NearVolunteersCallback appends each page and sets offset and hasMore,
 * NearVolunteersScrollListener requests the next page at the end of the list, and a row tap opens
 * VolunteerNearDetail. onResume restarts from offset 0 when AppUtils.refreshVolunteers is set.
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
import com.evlavia.evlavia.model_volunteer.VolunteerNearList;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;
import com.evlavia.evlavia.volunteer.NearVolunteersAdapter;

import java.util.ArrayList;

import retrofit2.Call;

public class NearVolunteersFragment extends Fragment {

    LinearLayoutManager layoutManager;
    /**
     * Static so the detail screen and NearDetailCallClickListener can look up a volunteer by the
     * "position" extra. It is replaced on every onCreateView.
     */
    public static ArrayList<VolunteerNearList.UserListBean> nearVolunteers;

    public LocationHelper locationHelper;

    public Context context;

    RecyclerView recycler;

    // TextView

    private TextView emptyText;

    /**
     * True only after a full page arrives or a load fails, meaning another page may be requested
     * when the user scrolls to the end.
     */
    boolean hasMore = false;

    /**
     * The scroll listener writes these counters; the next page is requested when childCount +
     * firstVisible reaches itemCount.
     */
    int firstVisible, childCount, itemCount;

    int offset = 0;

    /**
     * The callback tests for a full page with a literal 10, so this must stay equal to it.
     */
    private int pageSize = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take, null);
        // initViews creates the LocationHelper and the list before loadNearVolunteers reads them.
        initViews(view);

        loadNearVolunteers();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // VolunteerRequestsFragment also reads and clears AppUtils.refreshVolunteers, so only the
        // fragment that resumes first after the flag is set reloads.
        if (AppUtils.refreshVolunteers) {

            nearVolunteers.clear();
            recycler.getAdapter().notifyDataSetChanged();
            AppUtils.refreshVolunteers = false;
            // offset is reset along with the list so the reload asks for the first page again.
            offset = 0;
            loadNearVolunteers();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // initViews later sets context again from getActivity().
        this.context = context;
    }

    private void initViews(View view) {
        context = getActivity();

        nearVolunteers = new ArrayList<>();
        nearVolunteers.clear();

        recycler = (RecyclerView) view
                .findViewById(R.id.recycler_view);
        recycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(new NearVolunteersAdapter(context, nearVolunteers));
        locationHelper = new LocationHelper(getContext(), getActivity());

        emptyText = (TextView) view.findViewById(R.id.tutorial);
        // The tutorial TextView gets the nearby-volunteers text from resources.
        emptyText.setText(getResources().getString(R.string.vol_nearby));

        recycler.addOnScrollListener(new NearVolunteersScrollListener(this));

        recycler.addOnItemTouchListener(
                new RecyclerTouchListener(getActivity(), recycler, new NearVolunteersItemListener(this)));
    }

    public void loadNearVolunteers() {

        // Coordinates, radius, offset and page size are all sent as strings.
        Call<VolunteerNearList> call = ApiClient
                .getApi()
                .getNearVolunteers(
                        String.valueOf(locationHelper.getLatitude()),
                        String.valueOf(locationHelper.getLongitude()),
                        String.valueOf(AppUtils.searchRadius),
                        String.valueOf(offset),
                        String.valueOf(pageSize));
        call.enqueue(new NearVolunteersCallback(this));

    }
}
