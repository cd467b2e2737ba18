/*
 * Binds program request records to rows of the list_row layout and puts other data in its views:
 * the name goes in the title, an offered and received summary in the condition view, and the
 * mobile number in the time view. Unlike the other adapters, it reads no preferences and computes
 * no distance. MyProgramRequestHolder caches the views once per inflated row, and onBindViewHolder
 * fills them for each position from the constructor's list.
 */
package com.evlavia.evlavia.volunteer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.model_volunteer.VolunteerMyProgReqList;

import java.util.ArrayList;

public class MyProgramRequestsAdapter extends RecyclerView.Adapter<MyProgramRequestsAdapter.MyProgramRequestHolder>{

    /**
     * Kept by reference from the constructor; getItemCount returns its size.
     */
    private ArrayList<VolunteerMyProgReqList.VolMyprogRequestsListBean> requests;
    private Context context;

    public MyProgramRequestsAdapter(Context context, ArrayList<VolunteerMyProgReqList.VolMyprogRequestsListBean> list){

        this.context = context;
        this.requests = list;

    }

    @Override
    public MyProgramRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);
        return new MyProgramRequestHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyProgramRequestHolder holder, int position) {
        VolunteerMyProgReqList.VolMyprogRequestsListBean bean = requests.get(position);


        holder.titleView.setText(bean.getName());
        // Two counts become one line, so 3 and 1 show as "3 Offered & 1 Received".
        holder.conditionView.setText(bean.getDonations_count()+" Offered & "+bean.getReceived_count()+" Received");
        holder.timeView.setText(bean.getMobile());
        // Emptied so the request_count view of the shared layout shows no text for these rows.
        holder.requestCountView.setText("");

        // Resetting to the logo in the else branch keeps a reused holder from showing another
        // record's picture, and a URL that is empty after trimming skips the network load. With a
        // URL, Picasso shows the placeholder while loading and the logo if the load fails.
        if(!bean.getImage_url().trim().equals("")){
            Picasso.with(this.context).load(bean.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else {
            holder.imageView.setImageResource(R.drawable.evlavia_logo);
        }

    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public class MyProgramRequestHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView conditionView;
        private TextView timeView;
        private TextView distanceView;
        private TextView requestCountView;
        private ImageView imageView;

        public MyProgramRequestHolder(View view){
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
