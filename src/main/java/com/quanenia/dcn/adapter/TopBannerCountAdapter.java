/*
 * Draws count small indicator cards and highlights one: the card at selected gets color_four and
 * every other card white. setFocus moves the highlight and rebinds all count positions, and a tap
 * on a card reports its adapter position to the ItemClickListener. There is no item data; count is
 * fixed by the constructor.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

public class TopBannerCountAdapter extends RecyclerView.Adapter<TopBannerCountAdapter.ViewHolder> {

    /**
     * selected starts at 0, so the first card is highlighted before any setFocus call; a value
     * outside 0..count-1 highlights no card.
     */
    private int count, selected = 0;
    private Context context;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public TopBannerCountAdapter(Context context, int posts) {
        this.mInflater = LayoutInflater.from(context);
        count = posts;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_banner_count, parent, false);
        return new ViewHolder(view);
    }

    /**
     * True for large and extra-large screens; the mask keeps only the size bits of screenLayout
     * before comparing.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (selected == position) {
            holder.count_grey.setCardBackgroundColor(context.getColor(R.color.color_four));
        } else {
            holder.count_grey.setCardBackgroundColor(context.getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public void setFocus(int position) {
        selected = position;
        // All positions rebind because the previous selection is not kept, and its card must turn
        // white again.
        notifyItemRangeChanged(0, count);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MaterialCardView count_grey;

        ViewHolder(View itemView) {
            super(itemView);

            count_grey = itemView.findViewById(R.id.count_grey);
            // The whole item view takes the tap, so the listener receives the item root as its
            // view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());

        }
    }
}
