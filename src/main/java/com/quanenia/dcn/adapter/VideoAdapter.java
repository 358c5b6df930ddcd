/*
 * Fills item_video cells with a Video's image and title, and starts VideoActivity for the tapped
 * video. Each bind sets the image height from Utils.getCellHeight, so the Context must be an
 * Activity. The click starts the activity from that same context and passes the video id as the
 * extra "video_id".
 */
package com.quanenia.dcn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private Context context;
    private List<Video> videoList;
    private Picasso picasso;
    private PremuimVideoTest videoTest;

    // data is passed into the constructor
    public VideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        picasso = Picasso.get();
        videoTest = new PremuimVideoTest(context);
    }

    // inflates the cell layout from xml when needed
    @Override
    public VideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new VideoAdapter.MyViewHolder(itemView);
    }

    // binds the data to the views in each cell
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.MyViewHolder holder, int position) {

        final Video videoObject = videoList.get(position);
        Utils.setTransition(context,holder.imageView);
        // Set on every bind because holders are recycled; requestLayout makes the new height take
        // effect.
        holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity)context);
        holder.imageView.requestLayout();
        if (videoObject != null){
            // No image load is started for a null or empty URL.
            if(videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
                Utils.loadImage(videoObject.getImg(), holder.imageView);
            }
        }
        // The title is the first non-null of the Arabic, English and generic titles, e.g. Arabic
        // null and English "News" shows "News". If all three are null, the view is hidden.
        if (videoObject != null && videoObject.getTitleAr() != null){
            holder.title.setText(videoObject.getTitleAr());
        }
        else if (videoObject != null && videoObject.getTitleEn() != null){
            holder.title.setText(videoObject.getTitleEn());
        }
        else if (videoObject != null && videoObject.getTitle() != null){
            holder.title.setText(videoObject.getTitle());
        }

        else {
            holder.title.setVisibility(View.GONE);
        }

        // getPremium() is called without a null check, so it must be non-null here. The ribbon is
        // hidden for either value.
        if(videoObject.getPremium().contains("1")) {
            holder.ribbon.setVisibility(View.GONE);
        } else {
            holder.ribbon.setVisibility(View.GONE);
        }

        // PLAY Video
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If building the intent or starting the activity throws, the error is printed and
                // the tap has no effect.
                try {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("video_id", videoObject.getId());
                    context.startActivity(intent);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return videoList.size();
    }


    /**
     * Looks up the image, title and ribbon views once per inflated cell.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView, ribbon;
        private TextView title;

        public MyViewHolder(View view){
            super(view);
            imageView = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            ribbon = (ImageView) view.findViewById(R.id.ribbon);
        }

    }

}
