/*
 * Binds a list of Show items into search-result cells, each with an image and a title in the
 * language fixed at construction. The english flag decides which title is shown and which pair of
 * views (left or right) the holder uses, so it is read when each holder is built. Tapping a cell
 * pushes "VideoFragment" through Utils.pushFragment with the show id as "cat_id". That requires
 * the Context to be a FragmentActivity.
 */
package com.quanenia.dcn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.global.PremuimShowTest;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopSearchAdapter extends RecyclerView.Adapter<TopSearchAdapter.MyViewHolder> {

    private List<Show> videoList;
    private Context context;
    private Picasso picasso;
    private PremuimShowTest showTest;
    /**
     * Fixed for the adapter's lifetime; switching language needs a new adapter, since existing
     * holders already point at one side's views.
     */
    private boolean english;

    public TopSearchAdapter(List<Show> videoList, Context context, boolean english) {
        this.videoList = videoList;
        this.context = context;
        showTest = new PremuimShowTest(context);
        picasso = Picasso.get();
        this.english = english;
    }

    @Override
    public TopSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_top_search, parent, false);
        return new TopSearchAdapter.MyViewHolder(itemView);
    }

    // binds the data to the views in each cell
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull TopSearchAdapter.MyViewHolder holder, int position) {

        final Show show = videoList.get(position);
        String img = show.getThumbnail();
        // The app thumbnail replaces the regular thumbnail when it is non-empty and not the text
        // "null" in any case. For example, an appThumbnail of "NULL" falls back to getThumbnail().
        if(show.getAppThumbnail() != null && !show.getAppThumbnail().isEmpty() && !show.getAppThumbnail().equalsIgnoreCase("null")){
            img = show.getAppThumbnail();
        }
        // The image view is made visible only when an image address is available.
        if (img != null && !img.isEmpty()) {
            holder.imageView.setVisibility(View.VISIBLE);
            Utils.loadImage(img, holder.imageView);
        }

        // Only the chosen language's title is used; if it is null, the title view is hidden rather
        // than showing the other language.
        if (show.getTitleAr() != null && !english) {
            holder.title.setText(show.getTitleAr());
        } else if (show.getTitleEn() != null && english){
            holder.title.setText(show.getTitleEn());
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // Set on each bind so a recycled cell opens the show it currently displays; the final
        // local captures that show.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", show.getId());
            Utils.pushFragment((FragmentActivity)context, "VideoFragment", R.id.main_fragment, true, bundle);
        });

    }
    // total number of cells
    @Override
    public int getItemCount() {
        return videoList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView title;

        public MyViewHolder(View view){
            super(view);
            // Reads the outer adapter's english flag, so the layout side picked here always
            // matches the title language chosen in binding.
            if(english){
                imageView = (ImageView) view.findViewById(R.id.image_show_left);
                title = (TextView) view.findViewById(R.id.title_show_left);
            } else {
                imageView = (ImageView) view.findViewById(R.id.image_show_right);
                title = (TextView) view.findViewById(R.id.title_show_right);
            }
        }

    }
}
