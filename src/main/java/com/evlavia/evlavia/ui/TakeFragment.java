/*
 * Shows takes a page at a time, requested with the helper's latitude and longitude,
 * AppUtils.searchRadius, an offset and a page size of 10. TakeCallback appends each page to the
 * static takeList, and TakeScrollListener asks for the next page near the end while hasMore is
 * set. onResume restarts from offset 0 when AppUtils.refreshTakes is set.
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
import com.evlavia.evlavia.adapter.TakeListAdapter;
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model.TakeData;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;

import java.util.ArrayList;

public class TakeFragment extends Fragment {

    public Context context;
    /**
     * Static, so TakeCallback appends to it through the class; it is replaced by a new empty list
     * whenever the view is created.
     */
    public static ArrayList<TakeData.TakeListBean> takeList;

    public RecyclerView recycler;
    public LocationHelper helper;

    LinearLayoutManager layoutManager;
    int firstVisible, childCount, itemCount;
    /**
     * Starts false and is set by TakeCallback after a full page; TakeScrollListener clears it
     * before each load.
     */
    boolean hasMore = false;
    int offset = 0;
    /**
     * Must match the literal 10 that TakeCallback compares page length against.
     */
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take, null);
        setupViews(view);
        // The first page is requested right after setup, since hasMore starts false and scrolling
        // cannot start a load.
        loadTakes();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.refreshTakes) {
            // Clears the list and notifies the adapter before resetting the offset and reloading,
            // so the new first page is not appended after old rows.
            takeList.clear();
            recycler.getAdapter().notifyDataSetChanged();
            AppUtils.refreshTakes = false;
            offset = 0;
            loadTakes();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void setupViews(View view) {
        context = getActivity();
        takeList = new ArrayList<>();
        takeList.clear();
        recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(new TakeListAdapter(context, takeList));
        helper = new LocationHelper(getContext(), getActivity());

        recycler.addOnScrollListener(new TakeScrollListener(this));

        recycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler,
                new TakeItemListener(this)));
    }

    public void loadTakes() {
        ApiClient.getApi().getAllTakes(String.valueOf(helper.getLatitude()), String.valueOf(helper.getLongitude()),
                String.valueOf(AppUtils.searchRadius), String.valueOf(offset), String.valueOf(pageSize))
                .enqueue(new TakeCallback(this));
    }
}
