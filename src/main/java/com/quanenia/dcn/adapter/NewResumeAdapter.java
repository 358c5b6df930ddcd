/*
 * Binds a list of Video items into cards for resuming playback, each with a thumbnail, a title and
 * a progress bar that shows how much has been watched. onCreateViewHolder inflates
 * item_video_show, and the holder sizes the icon once from Utils.getCellHeight. onBindViewHolder
 * then resizes the card and icon against the screen width, loads the image, and derives the
 * progress percentage from the duration and todayViews strings. Tapping a card opens VideoActivity
 * with the video's id. The context passed in must be an Activity, because every sizing call casts
 * it.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Keeps a reference to the caller's list, so size and contents follow whatever the caller puts in
 * it.
 */
public class NewResumeAdapter extends RecyclerView.Adapter<NewResumeAdapter.MyViewHolder> {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;

    /**
     * The icon height is set here once, and each bind sets it again, because onBindViewHolder
     * overrides it for every row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, ribbon;
        private TextView title;
        private LinearProgressIndicator seekBar;
        private ConstraintLayout parent;
        private CardView tr_seek;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.icon);
            Utils.setTransition(context, imageView);
            // Casting context to Activity throws ClassCastException if the adapter was built with
            // a non-Activity context.
            imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
            imageView.requestLayout();
            title =  view.findViewById(R.id.title);
            ribbon =  view.findViewById(R.id.ribbon);
            seekBar =  view.findViewById(R.id.seek_resume);
            tr_seek =  view.findViewById(R.id.tr_seek);
            parent = view.findViewById(R.id.parent);
        }
    }

    public NewResumeAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_show, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Video video = videoList.get(position);
        // Rotates the card 180 degrees around its vertical axis on every bind, so recycled holders
        // stay flipped the same way.
        holder.parent.setRotationY(180);

        Utils.setTransition(context, holder.imageView);
        holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        // CENTER_CROP is applied only to items whose category matches Constants.MOVIES_ID,
        // compared case-insensitively; other items keep the layout's scale type.
        if(video.getCategoryId() != null){
            if(video.getCategoryId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        // The card takes half the screen width minus 45 px; on a 1080 px wide screen that is 540 -
        // 45 = 495 px.
        holder.parent.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 45;
        holder.parent.requestLayout();

        // This height replaces the one set above: the cell height plus 15 px, with the same
        // half-screen width as the card.
        holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
        holder.imageView.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 45;
        holder.imageView.requestLayout();

        if (video != null) {
            if (video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")) {
                Utils.loadImage(video.getImg(), holder.imageView);
            }
            // Prefers the Arabic title and falls back to English; when both are null the TextView
            // keeps whatever text it already had.
            if (video != null && video.getTitleAr() != null) {
                holder.title.setText(video.getTitleAr());
            } else if (video != null && video.getTitleEn() != null) {
                holder.title.setText(video.getTitleEn());
            }

            // The progress row is shown only when a duration string exists, and Double.parseDouble
            // throws NumberFormatException for a non-numeric duration or todayViews.
            if(video.getDuration() != null){
                holder.tr_seek.setVisibility(View.VISIBLE);

                double duration = 0;
                if(Double.parseDouble(video.getDuration()) > 0){
                    duration = Double.parseDouble(video.getDuration());
                }

                // watched position is carried in todayViews
                double progress = 0;
                if(video.getTodayViews() != null &&  Double.parseDouble(video.getTodayViews()) > 0){
                    progress = Double.parseDouble(video.getTodayViews());
                    context.getResources().getColor(R.color.color_two);
                }

                // Percentage of the duration already watched, truncated to an int; for duration
                // 600 and progress 150 it is (int)(150/600*100) = 25.
                float res = (int) (progress/duration*100);
                holder.seekBar.setProgress((int) res);
            }
        }

        // The listener captures this bind's video, so a recycled holder always opens the item it
        // is currently showing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("video_id", video.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
