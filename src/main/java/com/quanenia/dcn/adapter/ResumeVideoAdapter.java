/*
 * Fills RecyclerView cells from a list of Video items, showing a title in the chosen language and
 * a thumbnail, and sizing each cell from the screen metrics. onCreateViewHolder inflates
 * video_view, and the holder looks up its child views once. onBindViewHolder then fills and
 * resizes those views for each position from the shared list, which getItemCount also reads. The
 * context is cast to Activity for the size helpers and is used to start VideoActivity when the
 * icon is tapped, so it must be an Activity.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ResumeVideoAdapter extends RecyclerView.Adapter<ResumeVideoAdapter.MyViewHolder> {
    /**
     * Only the reference is stored, so later changes to the caller's list reach the cells only
     * after the adapter is notified.
     */
    private List<Video> videoList;
    private Picasso picasso;
    private Context context;

    public ResumeVideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, season, time;
        private ImageView icon;
        private RelativeLayout rl_img_parent;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            season = view.findViewById(R.id.season);
            time = view.findViewById(R.id.time);
            rl_img_parent = view.findViewById(R.id.rl_img_parent);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Video video = videoList.get(position);

        // The English title is used only when the stored language preference equals PREF_EN; any
        // other value shows the Arabic title.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(video.getTitleEn());
        } else {
            holder.title.setText(video.getTitleAr());
        }

        // The title is recoloured only when the global theme colour equals color_two; nothing here
        // sets the colour in the other case.
        if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_two)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_blue));
        }

        // The season line is hidden for every item in this list.
        holder.season.setVisibility(View.GONE);

        // A null or empty image string skips loading, and the ImageView is then left as it was.
        if (video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")) {
            Utils.loadImage(video.getImg(), holder.icon);
        }
        // Movies use a narrower poster cell, everything else a wider landscape cell
        if (video.getCategoryId() != null && video.getCategoryId().equalsIgnoreCase(Constants.MOVIES_ID)) {
            // Example: on a screen 1080 px wide, a movie cell is 1080 / 3 - 50 = 310 px wide, and
            // other cells are 1080 / 2 - 45 = 495 px wide. The icon and its parent get the same
            // size, so the image fills its frame.
            holder.icon.getLayoutParams().width = Utils.getScreenWidth((Activity) context) / 3 - 50;
            holder.icon.getLayoutParams().height = Utils.getCellHeightFilm((Activity) context) - 120;
            holder.rl_img_parent.getLayoutParams().width = Utils.getScreenWidth((Activity) context) / 3 - 50;
            holder.rl_img_parent.getLayoutParams().height = Utils.getCellHeightFilm((Activity) context) - 120;
        } else {
            holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
            holder.icon.getLayoutParams().width = Utils.getScreenWidth((Activity) context) / 2 - 45;
            holder.rl_img_parent.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
            holder.rl_img_parent.getLayoutParams().width = Utils.getScreenWidth((Activity) context) / 2 - 45;
        }
        // Assigning LayoutParams fields does not trigger layout by itself, so both views must
        // request a new pass for the sizes to take effect.
        holder.icon.requestLayout();
        holder.rl_img_parent.requestLayout();

        // Only the icon responds to taps, not the whole row; the item's id goes to VideoActivity
        // under the extra key "video_id".
        holder.icon.setOnClickListener(view -> {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("video_id", video.getId());

            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no cells.
        return videoList.size();
    }
}
