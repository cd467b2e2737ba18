/*
 * Binds joined volunteer program records to rows built from the shared list_row layout, showing
 * title, description, relative upload time, distance, required volunteer count and an image.
 * onCreateViewHolder inflates the row, JoinedProgramHolder caches its views, and onBindViewHolder
 * fills them per position from the constructor's list. Distance uses coordinates read from default
 * shared preferences on each bind, passed with the program's coordinates to AppUtils.getDistance.
 */
package com.evlavia.evlavia.volunteer;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyJoinedData;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class JoinedProgramsAdapter extends RecyclerView.Adapter<JoinedProgramsAdapter.JoinedProgramHolder>{

    /**
     * The caller's list, kept by reference; its size is the item count.
     */
    private ArrayList<VolunteerMyMightyJoinedData.JoinedProgramsListBean> programs;
    private Context context;
    private SharedPreferences preferences;

    public JoinedProgramsAdapter(Context context, ArrayList<VolunteerMyMightyJoinedData.JoinedProgramsListBean> list){

        this.context = context;
        this.programs = list;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public JoinedProgramHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);
        return new JoinedProgramHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JoinedProgramHolder holder, int position) {
        VolunteerMyMightyJoinedData.JoinedProgramsListBean bean = programs.get(position);
        // An empty string is passed on when no coordinate has been stored under these keys.
        String latitude=preferences.getString("latitude","");
        String longitude=preferences.getString("longitude","");

        holder.titleView.setText(bean.getTitle());
        // The description goes into the view with id condition.
        holder.conditionView.setText(bean.getDescription());
        holder.timeView.setText(AppUtils.getTimeAgo(bean.getUploaded_time()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,bean.getLatitude(),bean.getLongitude()));
        // The count and AppUtils.volunteersRequiredSuffix are joined by string concatenation, so a
        // count of 4 shows as 4 followed directly by the suffix.
        holder.requestCountView.setText(bean.getVolunteers_required()+ AppUtils.volunteersRequiredSuffix);

        // Recycled holders keep their old image, so the else branch resets it to the logo, and a
        // whitespace-only URL is treated as empty and skips Picasso. With a URL, the placeholder
        // shows while loading and the logo replaces it if the load fails.
        if(!bean.getImage_url().trim().equals("")){
            Picasso.with(this.context).load(bean.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else {
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        }

    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public class JoinedProgramHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView conditionView;
        private TextView timeView;
        private TextView distanceView;
        private TextView requestCountView;
        private ImageView imageView;
        private RelativeLayout listRowLayout;

        public JoinedProgramHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            conditionView = (TextView) view.findViewById(R.id.condition);
            timeView = (TextView) view.findViewById(R.id.time_ago);
            distanceView = (TextView) view.findViewById(R.id.distance);
            requestCountView = (TextView) view.findViewById(R.id.request_count);
            imageView = (ImageView)view.findViewById(R.id.imageView);
            listRowLayout = (RelativeLayout)view.findViewById(R.id.listRowLay);
        }
    }
}
