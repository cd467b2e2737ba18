/*
 * Shows a list of GiveData.AskListBean entries in a RecyclerView, one ask_layout_row per entry.
 * onCreateViewHolder inflates a row and AskViewHolder looks up its five views once.
 * onBindViewHolder then fills those views from the entry at the given position, using the device
 * location saved in the default shared preferences for the distance text. The adapter keeps the
 * caller's list itself, so changes to that list show up once the adapter is notified.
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
import com.evlavia.evlavia.model.GiveData;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class AskListAdapter extends RecyclerView.Adapter<AskListAdapter.AskViewHolder>{

    private Context context;
    /**
     * The caller's list, stored without copying. getItemCount and onBindViewHolder both read it,
     * so it must not be null.
     */
    private ArrayList<GiveData.AskListBean> asks;
    /**
     * Read on every bind, so a location saved after construction is used by the next row bound.
     */
    private SharedPreferences preferences;

    /**
     * Constructor
     * @param context : context
     * @param asks
     */

    public AskListAdapter(Context context, ArrayList<GiveData.AskListBean> asks) {
        this.context = context;
        this.asks = asks;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Set view holder
     * @param parent
     * @param viewType
     * @return
     */

    @Override
    public AskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params be resolved against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_layout_row,parent,false);
        return new AskViewHolder(view);
    }

    /**
     * Bind the values in Lists with TextViews
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(final AskViewHolder holder, final int position) {

        final GiveData.AskListBean ask = asks.get(position);

        // Missing location keys yield empty strings, which getDistance receives unchanged.
        String latitude = preferences.getString("latitude","");
        String longitude = preferences.getString("longitude","");

        holder.titleView.setText(ask.getTitle());
        holder.descriptionView.setText(ask.getDescription());
        holder.timeView.setText(AppUtils.getTimeAgo(ask.getAsked_time()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,ask.getLatitude(),ask.getLongitude()));
        // The URL is trimmed before both the check and the load. A blank or whitespace-only URL
        // shows the logo without any load, and a null URL would throw here. Setting the logo in
        // the else branch also clears a picture left over from a recycled row.
        if(!ask.getImage_url().trim().isEmpty()) {
            // The placeholder shows while the picture loads, and the logo replaces it if loading
            // fails.
            Picasso.with(context).load(ask.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else
            holder.imageView.setImageResource(R.drawable.evlavia_logo);

    }

    /**
     * Gets list size
     * @return
     */

    @Override
    public int getItemCount() {
        return asks.size();
    }

    /**
     * Caches the row's views so that each bind avoids repeating findViewById.
     */
    public class AskViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descriptionView;
        private TextView timeView;
        private TextView distanceView;
        private ImageView imageView;


        public AskViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title_ask);
            descriptionView = (TextView) itemView.findViewById(R.id.description_ask);
            timeView = (TextView) itemView.findViewById(R.id.time_ago_ask);
            distanceView = (TextView) itemView.findViewById(R.id.distance_ask);
            imageView = (ImageView) itemView.findViewById(R.id.imageView_ask);
        }
    }
}
