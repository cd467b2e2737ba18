/*
 * Binds volunteer request records to list_row rows showing title, description, relative upload
 * time, distance, required volunteer count and an image. onCreateViewHolder inflates a row and
 * VolunteerRequestHolder looks up its views once. onBindViewHolder fills those views for each
 * position from the list given to the constructor. Each bind reads the stored coordinates from
 * default shared preferences and passes them with the request's coordinates to
 * AppUtils.getDistance, and passes the upload time to AppUtils.getTimeAgo.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.model_volunteer.VolunteerRequestsList;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class VolunteerRequestsAdapter extends RecyclerView.Adapter<VolunteerRequestsAdapter.VolunteerRequestHolder> {

    /**
     * The constructor's list, kept by reference; its size is the item count, so changes need a
     * notify call before they show.
     */
    private ArrayList<VolunteerRequestsList.VolunteerRequestsBean> requests;

    private Context context;
    private SharedPreferences preferences;

    public VolunteerRequestsAdapter(Context context, ArrayList<VolunteerRequestsList.VolunteerRequestsBean> list){
        this.context = context;
        this.requests = list;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }
    @Override
    public VolunteerRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);
        return new VolunteerRequestHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VolunteerRequestHolder holder, int position) {
        VolunteerRequestsList.VolunteerRequestsBean requestsBean = requests.get(position);

        // Unset keys yield empty strings, which are passed to getDistance unchanged.
        String latitude=preferences.getString("latitude","");
        String longitude=preferences.getString("longitude","");

        holder.titleView.setText(requestsBean.getTitle());
        holder.conditionView.setText(requestsBean.getDescription());
        holder.timeView.setText(AppUtils.getTimeAgo(requestsBean.getUploaded_time()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,requestsBean.getLatitude(),requestsBean.getLongitude()));
        // Number and suffix are concatenated with nothing between them, so 2 becomes 2 directly
        // followed by AppUtils.volunteersRequiredSuffix.
        holder.requestCountView.setText(requestsBean.getVolunteers_required()+AppUtils.volunteersRequiredSuffix);

        // Both branches assign the image because a reused holder still shows the last bound
        // picture, and a whitespace-only URL is treated as empty. Picasso shows the placeholder
        // while loading and the logo if the load fails.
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

    public class VolunteerRequestHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView conditionView;
        private TextView timeView;
        private TextView distanceView;
        private TextView requestCountView;
        private ImageView imageView;

        public VolunteerRequestHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            conditionView = (TextView) view.findViewById(R.id.condition);
            timeView = (TextView) view.findViewById(R.id.time_ago);
            distanceView = (TextView) view.findViewById(R.id.distance);
            requestCountView = (TextView) view.findViewById(R.id.request_count);
            imageView = (ImageView)view.findViewById(R.id.imageView);
        }
    }
}
