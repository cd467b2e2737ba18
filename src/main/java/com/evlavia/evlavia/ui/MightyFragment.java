/*
 * Shows the signed-in user's two paged lists, donations and received, with two tabs that switch
 * which recycler is visible. Each list is filled by a Retrofit call keyed by the stored "id"
 * preference, an offset and a page size of 10. Its callback appends to a static list, and its
 * scroll listener asks for more once the end is reached and the hasMore flag is set. onResume
 * reloads donations from the start when AppUtils.refreshMighty has been raised, for example by a
 * confirm.
 */
package com.evlavia.evlavia.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.evlavia.evlavia.adapter.MyMightyAdapter;
import com.evlavia.evlavia.adapter.MyMightyAskAdapter;
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model.MyMighty;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;

import java.util.ArrayList;

public class MightyFragment extends Fragment implements View.OnClickListener {

    public Context context;
    /**
     * Static, so the callbacks append through the class and ConfirmRequestCallback reads
     * donationsList by the detail screen's position; setupViews swaps in new empty lists each time
     * the view is created.
     */
    public static ArrayList<MyMighty.ListBean> donationsList, receivedList;
    public LocationHelper helper;
    public RecyclerView donationsRecycler, receivedRecycler;

    private SharedPreferences prefs;
    private TextView donationsTab, receivedTab;

    /**
     * Read by the scroll listeners for the child count, the item count and the first visible
     * position.
     */
    LinearLayoutManager donationsLayoutManager, receivedLayoutManager;

    int donationsFirstVisible, donationsChildCount, donationsItemCount,
            receivedFirstVisible, receivedChildCount, receivedItemCount;
    /**
     * Set true by a callback when a full page arrived or the request failed. The scroll listener
     * clears it before requesting, so one end-of-list crossing sends one request.
     */
    boolean donationsHasMore = false, receivedHasMore = false;
    /**
     * Start of the next page. A callback sets it to the list size after a full page, and onResume
     * puts donationsOffset back to 0.
     */
    int donationsOffset = 0, receivedOffset = 0;
    /**
     * The callbacks test page length against a literal 10, so this value must change along with
     * them.
     */
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mighty, null);
        setupViews(view);
        // Both first pages are requested at once, because the hasMore flags start false and no
        // scroll can request a page until a callback sets them.
        loadDonations();
        loadReceived();
        return view;
    }

    private void setupViews(View view) {
        // The callbacks use this context for their toasts.
        context = getActivity();

        helper = new LocationHelper(getContext(), getActivity());
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        donationsList = new ArrayList<>();
        receivedList = new ArrayList<>();

        donationsLayoutManager = new LinearLayoutManager(getActivity());
        receivedLayoutManager = new LinearLayoutManager(getActivity());

        donationsRecycler = (RecyclerView) view.findViewById(R.id.recycler_viewDonations);
        donationsRecycler.setHasFixedSize(true);
        donationsRecycler.setLayoutManager(donationsLayoutManager);
        donationsRecycler.setItemAnimator(new DefaultItemAnimator());
        donationsRecycler.setAdapter(new MyMightyAdapter(context, donationsList));

        receivedRecycler = (RecyclerView) view.findViewById(R.id.recycler_viewReceived);
        receivedRecycler.setHasFixedSize(true);
        receivedRecycler.setLayoutManager(receivedLayoutManager);
        receivedRecycler.setItemAnimator(new DefaultItemAnimator());
        receivedRecycler.setAdapter(new MyMightyAskAdapter(context, receivedList));

        donationsTab = (TextView) view.findViewById(R.id.donations);
        receivedTab = (TextView) view.findViewById(R.id.received);

        donationsTab.setOnClickListener(this);
        receivedTab.setOnClickListener(this);

        // The scroll and touch listeners receive this fragment and read or write its package-level
        // fields directly.
        donationsRecycler.addOnScrollListener(new DonationsScrollListener(this));
        receivedRecycler.addOnScrollListener(new ReceivedScrollListener(this));

        donationsRecycler.addOnItemTouchListener(
                new RecyclerTouchListener(getActivity(), donationsRecycler,
                        new DonationsItemListener(this)));

        receivedRecycler.addOnItemTouchListener(
                new RecyclerTouchListener(getActivity(), receivedRecycler,
                        new ReceivedItemListener(this)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first. Offset 0 and an emptied list make the reload start over
        // rather than append; the received list is not reloaded.
        if (AppUtils.refreshMighty) {
            AppUtils.refreshMighty = false;
            donationsOffset = 0;
            donationsList.clear();
            donationsRecycler.getAdapter().notifyDataSetChanged();
            loadDonations();
        }
    }

    @Override
    public void onClick(View v) {

        // The tapped tab gets the highlight colours and the other tab the grey pair, and only the
        // tapped tab's recycler stays visible; other ids do nothing.
        switch (v.getId()) {
            case R.id.donations:
                donationsTab.setBackgroundColor(Color.parseColor("#2196F3"));
                donationsTab.setTextColor(Color.parseColor("#FFFFFF"));
                receivedTab.setBackgroundColor(Color.parseColor("#DCDCDC"));
                receivedTab.setTextColor(Color.parseColor("#000000"));
                donationsRecycler.setVisibility(View.VISIBLE);
                receivedRecycler.setVisibility(View.GONE);
                break;

            case R.id.received:
                donationsTab.setBackgroundColor(Color.parseColor("#DCDCDC"));
                donationsTab.setTextColor(Color.parseColor("#000000"));
                receivedTab.setBackgroundColor(Color.parseColor("#2196F3"));
                receivedTab.setTextColor(Color.parseColor("#FFFFFF"));
                donationsRecycler.setVisibility(View.GONE);
                receivedRecycler.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }

    public void loadDonations() {
        // Sends the stored "id" preference, or an empty string when none is stored, with the
        // current offset and page size; DonationsCallback appends the result.
        ApiClient.getApi().getUserDonations(prefs.getString("id", ""),
                String.valueOf(donationsOffset), String.valueOf(pageSize)).enqueue(new DonationsCallback(this));
    }

    /**
     * Same request shape for the received list, answered by ReceivedCallback.
     */
    public void loadReceived() {
        ApiClient.getApi().getUserReceived(prefs.getString("id", ""), String.valueOf(receivedOffset),
                String.valueOf(pageSize)).enqueue(new ReceivedCallback(this));
    }
}
