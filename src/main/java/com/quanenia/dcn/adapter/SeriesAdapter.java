/*
 * Shows Video items of a series in item_video_show cells with a title and an image whose height
 * comes from Utils.getCellHeight. Each holder sets its image height and transition when it is
 * created, and the bind sets them again for every item. Movie items switch to a cropped scale
 * type. Tapping the image pushes a VideoFragment into main_fragment with the video id as "cat_id".
 * The context is cast to both Activity and FragmentActivity, so it must be a FragmentActivity.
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
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.MyViewHolder> {
    private List<Video> videoList;
    private PremuimVideoTest videoTest;
    private Picasso picasso;
    private Context context;

    public SeriesAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.videoTest = new PremuimVideoTest(context);
        this.picasso = Picasso.get();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView, ribbon;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.icon);
            // The holder is built in onCreateViewHolder, so this sizing runs once per created
            // holder, before any data is bound.
            Utils.setTransition(context, imageView);
            imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
            imageView.requestLayout();
            title = view.findViewById(R.id.title);
            ribbon = view.findViewById(R.id.ribbon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_show, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video = videoList.get(position);

        Utils.setTransition(context, holder.imageView);

        holder.imageView.getLayoutParams().height = Utils.getCellHeight((Activity) context);
        // Only movie items are switched to CENTER_CROP; nothing here sets a different scale type
        // for other items.
        if (video.getCategoryId() != null && video.getCategoryId().equalsIgnoreCase(Constants.MOVIES_ID)) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.imageView.requestLayout();

        // The image loads only when the image string is non-empty; otherwise the ImageView keeps
        // its previous picture.
        if (video != null && video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")) {
            Utils.loadImage(video.getImg(), holder.imageView);
        }
        // Arabic is preferred and English is the fallback; if both are null, the title text is
        // left as it was.
        if (video != null && video.getTitleAr() != null) {
            holder.title.setText(video.getTitleAr());
        } else if (video != null && video.getTitleEn() != null) {
            holder.title.setText(video.getTitleEn());
        }
        // This writes "0" into the Video object held in the list, so the check below never sees
        // "1". Both of its branches hide the ribbon.
        video.setPremium("0");

        if (video.getPremium().contains("1")) {
            holder.ribbon.setVisibility(View.GONE);
        } else {
            holder.ribbon.setVisibility(View.GONE);
        }

        // Only the image is tappable; the tap passes the video id under "cat_id".
        holder.imageView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", video.getId());
            Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
