/*
 * Binds MyMighty.ListBean entries to ask_layout_row views, the same row layout AskListAdapter
 * uses, and marks rows by confirmed user id. onCreateViewHolder inflates the row and
 * MyMightyAskViewHolder caches its views. onBindViewHolder fills them for each position, taking
 * the distance text from the stored device location and the entry's coordinates. Unlike
 * AskListAdapter, the holder also looks up listRowLay, which must be present in ask_layout_row, or
 * setting the background on bind would throw.
 */
package com.evlavia.evlavia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.model.MyMighty;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class MyMightyAskAdapter extends RecyclerView.Adapter<MyMightyAskAdapter.MyMightyAskViewHolder>{

    private Context context;
    /**
     * The same list the caller passed in. Item count and binding both read it directly, so any
     * change to it needs an adapter notification.
     */
    private ArrayList<MyMighty.ListBean> asks;
    private SharedPreferences preferences;

    /**
     * Constructor
     * @param context : context
     * @param asks
     */

    public MyMightyAskAdapter(Context context, ArrayList<MyMighty.ListBean> asks) {
        this.context = context;
        this.asks = asks;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * set View Holder
     * @param parent
     * @param viewType
     * @return
     */

    @Override
    public MyMightyAskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Parent is still passed
        // so the row's layout params fit the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_layout_row,parent,false);
        return new MyMightyAskViewHolder(view);
    }

    /**
     * Bind the values of lists with TextViews
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(final MyMightyAskViewHolder holder, final int position) {

        final MyMighty.ListBean ask = asks.get(position);

        // Missing location keys yield empty strings, which getDistance receives unchanged.
        String latitude = preferences.getString("latitude","");
        String longitude = preferences.getString("longitude","");

        holder.titleView.setText(ask.getTitle());
        holder.descriptionView.setText(ask.getDesc());
        holder.timeView.setText(AppUtils.getTimeAgo(ask.getTime()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,ask.getLatitude(),ask.getLongitude()));
        // The URL is trimmed before the check and the load, so a blank one shows the logo without
        // loading, and a null one would throw. The else branch also replaces a picture left in a
        // recycled row.
        if(!ask.getImage_url().trim().isEmpty()) {
            // The placeholder shows while loading, and the logo appears if the load fails.
            Picasso.with(context).load(ask.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        // Only rows whose confirmed user id is exactly "0" get the light red background; others
        // are reset, since rows are recycled. The id must not be null, since equals is called on it.
        if(ask.getConfirmed_user_id().equals("0")){
            holder.listRowLayout.setBackgroundColor(Color.parseColor("#FFCDD2"));
        }else{
            holder.listRowLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Gets List Size
     * @return
     */

    @Override
    public int getItemCount() {
        return asks.size();
    }

    /**
     * Caches the six views of a row once, including listRowLayout, whose background each bind
     * sets.
     */
    public class MyMightyAskViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descriptionView;
        private TextView timeView;
        private TextView distanceView;
        private ImageView imageView;
        private RelativeLayout listRowLayout;


        public MyMightyAskViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title_ask);
            descriptionView = (TextView) itemView.findViewById(R.id.description_ask);
            timeView = (TextView) itemView.findViewById(R.id.time_ago_ask);
            distanceView = (TextView) itemView.findViewById(R.id.distance_ask);
            imageView = (ImageView) itemView.findViewById(R.id.imageView_ask);
            listRowLayout = (RelativeLayout) itemView.findViewById(R.id.listRowLay);
        }
    }
}
