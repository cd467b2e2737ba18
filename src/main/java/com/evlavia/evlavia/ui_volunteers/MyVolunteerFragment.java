/*
 * Shows two paged lists, the user's own programs and the programs they joined, in two
 * RecyclerViews that two tab TextViews switch between. Each list has its own layout manager,
 * offset, hasMore flag and scroll counters, and the matching scroll listener and Retrofit callback
 * in this package read and write these directly. Pages are requested by loadMyPrograms and
 * loadJoinedPrograms with the user id stored under "id" in the default shared preferences.
 * onResume reloads my programs from the start when AppUtils.refreshPrograms is set.
 */
package com.evlavia.evlavia.ui_volunteers;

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
import com.evlavia.evlavia.listener.RecyclerTouchListener;
import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyData;
import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyJoinedData;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.evlavia.util.LocationHelper;
import com.evlavia.evlavia.volunteer.JoinedProgramsAdapter;
import com.evlavia.evlavia.volunteer.MyMightyAdapter;

import java.util.ArrayList;

import retrofit2.Call;

public class MyVolunteerFragment extends Fragment implements
        View.OnClickListener {

    LinearLayoutManager myProgramsLayoutManager;
    LinearLayoutManager joinedProgramsLayoutManager;

    /**
     * Static so other classes can reach the rows by index. initViews replaces both lists on each
     * onCreateView, and the callbacks append to whichever list the field holds at that moment.
     */
    public static ArrayList<VolunteerMyMightyData.ListBean> myProgramsList;
    public static ArrayList<VolunteerMyMightyJoinedData.JoinedProgramsListBean> joinedProgramsList;

    public LocationHelper locationHelper;

    public Context context;
    private SharedPreferences preferences;

    public RecyclerView myProgramsRecycler;
    public RecyclerView joinedProgramsRecycler;

    // TextView

    private TextView myProgramsTab;
    private TextView joinedProgramsTab;

    /**
     * These flags mean "another page may be fetched", not "a request is running". Callbacks set
     * them true only after a full page or a failed load, and the scroll listeners clear them
     * before asking for more.
     */
    boolean myProgramsHasMore = false;
    boolean joinedProgramsHasMore = false;

    /**
     * The scroll listeners fill these on each downward scroll. Example: with 10 items, the first
     * visible at 4 and 6 on screen, 6 + 4 >= 10, so the next page is requested.
     */
    int myFirstVisible, myChildCount, myItemCount;
    int joinedFirstVisible, joinedChildCount, joinedItemCount;

    /**
     * Each offset equals the number of rows already held and is sent as the start of the next
     * page.
     */
    int myOffset = 0;
    int joinedOffset = 0;

    /**
     * The callbacks compare the reply size with a literal 10, so this value and that literal must
     * change together.
     */
    private int pageSize = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_volunteer_mighty, null);
        // initViews must run before the loads, because they read preferences and the callbacks
        // append to the lists and adapters it creates.
        initViews(view);

        // Both lists are requested at once. Each reply appends only to its own list, so the order
        // in which they arrive does not matter. This load is fresh, so a pending refresh is spent
        // here; onResume would otherwise load the list a second time.
        AppUtils.refreshPrograms = false;
        loadMyPrograms();
        loadJoinedPrograms();
        return view;
    }

    private void initViews(View view) {

        context = getActivity();
        locationHelper = new LocationHelper(getContext(), getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        myProgramsList = new ArrayList<>();
        joinedProgramsList = new ArrayList<>();

        myProgramsLayoutManager = new LinearLayoutManager(getActivity());
        joinedProgramsLayoutManager = new LinearLayoutManager(getActivity());

        myProgramsRecycler = (RecyclerView) view
                .findViewById(R.id.recycler_myPrograms);
        myProgramsRecycler.setHasFixedSize(true);
        myProgramsRecycler.setLayoutManager(myProgramsLayoutManager);
        myProgramsRecycler.setItemAnimator(new DefaultItemAnimator());

        myProgramsRecycler.setAdapter(new MyMightyAdapter(context, myProgramsList));

        joinedProgramsRecycler = (RecyclerView) view
                .findViewById(R.id.recycler_joinedPrograms);
        joinedProgramsRecycler.setHasFixedSize(true);
        joinedProgramsRecycler.setLayoutManager(joinedProgramsLayoutManager);
        joinedProgramsRecycler.setItemAnimator(new DefaultItemAnimator());

        joinedProgramsRecycler.setAdapter(new JoinedProgramsAdapter(context, joinedProgramsList));

        myProgramsTab = (TextView) view.findViewById(R.id.myPrograms);
        joinedProgramsTab = (TextView) view.findViewById(R.id.joinedPrograms);

        myProgramsTab.setOnClickListener(this);
        joinedProgramsTab.setOnClickListener(this);

        myProgramsRecycler.addOnScrollListener(new MyProgramsScrollListener(this));

        joinedProgramsRecycler.addOnScrollListener(new JoinedProgramsScrollListener(this));


        // Row taps go through RecyclerTouchListener to the click listeners, which start the detail
        // activities with the row position.
        myProgramsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), myProgramsRecycler, new MyProgramsClickListener(this)));


        joinedProgramsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), joinedProgramsRecycler, new JoinedProgramsClickListener(this)));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only my programs are reset: the offset goes back to 0, the list is emptied and the
        // adapter is told before the first page is requested again. The joined list and
        // joinedOffset keep their contents.
        if (AppUtils.refreshPrograms) {
            // Clearing the flag first means the refresh runs once each time the flag is set, not
            // on every resume.
            AppUtils.refreshPrograms = false;

            myOffset=0;
            myProgramsList.clear();
            myProgramsRecycler.getAdapter().notifyDataSetChanged();
            loadMyPrograms();
        }
    }

    @Override
    public void onClick(View v) {

        // Switching tabs only recolors the tab TextViews and swaps which recycler is visible; GONE
        // also removes the hidden recycler from layout, and no data is reloaded.
        switch (v.getId()) {
            case R.id.myPrograms:

                myProgramsTab.setBackgroundColor(Color.parseColor("#2196F3"));
                myProgramsTab.setTextColor(Color.parseColor("#FFFFFF"));
                joinedProgramsTab.setBackgroundColor(Color.parseColor("#DCDCDC"));

                myProgramsRecycler.setVisibility(View.VISIBLE);
                joinedProgramsRecycler.setVisibility(View.GONE);

                break;


            case R.id.joinedPrograms:

                myProgramsTab.setBackgroundColor(Color.parseColor("#DCDCDC"));
                joinedProgramsTab.setBackgroundColor(Color.parseColor("#2196F3"));
                joinedProgramsTab.setTextColor(Color.parseColor("#FFFFFF"));


                myProgramsRecycler.setVisibility(View.GONE);
                joinedProgramsRecycler.setVisibility(View.VISIBLE);

                break;

        }
    }


    public void loadMyPrograms() {
        // The user id is read from the default shared preferences under "id", with an empty string
        // when it is absent; offset and page size are sent as strings.
        Call<VolunteerMyMightyData> call = ApiClient.getApi().getMyVolunteerPrograms(preferences.getString("id", ""),
                String.valueOf(myOffset),
                String.valueOf(pageSize));

        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callback
        // on the main thread, where it may touch views.
        call.enqueue(new MyProgramsCallback(this));
    }
    public void loadJoinedPrograms() {
        Call<VolunteerMyMightyJoinedData> call = ApiClient.getApi().getMyJoinedPrograms(preferences.getString("id", ""),
                String.valueOf(joinedOffset),
                String.valueOf(pageSize));

        call.enqueue(new JoinedProgramsCallback(this));

    }
}
