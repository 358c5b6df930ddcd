/*
 * Binds related videos to RecyclerView rows showing a thumbnail, a title in the preferred language
 * and a formatted duration. The language preference picks the title field and the layout
 * direction. A particular theme color switches the text to blue, and Glide loads the thumbnail
 * from a fixed media address joined with the video's image name. Taps on the thumbnail or the row
 * go to the registered ItemClickListener along with the adapter position.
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

public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.ViewHolder> {

    private List<Video> videoList;
    private ItemClickListener mClickListener;
    private Picasso picasso;
    private Context context;

    public RelatedVideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        picasso = Picasso.get();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_video_view, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Video video = videoList.get(position);

        // Only the exact English preference value gives LTR. Every other value uses the Arabic
        // title and RTL, where Gravity.START puts the title on the right.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(video.getTitleEn());
            holder.title.setGravity(Gravity.START);
            holder.parent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            holder.title.setText(video.getTitleAr());
            holder.time.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            holder.title.setGravity(Gravity.START);
            holder.parent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // Colors are compared as resolved int values, so the blue text applies only when the
        // stored theme color equals color_two exactly.
        if(Constants.THEME_COLOR==context.getResources().getColor(R.color.color_two)){
            holder.title.setTextColor(context.getResources().getColor(R.color.color_blue));
            holder.time.setTextColor(context.getResources().getColor(R.color.color_blue));
        }

        // When the image name is null or empty, Glide is not called and the icon keeps what its
        // layout or an earlier bind left.
        if (!(video.getImg() == null)) {
            if (!video.getImg().isEmpty()&&!video.getImg().equals("")) {

                // DiskCacheStrategy.ALL caches both the downloaded source and the transformed
                // result. The logo shows while loading and on error, and fitCenter scales the
                // image to fit inside the view.
                Glide.with(context)
                        .load("https://media-cdn.example/analytics/" + video.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .fitCenter()
                        .into(holder.icon);
            }
        }
        try {

            // the duration is only shown for videos that have a recorded date
            if (video.getRecorderDate() != null && !video.getRecorderDate().isEmpty() && !video.getRecorderDate().equalsIgnoreCase("") && !video.getRecorderDate().equalsIgnoreCase(" ")) {
                // The duration is stored as text in seconds, so "3725" reaches
                // convertSecondsToHMmS as 3725L. Non-numeric text throws NumberFormatException,
                // which the catch below logs, leaving the time text unchanged.
                String duration = "";
                if (video.getDuration() != null && !video.getDuration().isEmpty() && !video.getDuration().equalsIgnoreCase("") && !video.getDuration().equalsIgnoreCase(" ")) {
                    duration = duration + Utils.convertSecondsToHMmS(Long.parseLong(video.getDuration()));
                }
                // A blank duration sets the time text to an empty string. A blank recorded date
                // skips setText entirely.
                holder.time.setText(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView title;
        private TextView time;
        private ConstraintLayout parent;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            parent = itemView.findViewById(R.id.parent_catch);
            // The thumbnail and the row both report through onClick, so the listener receives the
            // clicked view and can tell them apart.
            icon.setOnClickListener(this);
            parent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns NO_POSITION (-1) while the adapter is mid-update, and the
            // listener receives that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Only one listener is held. A later call replaces it, and passing null stops click
        // forwarding.
        this.mClickListener = itemClickListener;
    }

    // receives click events from the item views
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
