/*
 * Binds a list of blood donor records to RecyclerView rows that show name, blood group, distance
 * and a photo. The constructor keeps the caller's list and the default shared preferences.
 * onCreateViewHolder inflates a row and caches its views in BloodDonorHolder, and onBindViewHolder
 * fills them from the record at the given position. Distance is computed from coordinates read
 * from preferences on every bind, so a newly saved position appears when rows are next bound.
 */
package com.evlavia.evlavia.blood;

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
import com.evlavia.evlavia.model_blood.BloodDonorsList;
import com.evlavia.evlavia.util.AppUtils;

import java.util.ArrayList;

public class BloodDonorsAdapter extends RecyclerView.Adapter<BloodDonorsAdapter.BloodDonorHolder>{

    /**
     * The caller's list is kept by reference, not copied, so the caller must notify the adapter
     * after changing it.
     */
    private ArrayList<BloodDonorsList.UserListBean> donors;

    private Context context;
    private SharedPreferences preferences;

    public BloodDonorsAdapter(Context context, ArrayList<BloodDonorsList.UserListBean> list){
        this.context = context;
        this.donors = list;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public BloodDonorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_blood_donors, parent, false);
        return new BloodDonorHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BloodDonorHolder holder, int position) {
        BloodDonorsList.UserListBean bean = donors.get(position);
        // Coordinates are stored as strings under these keys, and an empty string is passed on
        // when none has been saved yet.
        String latitude=preferences.getString("latitude","");
        String longitude=preferences.getString("longitude","");

        holder.titleView.setText(bean.getName());
        holder.bloodGroupView.setText(bean.getBlood_group());
        holder.distanceView.setText(AppUtils.getDistance(latitude,longitude,bean.getLatitude(),bean.getLongitude()));

        // Rows are recycled, so both branches must set the image; without the else branch, a row
        // with no URL would keep the previous donor's photo. A blank or whitespace-only URL counts
        // as absent.
        if(!bean.getImage_url().trim().equals("")){
            // Picasso shows the placeholder while loading and falls back to the logo if the load
            // fails.
            Picasso.with(this.context).load(bean.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else {
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        }

    }

    @Override
    public int getItemCount() {
        return donors.size();
    }

    public class BloodDonorHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView bloodGroupView;
        private TextView distanceView;
        private ImageView imageView;

        public BloodDonorHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            bloodGroupView = (TextView) view.findViewById(R.id.blood_group);
            distanceView = (TextView) view.findViewById(R.id.distance);
            imageView = (ImageView)view.findViewById(R.id.imageView);
        }
    }
}
