/*
 * Binds nearby volunteer records to rows of the list_row_volunteer_near layout, showing name, how
 * many times each has volunteered, distance and a photo. The constructor keeps the list and the
 * default shared preferences. onCreateViewHolder inflates a row and caches its views in
 * NearVolunteerHolder, and onBindViewHolder fills them per position. Distance comes from
 * AppUtils.getDistance, using the stored coordinates and the volunteer's own.
 */
package com.evlavia.evlavia.volunteer;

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
import com.evlavia.evlavia.model_volunteer.VolunteerNearList;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class NearVolunteersAdapter extends RecyclerView.Adapter<NearVolunteersAdapter.NearVolunteerHolder> {

    /**
     * The caller's list, kept by reference; the item count is its size, so updates need a notify
     * call on the adapter.
     */
    private ArrayList<VolunteerNearList.UserListBean> volunteers;

    private Context context;
    private SharedPreferences preferences;

    public NearVolunteersAdapter(Context context, ArrayList<VolunteerNearList.UserListBean> list){
        this.context = context;
        this.volunteers = list;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }
    @Override
    public NearVolunteerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_volunteer_near, parent, false);
        return new NearVolunteerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NearVolunteerHolder holder, int position) {
        VolunteerNearList.UserListBean bean = volunteers.get(position);
        // Read on each bind so a newer saved position is used; empty strings are passed when no
        // coordinates are stored.
        String latitude=preferences.getString("latitude","");
        String longitude=preferences.getString("longitude","");

        holder.titleView.setText(bean.getName());
        // The count is joined to fixed text, so 5 shows as "5 times volunteered."
        holder.volCountView.setText(bean.getVolunteered()+ " times volunteered.");
        // Logs the volunteer's raw coordinates at verbose level on each bind.
        Log.v("Volunteer Near Adapter","Lat and Long : "+bean.getLatitude()+"   "+bean.getLongitude());
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,bean.getLatitude(),bean.getLongitude()));

        // The image is set in both branches because holders are reused. A blank URL gets the logo;
        // otherwise Picasso loads the URL with a placeholder and uses the logo on error.
        if(!bean.getImage_url().trim().equals("")){
            Picasso.with(this.context).load(bean.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else {
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        }

    }

    @Override
    public int getItemCount() {
        return volunteers.size();
    }

    public class NearVolunteerHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView volCountView;
        private TextView distanceView;
        private ImageView imageView;

        public NearVolunteerHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            volCountView= (TextView) view.findViewById(R.id.vol_count);
            distanceView = (TextView) view.findViewById(R.id.distance);
            imageView = (ImageView)view.findViewById(R.id.imageView);
        }
    }
}
