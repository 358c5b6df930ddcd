/*
 * Lists LatestVideos entries as item_program cards. Each card shows the Arabic title and an image
 * whose height is derived from the screen. The fields of each entry are read directly rather than
 * through getters. Tapping the image pushes VideoFragment with the entry's category and video ids.
 * The context is cast to Activity for sizing and to FragmentActivity for navigation, so it must be
 * both.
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
import com.quanenia.dcn.data.LatestVideos;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MostViewedAdapter extends RecyclerView.Adapter<MostViewedAdapter.MyViewHolder> {

    private List<LatestVideos> videoList;
    private Context context;
    private Picasso picasso;

    public MostViewedAdapter(List<LatestVideos> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_program, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LatestVideos videoObject = videoList.get(position);

        // The Arabic title is always used here; the language preference is not consulted.
        holder.title.setText(videoObject.title_ar);
        holder.title.setVisibility(View.VISIBLE);

        // The image loads only for a non-empty URL; otherwise the ImageView keeps its previous
        // image.
        if ((videoObject.img != null && !videoObject.img.isEmpty() && !videoObject.img.equals("")))
            Utils.loadImage(videoObject.img, holder.icon);

        // Only the height is set from the screen-based cell height; the width stays as the layout
        // declares it.
        holder.icon.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        holder.icon.requestLayout();

        // The anonymous listener captures the final entry, so each rebind points the tap at the
        // entry currently shown.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cat_id", videoObject.cat_id);
                bundle.putString("video_id", videoObject.id);
                Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
