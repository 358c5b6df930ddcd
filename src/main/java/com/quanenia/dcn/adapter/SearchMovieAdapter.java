/*
 * Shows Video search results as a thumbnail plus a title in the chosen language, using the
 * item_search_show layout. Tapping a row replaces the content of main_fragment with a
 * VideoFragment, pushed by name with a Bundle carrying the video id. The click handler casts the
 * context to FragmentActivity, so the adapter must be built with one.
 */
package com.quanenia.dcn.adapter;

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
import com.quanenia.dcn.global.PremuimShowTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchMovieAdapter extends RecyclerView.Adapter<SearchMovieAdapter.MyViewHolder> {
    private List<Video> videoList;
    private PremuimShowTest showTest;
    private Picasso picasso;
    private Context context;

    public SearchMovieAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        this.showTest = new PremuimShowTest(context);
        this.picasso = Picasso.get();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView, ribbon;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            ribbon = view.findViewById(R.id.ribbon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_show, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video = videoList.get(position);

        holder.imageView.requestLayout();

        String url = video.getThumbnail();

        // A null or empty thumbnail URL skips loading, and the image keeps whatever it showed
        // before.
        if (url != null && !url.isEmpty()) {
            Utils.loadImage(url, holder.imageView);
        }

        // The English title is used when the stored language is English. Anything else shows
        // Arabic.
        if (Utils.isEnglishLanguge(context)) {
            holder.title.setText(video.getTitleEn());
        } else {
            holder.title.setText(video.getTitleAr());
        }

        // The whole row is the tap target, not just the image.
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The same video id is passed under both "cat_id" and "movie".
            bundle.putString("cat_id", video.getId());
            bundle.putString("movie", video.getId());

            // The fragment is requested by its name string, so that name must match what
            // Utils.pushFragment recognises.
            Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
