/*
 * Shows a list of Video items as rows of the related_video_view layout, each with a thumbnail, a
 * title in the chosen language and a duration text. RecyclerView calls onCreateViewHolder to
 * inflate a row, which builds a ViewHolder that looks up its views once. It then calls
 * onBindViewHolder to fill that row for a position. Clicks on the thumbnail or the row container
 * go through the ViewHolder to the listener set by setClickListener, which gets the clicked view
 * and the adapter position.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlsoAdapter extends RecyclerView.Adapter<AlsoAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and binding read it directly, so a caller that
     * changes the list must notify the adapter.
     */
    private List<Video> videoList;
    /**
     * Null until setClickListener is called; clicks before then are ignored.
     */
    private ItemClickListener mClickListener;
    private Picasso picasso;
    private Context context;

    // data is passed into the constructor
    public AlsoAdapter(List<Video> data, Context context) {
        this.videoList = data;
        this.context =context;
        this.picasso = Picasso.get();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_video_view, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Video mObj = videoList.get(position);
        String time = "";
        // The time text is written only when a recorded date exists. The duration is in seconds
        // and parsed as a long, so a non-numeric duration throws NumberFormatException out of this
        // bind.
        if (mObj.getRecorderDate() != null) {
            if(mObj.getDuration()!=null){
                time = time+ Utils.convertSecondsToHMmS(Long.parseLong(mObj.getDuration()));
            }
            holder.time.setText(time);
        }

        // The image name is appended to a fixed base address; Glide shows the logo while loading
        // and again if the load fails.
        if (mObj.getImg() != null && !mObj.getImg().isEmpty() && !mObj.getImg().equals("")) {
            Glide.with(context)
                    .load("https://cdn.video-platform.example/analytics/" + mObj.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .fitCenter()
                    .into(holder.icon);
        }

        // English titles are aligned to the end, and other languages to the start.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(mObj.getTitleEn());
            holder.title.setGravity(Gravity.END);
        } else {
            holder.title.setText(mObj.getTitleAr());
            holder.title.setGravity(Gravity.START);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return videoList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView title,time;
        private ConstraintLayout parent;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            parent = itemView.findViewById(R.id.parent_catch);
            icon.setOnClickListener(this);
            parent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) if the row is being removed when the
            // click arrives.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
