/*
 * Shows Video search results as episode rows, using item_search_episode, with an image and a title
 * in the chosen language. The time field is always hidden. A tap on the row starts VideoActivity
 * with the video id under "video_id". Any exception thrown while starting it is caught, so a
 * failed start does not crash the list.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.PremuimVideoTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.MyViewHolder> {
    private List<Video> videoList;
    private PremuimVideoTest videoTest;
    private Picasso picasso;
    private Context context;

    public SearchVideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.videoTest = new PremuimVideoTest(context);
        this.picasso = Picasso.get();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView time, title;
        public ImageView imageView;
        private ImageView ribbon;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            ribbon = view.findViewById(R.id.ribbon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_episode, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video = videoList.get(position);

        // A transition is set on the image before loading, and the bind repeats this for every
        // item, including recycled holders.
        Utils.setTransition(context, holder.imageView);

        // The image loads only for a non-null video with a non-empty image string; otherwise the
        // ImageView is left unchanged.
        if (video != null && video.getImg() != null && !video.getImg().isEmpty() && !video.getImg().equals("")) {
            Utils.loadImage(video.getImg(), holder.imageView);
        }
        holder.time.setVisibility(View.GONE);

        // English is shown only when the language preference equals PREF_EN; any other value shows
        // the Arabic title.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            holder.title.setText(video.getTitleEn());
        } else {
            holder.title.setText(video.getTitleAr());
        }

        holder.itemView.setOnClickListener(view -> {
            // A failure while building or starting the intent is printed, and the tap then does
            // nothing.
            try {
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("video_id", video.getId());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
