/*
 * Binds blood request records to RecyclerView rows that show title, blood group, a relative time,
 * distance and an image. Rows are inflated once in onCreateViewHolder and their views are cached
 * in BloodRequestHolder. onBindViewHolder then fills them for each position from the list passed
 * to the constructor. The viewer's coordinates come from default shared preferences on each bind
 * and go, with the request's own coordinates, to AppUtils.getDistance, while the asked time goes
 * to AppUtils.getTimeAgo.
 */
package com.evlavia.evlavia.blood;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.model_blood.BloodRequestsList;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class BloodRequestsAdapter extends RecyclerView.Adapter<BloodRequestsAdapter.BloodRequestHolder> {

    /**
     * Held by reference from the constructor, and getItemCount reports its size, so later changes
     * need a notify call on the adapter before they show.
     */
    private ArrayList<BloodRequestsList.BloodRequestsBean> requests;

    private Context context;
    private SharedPreferences preferences;

    public BloodRequestsAdapter(Context context, ArrayList<BloodRequestsList.BloodRequestsBean> list){
        this.context = context;
        this.requests = list;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public BloodRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blood_requests_row, parent, false);
        return new BloodRequestHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BloodRequestHolder holder, int position) {
        BloodRequestsList.BloodRequestsBean requestsBean = requests.get(position);

        // Read on each bind rather than once in the constructor, so a position saved after the
        // adapter was created is used; both default to an empty string when unset.
        String latitude=preferences.getString("latitude","");
        String longitude=preferences.getString("longitude","");

        Log.v("Blood Requests","Data Fetched From Server Adapter");

        holder.titleView.setText(requestsBean.getTitle());
        holder.bloodGroupView.setText(requestsBean.getBlood_group());
        holder.timeView.setText(AppUtils.getTimeAgo(requestsBean.getAsked_time()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,requestsBean.getLatitude(),requestsBean.getLongitude()));
        // Both branches set the image because recycled holders keep whatever was bound last; a URL
        // that is empty after trimming gets the logo without a network load.
        if(!requestsBean.getImage_url().trim().equals("")){
            Picasso.with(this.context).load(requestsBean.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else {
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        }

    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public class BloodRequestHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView bloodGroupView;
        private TextView timeView;
        private TextView distanceView;
        private ImageView imageView;

        public BloodRequestHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.title_ask);
            // The blood group text goes into the view with id description_ask.
            bloodGroupView = (TextView) view.findViewById(R.id.description_ask);
            timeView = (TextView) view.findViewById(R.id.time_ago_ask);
            distanceView = (TextView) view.findViewById(R.id.distance_ask);
            imageView = (ImageView)view.findViewById(R.id.imageView_ask);
        }
    }

}
