/*
 * Binds MyMighty.ListBean entries to list_row views in a RecyclerView, showing title, condition,
 * time ago, distance, request count and picture. onCreateViewHolder inflates a row and
 * MyMightyViewHolder caches its views. onBindViewHolder fills them from the entry at the position
 * and tints the row background by the entry's confirmed user id. The device latitude and longitude
 * are read from the default shared preferences on each bind. Missing keys reach
 * AppUtils.getDistance as empty strings.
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

public class MyMightyAdapter extends RecyclerView.Adapter<MyMightyAdapter.MyMightyViewHolder>{

    private Context context;
    /**
     * The caller's list, kept by reference. The adapter shows whatever the list holds when the
     * RecyclerView next binds or counts.
     */
    private ArrayList<MyMighty.ListBean> myMighties;
    private SharedPreferences preferences;

    /**
     * Constructor
     * @param context : context
     * @param myMighties
     */

    public MyMightyAdapter(Context context, ArrayList<MyMighty.ListBean> myMighties) {
        this.context = context;
        this.myMighties = myMighties;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Sets View Holder
     * @param parent
     * @param viewType
     * @return
     */

    @Override
    public MyMightyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row,parent,false);
        return new MyMightyViewHolder(view);
    }

    /**
     * Bind values from list with TextViews
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(final MyMightyViewHolder holder, final int position) {

        final MyMighty.ListBean myMighty = myMighties.get(position);

        String latitude = preferences.getString("latitude","");
        String longitude = preferences.getString("longitude","");

        holder.titleView.setText(myMighty.getTitle());
        // The entry's description fills the view used for condition, prefixed with "Condition : ".
        holder.conditionView.setText("Condition : "+myMighty.getDesc());
        holder.timeView.setText(AppUtils.getTimeAgo(myMighty.getTime()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,myMighty.getLatitude(),myMighty.getLongitude()));
        // The count is joined as text with AppUtils.requestCountSuffix. For example, a count of 3
        // shows "3" directly followed by that suffix.
        holder.requestCountView.setText(myMighty.getRequest_count()+ AppUtils.requestCountSuffix);

        // A blank or whitespace-only URL shows the logo with no load, and since trim is called
        // first, a null URL would throw. Picasso shows the placeholder while loading and the logo
        // if the load fails. The else branch also resets a recycled row's picture.
        if(!myMighty.getImage_url().trim().isEmpty()) {
            Picasso.with(context).load(myMighty.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        // Only rows whose confirmed user id is exactly "0" get the light red background; others
        // are reset, since rows are recycled. The id must not be null, since equals is called on it.
        if(myMighty.getConfirmed_user_id().equals("0")){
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
        return myMighties.size();
    }

    /**
     * Holds the seven views found once per inflated row. listRowLayout is the RelativeLayout whose
     * background colour each bind sets.
     */
    public class MyMightyViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView conditionView;
        private TextView timeView;
        private TextView distanceView;
        private TextView requestCountView;
        private ImageView imageView;
        private RelativeLayout listRowLayout;


        public MyMightyViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            conditionView = (TextView) itemView.findViewById(R.id.condition);
            timeView = (TextView) itemView.findViewById(R.id.time_ago);
            distanceView = (TextView) itemView.findViewById(R.id.distance);
            requestCountView = (TextView) itemView.findViewById(R.id.request_count);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            listRowLayout = (RelativeLayout) itemView.findViewById(R.id.listRowLay);
        }
    }
}
