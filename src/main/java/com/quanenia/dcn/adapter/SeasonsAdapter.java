/*
 * Lists season tabs as clickable text cells; the selected tab is shown by its text colour.
 * Selection is stored in each SeasonTab's own selected flag, so it lives in the caller's list
 * rather than in the adapter. It changes only through setFocus, which sets exactly one flag and
 * rebinds every row. Taps on either the card or the text go to the registered ItemClickListener
 * with the adapter position; a tap does not change the selection by itself. The three-argument
 * constructor picks between two row layouts.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.SeasonTab;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.ViewHolder> {

    private ArrayList<SeasonTab> seasonTabArrayList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private int selected = 0;
    private Context context;
    /**
     * This stays false with the two-argument constructor, so the item_season layout is used.
     */
    private boolean notFullScreen;

    // data is passed into the constructor
    public SeasonsAdapter(Context context, ArrayList<SeasonTab> seasonTabArrayList) {
        this.mInflater = LayoutInflater.from(context);
        this.seasonTabArrayList = seasonTabArrayList;
        this.context = context;
    }

    public SeasonsAdapter(Context context, ArrayList<SeasonTab> seasonTabArrayList, boolean notFullScreen) {
        this.mInflater = LayoutInflater.from(context);
        this.seasonTabArrayList = seasonTabArrayList;
        this.context = context;
        this.notFullScreen = notFullScreen;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // The layout is fixed for the whole adapter; viewType is not consulted.
        if (notFullScreen) {
            view = mInflater.inflate(R.layout.item_season_not_fullscreen, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_season, parent, false);
        }

        return new ViewHolder(view);
    }

    public static boolean isTablet(Context context) {
        // Masking screenLayout leaves only the size class. Because SMALL < NORMAL < LARGE <
        // XLARGE, both large and extra-large screens return true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text.setText(seasonTabArrayList.get(position).getName());

        // Both branches set a colour, so a recycled cell always shows the colour for its current
        // tab.
        if (seasonTabArrayList.get(position).isSelected()) {
            holder.text.setTextColor(context.getColor(R.color.color_four));
        } else {
            holder.text.setTextColor(context.getColor(R.color.white));
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return seasonTabArrayList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MaterialCardView card_view;
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            text = itemView.findViewById(R.id.text);
            // The card and the text share one handler, so a tap on either reports the same
            // position.
            card_view.setOnClickListener(this);
            text.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending;
            // that value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // marks only the given position as selected
    public void setFocus(int position) {
        // Example: with three tabs and position 1, the flags become false, true, false. An
        // out-of-range position such as -1 clears them all.
        for (int i = 0; i < seasonTabArrayList.size(); i++) {
            if (position == i) {
                seasonTabArrayList.get(i).setSelected(true);
            } else {
                seasonTabArrayList.get(i).setSelected(false);
            }
        }
        // Every row is rebound because the previously selected index is not kept anywhere to
        // update just two rows.
        notifyItemRangeChanged(0, seasonTabArrayList.size());
    }

    // allows click events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Passing null is allowed; taps are then ignored in onClick.
        this.mClickListener = itemClickListener;
    }

    // receives click events on season items
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
