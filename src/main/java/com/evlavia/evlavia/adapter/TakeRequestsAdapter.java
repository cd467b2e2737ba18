/*
 * Lists TakesUserRequests.TakeRequestsListBean entries, one per user, reusing the list_row layout
 * with its views put to other uses. The title shows the name, the condition line shows the offered
 * and received counts, the time view shows the mobile number, and the request count view shows a
 * fixed "Confirm" label. onCreateViewHolder inflates a row, TakeRequestViewHolder finds its views
 * once, and onBindViewHolder fills them per position. No shared preferences are read.
 */
package com.evlavia.evlavia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.model.TakesUserRequests;

import java.util.ArrayList;

public class TakeRequestsAdapter extends RecyclerView.Adapter<TakeRequestsAdapter.TakeRequestViewHolder>{

    private Context context;
    /**
     * The caller's list, kept by reference. Both item count and binding read it directly.
     */
    private ArrayList<TakesUserRequests.TakeRequestsListBean> takeRequests;

    /**
     * Constructor
     * @param context : context
     * @param takeRequests
     */

    public TakeRequestsAdapter(Context context, ArrayList<TakesUserRequests.TakeRequestsListBean> takeRequests) {
        this.context = context;
        this.takeRequests = takeRequests;
    }

    /**
     * Set View holder
     * @param parent
     * @param viewType
     * @return
     */

    @Override
    public TakeRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row,parent,false);
        return new TakeRequestViewHolder(view);
    }

    /**
     * Bind values in List With textViews
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(final TakeRequestViewHolder holder, final int position) {

        final TakesUserRequests.TakeRequestsListBean takeRequest = takeRequests.get(position);

        holder.titleView.setText(takeRequest.getName());
        // Builds the summary from both counts. For example, 4 donations and 2 received give "4
        // Offered & 2 Received".
        holder.conditionView.setText(takeRequest.getDonations_count()+" Offered & "+takeRequest.getReceived_count()+" Received");
        holder.timeView.setText(takeRequest.getMobile());
        // Every row gets the same fixed text in the view that list_row uses for request counts
        // elsewhere.
        holder.requestCountView.setText("Confirm");

        // A trimmed URL that is empty shows the logo without loading, and a null URL would throw
        // on trim. Picasso shows the placeholder while loading and the logo if the load fails. The
        // else branch also clears a recycled row's picture.
        if(!takeRequest.getImage_url().trim().isEmpty()) {
            Picasso.with(context).load(takeRequest.getImage_url().trim()).placeholder(R.drawable.evlavia_place_holder).error(R.drawable.evlavia_logo).into(holder.imageView);
        }else
            holder.imageView.setImageResource(R.drawable.evlavia_logo);

    }

    /**
     * Gets list Size
     * @return
     */

    @Override
    public int getItemCount() {
        return takeRequests.size();
    }

    /**
     * Finds the six views of list_row once per inflated row, so binds only set their contents.
     */
    public class TakeRequestViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView conditionView;
        private TextView timeView;
        private TextView distanceView;
        private TextView requestCountView;
        private ImageView imageView;


        public TakeRequestViewHolder(View itemView) {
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
