/*
 * Binds VolunteerMyMightyData.ListBean records to rows of the list_row layout, filling title,
 * description, relative upload time, distance, required volunteer count and an image. Views are
 * found once per inflated row in MyMightyHolder and set for each position in onBindViewHolder. On
 * every bind, the coordinates stored in default shared preferences and the record's own
 * coordinates go to AppUtils.getDistance, and the upload time goes to AppUtils.getTimeAgo.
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
import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyData;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class MyMightyAdapter extends RecyclerView.Adapter<MyMightyAdapter.MyMightyHolder>{

    /**
     * The same list object the caller passed in, not a copy; a change to it shows only after the
     * adapter is notified.
     */
    private ArrayList<VolunteerMyMightyData.ListBean> mighties;
    private Context context;
    private SharedPreferences preferences;

    public MyMightyAdapter(Context context, ArrayList<VolunteerMyMightyData.ListBean> list){

        this.context = context;
        this.mighties = list;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public MyMightyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);
        return new MyMightyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyMightyHolder holder, int position) {
        VolunteerMyMightyData.ListBean bean = mighties.get(position);
        // Read again on each bind so the newest stored position is used; missing keys give empty
        // strings.
        String latitude=preferences.getString("latitude","");
        String longitude=preferences.getString("longitude","");

        holder.titleView.setText(bean.getTitle());
        holder.conditionView.setText(bean.getDescription());
        holder.timeView.setText(AppUtils.getTimeAgo(bean.getUploaded_time()));
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,bean.getLatitude(),bean.getLongitude()));
        // Concatenation places the suffix right after the number, so 10 becomes 10 plus the suffix
        // text, with no separator added here.
        holder.requestCountView.setText(bean.getVolunteers_required()+ AppUtils.volunteersRequiredSuffix);

        // Every bind sets the image, since a reused holder would otherwise show the last record's
        // picture. A URL that is empty after trimming gets the logo directly; otherwise Picasso
        // loads it with a placeholder and uses the logo as the error image.
        if(!bean.getImage_url().trim().equals("")){
            Picasso.with(this.context).load(bean.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else {
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        }

    }

    @Override
    public int getItemCount() {
        return mighties.size();
    }

    public class MyMightyHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView conditionView;
        private TextView timeView;
        private TextView distanceView;
        private TextView requestCountView;
        private ImageView imageView;
        private RelativeLayout listRowLayout;

        public MyMightyHolder(View view){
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
