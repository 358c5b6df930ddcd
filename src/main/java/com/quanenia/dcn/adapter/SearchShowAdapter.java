/*
 * Shows Show search results as a thumbnail and title, using the same item_search_show layout as
 * the movie search. The thumbnail prefers the app-specific URL and the title prefers Arabic,
 * whatever the language setting. A tap sends the user to one of two fragments in main_fragment,
 * chosen by the show's isRadio value. The click handler casts the context to FragmentActivity.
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
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.global.PremuimShowTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchShowAdapter extends RecyclerView.Adapter<SearchShowAdapter.MyViewHolder> {
    /**
     * Despite its name, this list holds Show objects.
     */
    private List<Show> videoList;
    private PremuimShowTest showTest;
    private Picasso picasso;
    private Context context;

    public SearchShowAdapter(List<Show> videoList, Context context) {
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
        final Show video = videoList.get(position);

        Utils.setTransition(context, holder.imageView);

        String url = video.getThumbnail();

        // Prefer the app-specific thumbnail when one is set
        if (video.getAppThumbnail() != null && !video.getAppThumbnail().isEmpty() && !video.getAppThumbnail().equalsIgnoreCase("null")) {
            url = video.getAppThumbnail();
        }
        // When both URLs are missing or empty, nothing is loaded and the ImageView keeps its
        // previous image.
        if (url != null && !url.isEmpty()) {
            Utils.loadImage(url, holder.imageView);
        }

        // Arabic is tried first and English second; the title is hidden only when both are null.
        if (video != null && video.getTitleAr() != null) {
            holder.title.setText(video.getTitleAr());
        } else if (video != null && video.getTitleEn() != null) {
            holder.title.setText(video.getTitleEn());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> {
            // Any isRadio value containing the character 1, such as "1", takes the radio route.
            if (video.getIsRadio().contains("1")) {
                // The radio route opens NewRadioFragment with the channel id, "open" set to
                // "show", the show id and an empty season id.
                Bundle bundle = new Bundle();
                bundle.putString("channel_id", video.getChannelId());
                bundle.putString("open", "show");
                bundle.putString("show_id", video.getId());
                bundle.putString("season_id", "");

                Utils.pushFragment((FragmentActivity) context, "NewRadioFragment", R.id.main_fragment, true, bundle);
            } else {
                // Other shows open VideoFragment, with the show id passed as "cat_id".
                Bundle bundle = new Bundle();
                bundle.putString("cat_id", video.getId());
                Utils.pushFragment((FragmentActivity) context, "VideoFragment", R.id.main_fragment, true, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
