/*
 * Binds Video items into fixed-width item_vod cards. Each card shows a title chosen by the
 * language preference, a date line built from the recorded date and duration, and artwork cropped
 * to a fixed box. All sizes come from dimension resources. The text is white and the card
 * background transparent whatever the theme.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreVideoAdapter extends RecyclerView.Adapter<MoreVideoAdapter.MyViewHolder> {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;

    public MoreVideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vod, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Video video = videoList.get(position);
        // Any preference value other than PREF_EN selects the Arabic title.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN))
            holder.title.setText(video.getTitleEn());
        else
            holder.title.setText(video.getTitleAr());
        holder.title.setTextColor(Color.WHITE);
        holder.date.setTextColor(Color.WHITE);
        // The recorded date is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy". The
        // duration is read as whole seconds and appended after " | ". A bad date or non-numeric
        // duration hides the date view. Nothing here makes it visible again, so a recycled holder
        // that once failed stays hidden.
        try {
            // With no recorded date the date text is not set, and a recycled holder keeps its old
            // text.
            if (video.getRecorderDate() != null) {
                String dateStr = Utils.formatChange(video.getRecorderDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                if (video.getDuration() != null) {
                    dateStr += " | " + Utils.convertSecondsToHMmS(Long.parseLong(video.getDuration()));
                }
                holder.date.setText(dateStr);
            }
        } catch (Exception e) {
            holder.date.setVisibility(View.GONE);
        }
        Utils.setTransition(context, holder.icon);
        if ((video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")))
            Utils.loadImage(video.getImg(), holder.icon);

        // CENTER_CROP fills the fixed icon box and trims the overflow instead of letterboxing.
        holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.parent.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.item_related_video);
        // getDimension returns pixels as a float; the cast truncates any fraction.
        holder.icon.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.item_related_video);
        holder.icon.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.margin_70dp);
        holder.icon.requestLayout();

        // These new params replace the card's layout params entirely. Width comes from
        // item_related_video and height wraps content. Margins are 15 pixels on the left and 5 on
        // the right, since setMargins takes left, top, right, bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.item_related_video)
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 0, 5, 0);
        holder.parent.setLayoutParams(params);
        holder.parent.setBackgroundColor(Color.TRANSPARENT);

        holder.parent.requestLayout();

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    // total number of cells
    @Override
    public int getItemCount() {
        // The list size drives the count; a null list throws here.
        return videoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView date;
        public ImageView icon;
        public LinearLayout parent;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            parent = (LinearLayout) view.findViewById(R.id.parent_item_vod);
        }
    }
}
