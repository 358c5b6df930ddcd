/*
 * Lists radio audio entries (Video objects) as tiles with a localized title, an optional top-10
 * badge and a half-screen icon. onBindViewHolder fills each holder from the item and sets a click
 * listener on the icon. That listener packs the item's channel, show and category ids into a
 * Bundle and pushes NewRadioFragment into R.id.main_fragment through Utils.pushFragment. The
 * context must be both an Activity, for sizing, and a FragmentActivity, for the fragment push.
 */
package com.quanenia.dcn.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RadioAudiosAdapter extends RecyclerView.Adapter<RadioAudiosAdapter.MyViewHolder> {

    private List<Video> videoList;
    private Context context;
    private Picasso picasso;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView top_10_icon, icon;
        private TextView title, season, time;

        public MyViewHolder(View view) {
            super(view);
            top_10_icon = view.findViewById(R.id.top_10_icon);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            season = view.findViewById(R.id.season);
            time = view.findViewById(R.id.time);
        }
    }


    public RadioAudiosAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public RadioAudiosAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);
        return new RadioAudiosAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RadioAudiosAdapter.MyViewHolder holder, final int position) {
        final Video videoObject = videoList.get(position);
        // English is chosen only when PREF_LANG equals PREF_EN, and Arabic otherwise.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(videoObject.getTitleEn());
        } else {
            holder.title.setText(videoObject.getTitleAr());
        }
        if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_two)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_blue));
        }
        // The season label is always hidden for audio tiles.
        holder.season.setVisibility(View.GONE);

        // The badge shows only when getTop10 equals "yes", ignoring case; a null or any other
        // value hides it. Any exception while setting it is printed and binding goes on.
        try {
            if (videoObject.getTop10() != null) {
                if (videoObject.getTop10().equalsIgnoreCase("yes")) {
                    holder.top_10_icon.setVisibility(View.VISIBLE);
                    holder.top_10_icon.setImageDrawable(context.getDrawable(R.drawable.ic_top_10));
                } else {
                    holder.top_10_icon.setVisibility(View.GONE);
                }
            } else {
                holder.top_10_icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty image URL skips loading and leaves the holder's current drawable.
        if (videoObject.getImg() != null && !videoObject.getImg().isEmpty() && !videoObject.getImg().equals("")) {
            Utils.loadImage(videoObject.getImg(), holder.icon);
        }

        // The icon is the cell height plus 15 px tall and half the screen minus 10 px wide.
        holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context) + 15;
        holder.icon.getLayoutParams().width = (Utils.getScreenWidth((Activity) context) / 2) - 10;
        holder.icon.requestLayout();

        // The Bundle tells NewRadioFragment to open this item as a show, with an empty season id.
        // The final true argument is passed through to Utils.pushFragment.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_id", videoObject.getChannelId());
                bundle.putString("open", "show");
                bundle.putString("show_id", videoObject.getId());
                bundle.putString("category_id", videoObject.getCategoryId());
                bundle.putString("season_id", "");
                Utils.pushFragment((FragmentActivity) context, "NewRadioFragment", R.id.main_fragment, true, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
