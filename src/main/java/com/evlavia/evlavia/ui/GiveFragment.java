/*
 * Shows nearby asks in a vertical RecyclerView and fetches them from the API in pages.
 * onCreateView builds the list, adapter and listeners, then starts the first fetch. loadAsks sends
 * the device position, AppUtils.searchRadius, offset and pageSize, and AskListCallback receives
 * the reply. The static asks list is what the adapter is given, and onResume empties it and
 * restarts from offset 0 when AppUtils.needsRefresh is set.
 */
package com.evlavia.evlavia.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.adapter.AskListAdapter;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model.GiveData;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;

import java.util.ArrayList;

public class GiveFragment extends Fragment {

    RecyclerView recyclerView;
    private Context context;
    private LocationHelper locationHelper;
    LinearLayoutManager layoutManager;
    int firstVisible, childCount, itemCount;
    /**
     * Index of the first ask requested in the next call; 0 asks for the first page.
     */
    int offset = 0;
    /**
     * Number of asks requested per call.
     */
    private int pageSize = 10;
    boolean hasMore = false;

    /**
     * Static, so it can be reached without a fragment reference; initViews replaces it with a new
     * list on every onCreateView.
     */
    public static ArrayList<GiveData.AskListBean> asks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // Inflated with no parent, so layout params from the XML root are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_give, null);

        initViews(view);
        // initViews must run first, because loadAsks needs locationHelper.
        loadAsks();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading so a second resume does not reload again. The list is
        // emptied, the adapter told, and offset set to 0 before the fetch.
        if(AppUtils.needsRefresh == true) {
            asks.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            AppUtils.needsRefresh = false;
            offset = 0;
            loadAsks();
        }
    }

    private void initViews(View view) {
        context = getActivity();
        asks = new ArrayList<>();
        asks.clear();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        locationHelper = new LocationHelper(getContext(), getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given the same asks list that onResume later clears before notifying it.
        recyclerView.setAdapter(new AskListAdapter(context, asks));
        recyclerView.addOnScrollListener(new AskListScrollListener(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerView, new AskItemClickListener(this)));
    }

    public void loadAsks() {
        RetrofitApi api = ApiClient.getApi();
        // Uses the device's current position and AppUtils.searchRadius. AskListCallback handles the
        // response.
        api.getAllAsks(
                String.valueOf(locationHelper.getLatitude()),
                String.valueOf(locationHelper.getLongitude()),
                String.valueOf(AppUtils.searchRadius),
                String.valueOf(offset),
                String.valueOf(pageSize))
                .enqueue(new AskListCallback(this));
    }
}
