/*
 * Binds TakeData.TakeListBean entries to list_row views, the layout MyMightyAdapter also uses.
 * Each row shows title, item condition, upload time ago, distance, request count and picture.
 * onCreateViewHolder inflates a row, TakeViewHolder finds its views once, and onBindViewHolder
 * fills them for each position. The device location is read from the default shared preferences on
 * every bind and passed, with the entry's coordinates, to AppUtils.getDistance. Unlike
 * MyMightyAdapter, this adapter does not change the row background.
 */
package com.evlavia.evlavia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.model.TakeData;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class TakeListAdapter extends RecyclerView.Adapter<TakeListAdapter.TakeViewHolder>{

    private Context context;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it, so it must not be
     * null.
     */
    private ArrayList<TakeData.TakeListBean> takeList;
    private SharedPreferences preferences;

    /**
     * Constructor
     * @param context : context
     * @param takeList
     */

    public TakeListAdapter(Context context, ArrayList<TakeData.TakeListBean> takeList) {
        this.context = context;
        this.takeList = takeList;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Set View holder
     * @param parent
     * @param viewType
     * @return
     */

    @Override
    public TakeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row when it lays it out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row,parent,false);
        return new TakeViewHolder(view);
    }

    /**
     * Bind values in List With TextViews
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(final TakeViewHolder holder, final int position) {

        final TakeData.TakeListBean take = takeList.get(position);

        // If no location has been saved yet, both values are empty strings, and getDistance
        // receives them unchanged.
        String latitude = preferences.getString("latitude","");
        String longitude = preferences.getString("longitude","");

        holder.titleView.setText(take.getTitle());
        holder.conditionView.setText("Condition : "+take.getItem_condition());
        holder.timeView.setText(AppUtils.getTimeAgo(take.getUploaded_time()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,take.getLatitude(),take.getLongitude()));
        // The count is joined as text with AppUtils.requestCountSuffix. For example, a count of 5
        // shows "5" directly followed by that suffix.
        holder.requestCountView.setText(take.getRequest_count()+ AppUtils.requestCountSuffix);

        // The URL is trimmed first, so a whitespace-only URL shows the logo without loading, and a
        // null one would throw. Picasso shows the placeholder while loading and the logo on
        // failure. The else branch also resets a recycled row's picture.
        if(!take.getImage_url().trim().isEmpty()) {
            Picasso.with(context).load(take.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else
            holder.imageView.setImageResource(R.drawable.evlavia_logo);

    }

    /**
     * Gets List Size
     * @return
     */

    @Override
    public int getItemCount() {
        return takeList.size();
    }

    /**
     * Caches the six row views found once per inflated row, so bind calls only set their contents.
     */
    public class TakeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView conditionView;
        private TextView timeView;
        private TextView distanceView;
        private TextView requestCountView;
        private ImageView imageView;


        public TakeViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            conditionView = (TextView) itemView.findViewById(R.id.condition);
            timeView = (TextView) itemView.findViewById(R.id.time_ago);
            distanceView = (TextView) itemView.findViewById(R.id.distance);
            requestCountView = (TextView) itemView.findViewById(R.id.request_count);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
