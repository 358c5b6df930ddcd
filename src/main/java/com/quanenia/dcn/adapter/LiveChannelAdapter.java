/*
 * Shows Live channels as item_live cells with a logo and a separator that marks one selected
 * position. setSelectedItem stores that position, and onBindViewHolder compares each bound
 * position against it. For that reason the caller must notify the adapter afterwards so the cells
 * rebind. The separator tint follows the current theme colour for two of the themes.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Live;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveChannelAdapter extends RecyclerView.Adapter<LiveChannelAdapter.MyViewHolder> {

    /**
     * -1 means no selection, since adapter positions start at 0.
     */
    private int selectedItem = -1;
    private List<Live> liveList;
    private Context context;
    private Picasso picasso;
    /**
     * Holds the flag passed in along with the selection.
     */
    boolean text;


    public LiveChannelAdapter(List<Live> liveList, Context context) {
        this.liveList = liveList;
        this.context = context;
        this.picasso = Picasso.get();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Live live = liveList.get(position);

        // Each bind sets the separator either way, so a recycled holder never keeps the marker
        // from another position.
        if (selectedItem == position) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }

        // The logo loads only when its URL is non-null and non-empty; otherwise the ImageView
        // keeps its previous image.
        if ((live != null && live.getLive_icon() != null && !live.getLive_icon().isEmpty() && !live.getLive_icon().equals(""))) {
            Utils.loadImage(live.getLive_icon(), holder.imageView);
        }

        if (live != null && live.getTitleAr() == null) {
            live.getTitleEn();
        }

        // Only the color_three and color_four themes set a matching separator tint.
        if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_three)) {
            holder.separator.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_three_top));
        } else if (Constants.THEME_COLOR == context.getResources().getColor(R.color.color_four)) {
            holder.separator.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_four_top));
        }

        // Rotating 180 degrees about the Y axis mirrors the logo horizontally, and this happens on
        // every bind.
        holder.imageView.setRotationY(180);

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return liveList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView;
        private ImageView separator;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            separator = (ImageView) view.findViewById(R.id.separator);
        }
    }

    /**
     * Only stores the state and logs it at error level under the tag "selectedPosition". Nothing
     * is redrawn until the caller notifies the adapter, for example notifyItemChanged for the old
     * and the new position.
     */
    public void setSelectedItem(int position, boolean text) {
        this.selectedItem = position;
        Log.e("selectedPosition", "" + selectedItem);
        this.text = text;
    }
}
